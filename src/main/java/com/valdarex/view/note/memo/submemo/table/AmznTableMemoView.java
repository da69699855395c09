package com.valdarex.view.note.memo.submemo.table;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.text.InputType;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;

import app.res.ArrayIds;
import app.res.DrawableIds;
import app.res.StringIds2;

import core.app.common.display.DensityUtils;
import core.app.common.data.memo.table.TableDefaults;
import core.app.common.data.memo.table.item.CellData;
import core.app.common.data.memo.table.item.HeaderData;
import core.app.common.data.memo.table.item.RowData;
import app.core.util.BitmapRecycler;
import app.core.util.DrawableLoader;
import app.core.util.ToastUtils;
import core.app.ui.widget.scroll.ScrollBar;
import app.common.ui.widget.dialog.DialogUtil;
import core.app.ui.widget.dialog.TextStyleDialog;
import core.app.ui.widget.dialog.TextStyleTarget;
import app.common.ui.editor.submemo.view.SubmemoView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.valdarex.controller.memo.AmznMemoActivity;
import com.valdarex.view.control.view.CkyLockableScrollView;

import java.util.ArrayList;

public final class AmznTableMemoView extends View
        implements View.OnLongClickListener, TextStyleTarget
{
    // 정적 자원 참조 카운터
    private static int refCount;
    // 테이블 메모 배경 패턴 드로어블
    private static BitmapDrawable patternDrawable;
    // 스크롤바 드로어블
    private static Drawable scrollThumbDrawable;
    // 테이블 셀 선택 시 보여주는 드로어블
    private static Drawable selectedCellDrawable;

    //-- 선택 영역 크기 조절을 위한 핸들 그리기용 정적 자원 --//

    // 크기 조절이 가능한 핸들(2~5번)을 채우기 위한 페인트
    private static Paint highlightPaint;
    // 나머지 핸들을 채우기 위한 페인트
    private static Paint fillPaint;
    // 핸들 테두리를 그리기 위한 페인트
    private static Paint strokePaint;

    //-- 정적 화면 크기 변수들 --//

    // 버퍼 가로 크기에 더하는 여백 (= 100dp)
    private static final int bufferMarginWidth = DensityUtils.dpToPx(100.0F);
    // 버퍼 세로 크기에 더하는 여백 (= 100dp)
    private static final int bufferMarginHeight = DensityUtils.dpToPx(100.0F);

    // 스크롤로 인정하는 최소 이동 거리 (= 8dp)
    private static final int touchSlop = DensityUtils.dpToPx(8.0F);
    // 스크롤바 굵기 (= 6dp)
    private static final int scrollBarThickness = DensityUtils.dpToPx(6.0F);
    // 핸들 사각형의 크기 (= 14dp)
    private static final int handleSize = DensityUtils.dpToPx(14.0F);
    // 핸들 사각형의 크기 2분의 1
    private static final int handleRadius = handleSize/2;

    // 크기 변경 시 추가 가로 크기 (= 24dp)
    private static final int extraWidth = DensityUtils.dpToPx(24.0F);
    // 크기 변경 시 추가 세로 크기 (= 26dp)
    private static final int extraHeight = DensityUtils.dpToPx(26.0F);
    // 선택 사각형의 최소 가로 크기 (= 40dp)
    private static final int minSelectionWidth = DensityUtils.dpToPx(40.0F);
    // 선택 사각형의 최소 세로 크기 (= 20dp)
    private static final int minSelectionHeight = DensityUtils.dpToPx(20.0F);
    // 롱 클릭으로 인정하는 최대 이동 거리 (= 14dp)
    private static final int longPressSlop = DensityUtils.dpToPx(14.0F);

    // 호스트 메모 액티비티
    private AmznMemoActivity activity;
    // 호스트 서브메모 컨테이너
    private SubmemoView host;
    // 호스트 스크롤 뷰
    private CkyLockableScrollView scrollView;

    //-- 이 뷰의 메인 비트맵 버퍼 관련 변수들 --//

    // 메인 비트맵
    private Bitmap buffer;
    // 메인 비트맵에 대한 캔버스
    Canvas bufferCanvas;
    // 메인 비트맵의 크기
    private int bufferWidth;
    private int bufferHeight;

    // 이 뷰와 관련된 테이블 메모 데이터 홀더
    TableDefaults dataHolder;
    // 테이블 레이아웃을 관리하는 객체
    TableLayout model;
    // 편집 중인 텍스트 셀
    TableCell editCell;
    // 편집 중인 텍스트 헤더 셀
    TableHeaderCell editColumn;

    //-- 기타 다양한 변수들 --//

    // 메모리 해제가 되고 난 이후에는 true로 설정
	private boolean released;
    // 롱 클릭이 처리된 뒤 손을 뗄 때까지 true
    private boolean longPressHandled;
    // 글꼴 설정 대상 (0: 헤더, 1: 셀)
    private int textTarget;
    // 수정 가능 모드를 지원하는지 여부
    private boolean editable;
    // 수정 모드일 때 true
    private boolean editMode;
    // 테이블 셀 선택되었을 때 true
    private boolean selectionActive;

    // 플링 애니메이션이 진행 중일 때 true
    boolean flinging;
    // 플링 생성을 위한 수직 방향의 속도
    double flingVelocityY;
    // 플링 생성을 위한 수평 방향의 속도
    double flingVelocityX;

    // 스크롤 시 직전 터치 x, y 좌표
    private int lastMoveX, lastMoveY;
    // 이 뷰에서 마지막으로 눌린 x,y 좌표
    private int lastTouchX, lastTouchY;
    // 플링 애니메이션 실행에 사용
    Handler handler;
    // 마지막 스크롤 이동 시각
    long lastMoveTime;

    // 현재 스크롤 위치
    int scrollX, scrollY;
    // 최소 스크롤 위치
    int minScrollX, minScrollY;
    // 현재 유효한 스크롤 여부
    boolean canScrollX, canScrollY;
    // 현재 스크롤 중인 동안 true
    private boolean scrolling;

    // 세로/가로 스크롤바
    private ScrollBar verticalScrollBar;
    private ScrollBar horizontalScrollBar;

    // 테이블 영역의 뷰 너비
    private int viewWidth;
    // 테이블 영역의 뷰 높이
    private int viewHeight;
    // 테이블 영역의 실제 사용자에게 보이는 영역의 Rect 객체
    private Rect visibleRect;

    // 마지막 탭 시각
    private long lastTapTime;
    // 눌린 핸들의 인덱스
    private int handleIndex;

    // 최근에 터치한 객체
    Object pressedItem;
    // 터치를 추적하는 동안 true
	private boolean trackingTouch;

    // 선택된 영역을 표시하기 위한 Rect 객체
    private Rect selectedRect;
    // 선택 영역의 핸들을 표시하기 위한 Rect[8]
    private Rect[] handleRects;
    // 현재 선택된 셀
    private TableCell selectedCell;
    // 현재 선택된 헤더 셀
    private TableHeaderCell selectedColumn;

    // 플링 애니메이션 Runnable
    private Runnable flingRunnable;

    public AmznTableMemoView(Context context, AttributeSet attrs, int defStyle)
    {
        super(context, attrs, defStyle);
    }

    public AmznTableMemoView(Context context, AttributeSet attrs)
    {
        super(context, attrs);
    }

    // 사용자 액션 관련 정보를 설정하고 핸들 및 선택 영역 사각형을 생성한다.
    public AmznTableMemoView(AmznMemoActivity host, SubmemoView parent)
    {
        super(host);
        setFocusable(true);
        setClickable(true);
        setLongClickEnabled(true);
        this.host = parent;
        this.activity = host;
        this.dataHolder = (TableDefaults)parent.getData();
        this.scrollView = host.getScrollView();
        initResources();
        handleRects = new Rect[8];
        for (int i = 0; i < 8; i++) {
            handleRects[i] = new Rect();
        }
        selectedRect = new Rect();
    }

    /**
     * 진행 중인 플링이 있다면 멈춘다.
     *
     * @param needInvalidate  true일 경우 멈춘 뒤 이 뷰가 다시 그려지도록 한다.
     * @return  진행 중인 플링이 있어서 취소하는 경우에만 true 반환.
     */
    public boolean stopFling(boolean needInvalidate)
    {
        // This acts only while flinging is set. Pending work is removed from the handler
        // and both velocities are reset.
        if (flinging) {
        	flinging = false;
            cancelPendingPost();
            flingVelocityX = 0;
            flingVelocityY = 0;
            if (needInvalidate) { invalidate(); }
            return true;
        }
        return false;
    }

    public void drawBackground() {
        patternDrawable.setBounds(0, 0, bufferWidth, bufferHeight);
        patternDrawable.draw(bufferCanvas);
    }

    protected boolean clearItemContent(Object item)
    {
        if (item != null)
        {
            if (item instanceof TableHeaderCell) {
                TableHeaderCell header = (TableHeaderCell) item;
                header.setTitle(null);
                header.draw(bufferCanvas);
                invalidate();
            }
            else {
                TableCell cell = (TableCell) item;
                cell.setText(null); cell.draw(bufferCanvas);
                invalidate();
            }
            return true;
        }
        return false;
    }

    /**
     * 전달 받은 테이블 메모 데이터로 초기화하고 bufferCanvas에 그린다.
     *
     * @param viewWidth    이 뷰의 가로폭
     * @param headerData   테이블 메모 헤더 데이터 리스트
     * @param rowData      테이블 메모의 행 데이터 리스트
     * @return  true일 경우 성공적으로 데이터를 처리했음을 의미한다.
     */
    public boolean setTableData (int viewWidth, ArrayList<HeaderData> headerData, ArrayList<RowData> rowData)
    {
        int bufferWidth, bufferHeight;
        model = new TableLayout(this);
        // The view height is always half the screen height. Only the width comes from the caller.
        setViewSize(viewWidth, DensityUtils.screenHeight/2);

        if ( (headerData == null || headerData.isEmpty()) ) {
            bufferWidth = this.viewWidth + bufferMarginWidth;
            bufferHeight = this.viewHeight + bufferMarginHeight;
        }
        else
        {
            int width = 0;
            for (HeaderData header: headerData) { width += header.width; }
            // The buffer width is the larger of the view width plus a 100dp margin and the total
            // header width plus a third of that margin. For example, with a view of 1000, a margin
            // of 300 and headers totalling 1500, the result is max(1300, 1600) = 1600.
            bufferWidth = Math.max(viewWidth + bufferMarginWidth, width + bufferMarginWidth/3);

            // The height starts from the header height plus the full margin, and the rows and a
            // third of the margin are added on top. An empty row list falls back to the view
            // height plus the margin.
            int height = model.getStyleHeight() + bufferMarginHeight;
            if ( (rowData == null || rowData.isEmpty()) ) {
                bufferHeight = this.viewHeight + bufferMarginHeight;
            }
            else {
                for (RowData row: rowData) { height += row.height; }
                bufferHeight = Math.max(this.viewHeight + bufferMarginHeight, height + bufferMarginHeight/3);
            }
        }

        if (!ensureBufferSize(bufferWidth, bufferHeight)) { return false; }

        updateScrollBars();
        buildCells(headerData, rowData);
        return true;
    }

    /**
     * 크기가 달라졌다면 메인 비트맵을 새로 만들고, 배경을 다시 그린다.
     *
     * @param bufW  새로운 비트맵 가로 크기(너비)
     * @param bufH  새로운 비트맵 세로 크기(높이)
     * @return  true일 경우 성공적으로 처리했음을 의미한다.
     */
    protected boolean ensureBufferSize(int bufW, int bufH)
    {
        int oldW = bufferWidth, oldH = bufferHeight;
        // The bitmap is recreated only when the size changes. Either way the background is
        // repainted over the whole buffer, which erases the table, so callers must draw the model
        // again afterwards.
        if (oldW != bufW || oldH != bufH)
        {
            if (buffer != null) {
                buffer = BitmapRecycler.recycle(buffer);
            }
            buffer = Bitmap.createBitmap(bufW, bufH, Bitmap.Config.ARGB_8888);
            bufferCanvas = new Canvas(buffer);
            bufferWidth = bufW; bufferHeight = bufH;
            drawBackground();
        }
        else { drawBackground(); }

        return true;
    }

    /**
     * 전달 받은 테이블 메모 데이터로 헤더 셀과 행을 만들고 bufferCanvas에 그린다.
     * 데이터가 없으면 기본 2x2 테이블을 만든다.
     *
     * @param headerData  테이블 메모의 헤더 리스트
     * @param rowData     테이블 메모의 행 리스트
     */
    protected void buildCells(ArrayList<HeaderData> headerData, ArrayList<RowData> rowData)
    {
        // The layout is attached to the holder before rows are appended to the holder's row list
        // below.
        dataHolder.setLayout(model);

        // The default 2x2 table is built only when both lists are null. Empty lists give a table
        // with no headers or rows.
        if ( (headerData == null && rowData == null) )
        {
            model.addColumn(TableHeaderCell.createHeader(model));
            model.addColumn(TableHeaderCell.createHeader(model));
            for (int i=0; i < 2; i++) { model.addRow(); }
        }
        else
        {
            int headerSize = (headerData == null ? 0 : headerData.size());
            for (int i = 0; i < headerSize; i++)
            {
                HeaderData data = headerData.get(i);
                TableHeaderCell header = new TableHeaderCell(model, data.width);
                header.bind(data, i);
                model.addColumn(header);
            }
            int rowSize = (rowData == null ? 0 : rowData.size());
            ArrayList<TableRow> tableRow = dataHolder.getRows();
            for (int i = 0; i < rowSize; i++)
            {
                RowData data = rowData.get(i);
                ArrayList<CellData> cellList = data.cells;
                TableRow row = new TableRow(model, i, data);
                int index = 0;
                // Cells are matched to headers by position. The n-th cell of a row belongs to the
                // n-th header.
                for (CellData cellData: cellList)
                {
                    TableHeaderCell header = model.getColumn(index);
                    row.addCell(new TableCell(header, row, cellData)); ++index;
                }
                tableRow.add(row);
            }
        }

        model.draw(bufferCanvas);
    }

    /**
     * 이 서브 메모 뷰를 제거할 때 사용
     */
    public void removeFromMemo()
    {
        // Hiding the selection first gives back the parent scroll lock before this memo is
        // removed.
        if (selectionActive) { hideHandles(); }
        activity.removeItem(host);
    }

    /**
     * 가지고 있던 참조 객체들을 반환한다.
     */
    public void release()
    {
    	// The released flag makes release() run only once. finalize() calls it again, and without
    	// the flag the shared refCount would be decremented twice.
    	if (released == false)
    	{
            released = true;
            cancelPendingPost();
            model.release(); model = null;
            editColumn = null;
            selectedColumn = null;
            editCell = null;
            selectedCell = null;
            buffer = BitmapRecycler.recycle(buffer); bufferCanvas = null;
            if (verticalScrollBar != null) { verticalScrollBar.release(); verticalScrollBar = null; }
            if (horizontalScrollBar != null) { horizontalScrollBar.release(); horizontalScrollBar = null; }
            selectedRect = null; visibleRect = null;
            handleRects  = null;
            pressedItem = null;
            releaseResources();
            dataHolder = null; scrollView = null;
            host = null; activity = null;
    	}
    }

    protected void drawSelection(Canvas canvas) {
        if (selectedColumn != null) {
            drawSelectedColumn(canvas, selectedColumn);
        }
        if (selectedCell != null) {
        	drawSelectedCell(canvas, selectedCell);
        }
        drawHandles(canvas);
    }

    // 선택 영역의 핸들 8개를 그린다.
    protected void drawHandles(Canvas canvas) {
        for (int i = 0; i < 8; ++i) {
            // Corner handles 0 and 1 and handles 6 and 7 are filled dark grey. Handles 2 to 5 are
            // filled green because only those respond to drags.
            canvas.drawRect(handleRects[i], (i < 2) || (i > 5) ? fillPaint : highlightPaint);
            canvas.drawRect(handleRects[i], strokePaint);
        }
    }

    protected void drawSelectedCell(Canvas canvas, TableCell selectedCell) {
        int left = selectedCell.getColumnLeft() + scrollX;
        int top = selectedCell.getRowTop() + scrollY;
        selectedCellDrawable.setBounds(left, top, left + selectedCell.getColumnWidth(),
                top + selectedCell.getRowHeight());
        selectedCellDrawable.draw(canvas);
    }

    protected void drawSelectedColumn(Canvas canvas, TableHeaderCell selectedColumn) {
        int left = selectedColumn.left + scrollX;
        selectedCellDrawable.setBounds(left, scrollY, left + selectedColumn.width,
                scrollY + model.getStyleHeight());
        selectedCellDrawable.draw(canvas);
    }

    // 테이블을 메인 비트맵에 다시 그린다. draw가 true면 배경부터 다시 그린다.
    protected void refreshTable(boolean draw)
    {
        if (draw) drawBackground();
        model.draw(bufferCanvas);
        invalidate();
    }

    // 마지막으로 눌린 지점의 항목에 대한 텍스트 입력 팝업을 띄운다.
    public void editTouchedItem()
    {
        // Touch points are in view coordinates. Subtracting the non-positive scroll offset turns
        // them into buffer coordinates for hit testing.
        showTextInputDialog(model.hitTest(lastTouchX - scrollX, lastTouchY - scrollY, true));
    }

    /**
     * 헤더 셀 또는 데이터 셀의 텍스트 입력 팝업을 띄운다.
     * 수정 가능 모드가 아니면 안내 메시지만 보여준다.
     */
    public void showTextInputDialog(Object item)
    {
    	if (item != null)
    	{
    		// Previous edit targets are cleared first, so a refused or cancelled edit never writes
    		// into an old cell.
    		editColumn = null; editCell = null;
            if (editable == false)
            {
            	ToastUtils.showAt(activity, StringIds2.msg_current_viewmode, Gravity.CENTER);
            	return;
            }

            String defaultValue;
            if (item instanceof TableHeaderCell) {
                editColumn = (TableHeaderCell) item;
                defaultValue = editColumn.getTitle();
            }
            else {
                editCell = (TableCell) item;
                defaultValue = editCell.getText();
            }

            new MaterialDialog.Builder(activity)
                    .title(StringIds2.word_inputtext)
                    .content(StringIds2.msg_input_text)
                    .inputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_MULTI_LINE)
                    .input("", defaultValue, new TableTextInputCallback(this)).show();
    	}
    }

    /**
     * @return 호스트에서 저장할 때 사용하는 테이블 메모 데이터
     */
    public TableDefaults getTableData()
    {
		return (TableDefaults)host.getData();
    }

    // 버퍼와 뷰 크기를 비교해 스크롤 가능 여부, 최소 스크롤 위치, 스크롤바를 갱신한다.
    protected void updateScrollBars()
    {
         canScrollY =  (bufferHeight > viewHeight);
         canScrollX = (bufferWidth > viewWidth);
         // Scroll offsets are zero or negative. The bitmap is drawn at (scrollX, scrollY), so the
         // range is [view - buffer, 0]. For example, a view 720 wide and a buffer 1000 wide give
         // minScrollX -280.
         minScrollX = (canScrollX) ?  (viewWidth - bufferWidth) : 0;
         minScrollY = (canScrollY) ?  (viewHeight - bufferHeight) : 0;

         if (canScrollX || canScrollY)
         {
             if (canScrollY)
             {
                 // Scroll bars are rebuilt on every update. The vertical bar sits along the right
                 // edge and the horizontal bar along the bottom, each scrollBarThickness thick.
                 verticalScrollBar = new ScrollBar(0);
                 verticalScrollBar.setup(viewWidth - scrollBarThickness, 0, viewWidth, viewHeight,
                     bufferHeight, null, scrollThumbDrawable);
             }
             else {verticalScrollBar = null;}

             if (canScrollX)
             {
                 horizontalScrollBar = new ScrollBar(1);
                 horizontalScrollBar.setup(0, viewHeight - scrollBarThickness, viewWidth, viewHeight,
                     bufferWidth, null, scrollThumbDrawable);
             }
             else  {horizontalScrollBar = null;}
         }
         else
         {
        	 horizontalScrollBar = null;
             verticalScrollBar = null;
         }
    }

    public boolean isEditMode()
    {
    	return editMode;
    }

    // 롱 클릭한 항목의 편집 메뉴를 띄운다.
    public void showItemMenu(Object item)
    {
    	// The menu type is chosen from pressedItem, not the argument. Callers set pressedItem to
    	// the item before calling this.
    	if (pressedItem instanceof TableHeaderCell)
    	{
            new MaterialDialog.Builder(activity)
                    .title(StringIds2.tablesubmemo_popup_edit_headercell_title)
                    .items(ArrayIds.tablesubmemo_header_popup_options)
                    .itemsCallback(new HeaderOptionCallback(this)).show();
    	}
    	else
    	{
            new MaterialDialog.Builder(activity)
                    .title(StringIds2.tablesubmemo_popup_edit_cell_title)
                    .items(ArrayIds.tablesubmemo_cell_popup_options)
                    .itemsCallback(new TableMenuListener(this)).show();
    	}
    }

    /**
     * The handler is dropped after removing the runnable. startFling creates a new one when it is
     * next needed.
     */
    protected void cancelPendingPost()
    {
        if (handler != null)
        {
            if (flingRunnable != null) {
                handler.removeCallbacks(flingRunnable);
                flingRunnable = null;
            }
            handler = null;
        }
        else { flingRunnable = null; }
    }

    /**
     * 선택 영역 표시를 끝내고 스크롤 잠금을 푼다.
     */
    protected void hideHandles()
    {
        selectionActive = false;
        selectedColumn = null;
        selectedCell = null;
        scrollView.unlockScroll(this);
    }

    /**
     * 필요한 크기에 여백을 더해 메인 비트맵을 키우고 스크롤 정보를 갱신한다.
     *
     * @param sizeX   필요한 가로 크기
     * @param sizeY   필요한 세로 크기
     */
    public void resizeBuffer(int sizeX, int sizeY)
    {
        int reqWidth  = sizeX + extraWidth;
        int reqHeight = sizeY + extraHeight;
        // The buffer never shrinks. It grows to the requested size plus 24dp by 26dp of slack. For
        // example, a table 900 wide with a 1000-wide buffer keeps 1000, and 1100 becomes 1100 +
        // extraWidth.
        ensureBufferSize(Math.max(bufferWidth, reqWidth), Math.max(bufferHeight, reqHeight));
        updateScrollBars();
    }

    /**
     * 헤더 셀 또는 데이터 셀을 선택하고 선택 영역과 핸들을 표시한다.
     *
     * @param sel  선택하려는 헤더 셀 또는 테이블 데이터 셀 객체
     * @return  sel이 null이 아니면 true
     */
    protected boolean selectItem(Object sel)
    {
    	if (sel != null)
    	{
            selectedColumn = null;
            selectedCell = null;

            if (sel instanceof TableHeaderCell) {
                TableHeaderCell hCell = (TableHeaderCell) sel;
                selectedColumn = hCell;
                // The selection rectangle is kept in view coordinates. The item position in the
                // buffer is shifted by the current scroll offset.
                selectedRect.left = hCell.left + scrollX;
                selectedRect.top = scrollY;
                selectedRect.right = selectedRect.left + hCell.width;
                selectedRect.bottom = scrollY + model.getStyleHeight();
            }
            else {
            	TableCell sCell = (TableCell) sel;
                selectedCell = sCell;
                selectedRect.left = sCell.getColumnLeft() + scrollX;
                selectedRect.top = sCell.getRowTop() + scrollY;
                selectedRect.right = selectedRect.left + sCell.getColumnWidth();
                selectedRect.bottom = selectedRect.top + sCell.getRowHeight();
            }
            showHandles();
            return true;
    	}
    	return false;
    }

    /**
     * 편집 모드를 설정하고 테이블을 다시 그린다.
     *
     * @param edit  true인 경우 편집 모드
     */
    public void setEditMode(boolean edit)
	{
		// Setting the same mode again does not redraw.
		if (editMode != edit) {
			editMode = edit;
            model.setRemoveMode(edit);
			refreshTable(false);
		}
	}

    public void setEditable(boolean edit)
	{
		editable = edit;
		if (edit == false) {
			// Turning off editing also leaves edit mode.
			setEditMode(false);
		}
	}

    protected void setViewSize(int width, int height) {
        viewWidth  = width;
        viewHeight = height;
        if (visibleRect == null) {
            visibleRect = new Rect(0, 0, width, height);
        }
        else {
        	visibleRect.right = width; visibleRect.bottom = height;
        }
    }

    protected void setLongClickEnabled(boolean longClickable) {
        if (isLongClickable() != longClickable) {
            setLongClickable(longClickable);
            setOnLongClickListener(longClickable ? this : null);
        }
    }

    protected void showHandles() {
        layoutHandles(selectedRect);
        selectionActive = true;
        invalidate();
    }

    // 선택 사각형의 네 모서리(0, 2, 4, 6)와 네 변의 중앙(1, 3, 5, 7)에 핸들을 배치한다.
    private void layoutHandles(Rect rect)
    {
        // Each handle is centred on its anchor point. For example, with rect.left 100 and
        // handleRadius 7, the left handles span x 93 to 107. Indexes run clockwise from the
        // top-left corner: 0 top-left, 1 top-centre, 2 top-right, 3 right-centre, 4 bottom-right,
        // 5 bottom-centre, 6 bottom-left, 7 left-centre.
        int leftX = rect.left - handleRadius;
        int centerX = rect.left + rect.width()/2 - handleRadius;
        int rightX = rect.right - handleRadius;
        int topY = rect.top - handleRadius;
        int centerY = rect.top + rect.height()/2 - handleRadius;
        int bottomY = rect.bottom - handleRadius;

        handleRects[0].left = handleRects[6].left = handleRects[7].left = leftX;
        handleRects[1].left = handleRects[5].left = centerX;
        handleRects[2].left = handleRects[3].left = handleRects[4].left = rightX;
        handleRects[0].top = handleRects[1].top = handleRects[2].top = topY;
        handleRects[3].top = handleRects[7].top = centerY;
        handleRects[4].top = handleRects[5].top = handleRects[6].top = bottomY;

        for (int i = 0; i < 8; i++) {
            handleRects[i].right = handleRects[i].left + handleSize;
            handleRects[i].bottom = handleRects[i].top + handleSize;
        }
    }

    public void showClearMenu()
    {
        new MaterialDialog.Builder(activity)
                .title(StringIds2.word_clear)
                .items(ArrayIds.tablesubmemo_clear_popup_options)
                .itemsCallback(new RowOptionCallback(this)).show();
    }

    public void showFontMenu()
    {
        new MaterialDialog.Builder(activity)
                .title(StringIds2.tablesubmemo_popup_setfont_title)
                .items(ArrayIds.tablesubmemo_setfont_popup_options)
                .itemsCallback(new ColumnOptionCallback(this)).show();
    }

    @Override
    protected void finalize() throws Throwable
    {
        // This runs release() again at collection time. The released flag turns the second call
        // into a no-op.
        release();
        super.finalize();
    }

    // 스크롤이 끝난 뒤 플링 애니메이션을 시작한다.
    protected void startFling()
    {
    	// The flag is set before posting, so a down or scroll that arrives meanwhile can cancel
    	// the post.
    	flinging = true;
    	if (handler == null) {
			handler = new Handler();
		}
        flingRunnable = new TableScrollAnimator(this);
    	handler.post(flingRunnable);
    }

    public void toggleEditMode() {
        setEditMode(!editMode);
    }

    /**
     * 선택 영역이 없을 때의 터치 이벤트(스크롤, 탭)를 처리한다.
     */
    protected void handleScrollTouch(int action, int x, int y)
    {
    	switch (action)
    	{
            case MotionEvent.ACTION_DOWN:
            {
            	longPressHandled = false;
                // The parent scroll view is locked on down so it does not take the drag. Every
                // exit path below (up, outside, cancel, failed move) unlocks it.
                scrollView.lockScroll(this);
                onScrollDown(x, y);
                break;
            }

            case MotionEvent.ACTION_MOVE:
            {
                // trackingTouch is false when the down landed outside the visible area, so those
                // moves are ignored.
                if (trackingTouch && !onScrollMove(x, y)) {
                    scrollView.unlockScroll(this);
                }
                break;
            }

            case MotionEvent.ACTION_CANCEL:
            {
                scrollView.unlockScroll(this);
                break;
            }

            // ACTION_OUTSIDE falls through to the ACTION_UP handling after re-enabling long click.
            case MotionEvent.ACTION_OUTSIDE:
            {
                scrollView.unlockScroll(this);
                setLongClickEnabled(true);
            }
            // fall through
            case MotionEvent.ACTION_UP:
            {
            	scrollView.unlockScroll(this);
                if (trackingTouch) {
                    onScrollUp(x, y);
                }
                break;
            }
    	}
   }

   // 핸들을 눌렀는지 확인하고, 핸들이 아니면 더블 탭을 처리한다.
   protected void onHandleDown(int x, int y)
   {
       lastTouchX = x;
       lastTouchY = y;
       long time = System.currentTimeMillis();
       handleIndex = -1;
       trackingTouch = false;
       Rect rect = new Rect();
       // Only handles 2 to 5 are hit-tested, and they are the ones painted with highlightPaint.
       // Each hit box grows by handleRadius on every side, so a 14dp handle accepts touches in a
       // 28dp square.
       for (int i = 2; i <= 5; ++i)
       {
           rect.set(handleRects[i].left - handleRadius,
        		    handleRects[i].top - handleRadius,
        		    handleRects[i].right + handleRadius,
        		    handleRects[i].bottom + handleRadius);
           if (rect.contains(x, y))
           {
                 handleIndex   = i;
                 trackingTouch = true;
                 lastTapTime = time;
                 // Grabbing a handle locks the parent scroll. onHandleUp or hideHandles releases
                 // it.
                 scrollView.lockScroll(this);
                 return;
           }
       }
       // Two downs within 500 ms form a double tap. The second one either hides the selection or
       // opens text input for the item under the finger.
       if ((time - lastTapTime) > 500)
       {
           lastTapTime = time;
       }
       else
       {
           if (selectionActive) {
               hideHandles(); invalidate();
           }
           else { editTouchedItem(); }
       }
   }

   // 눌린 핸들에 따라 선택 사각형의 크기를 조절한다.
   protected boolean onHandleMove(int x, int y)
   {
	   // A move event with no change in position is consumed without touching the rectangle.
	   if (lastTouchX == x && lastTouchY == y) {
		   return true;
	   }
       if (handleIndex >= 0)
       {
           switch (handleIndex)
           {
               // This switch falls through. Handles 0, 1 and 2 move the top edge, and 6, 5 and 4
               // move the bottom edge. Each edge is clamped so the height never drops below
               // minSelectionHeight. For example, with top 100, bottom 130 and a minimum of 20,
               // dragging the top to 125 stops it at 110.
               case 0: case 1:
               case 2: {
                   selectedRect.top = Math.min(selectedRect.top + (y - lastTouchY),
                		                       selectedRect.bottom - minSelectionHeight); }
               break;

               case 6: case 5: case 4:
               {
                   selectedRect.bottom = Math.max(selectedRect.bottom + (y - lastTouchY),
                		                          selectedRect.top + minSelectionHeight);
               }
               break;
           }

           // Handles 2, 3 and 4 move the right edge, and 0, 6 and 7 move the left edge. Width is
           // clamped to at least minSelectionWidth. Handles 1 and 5 change only the height.
           switch (handleIndex)
           {
               case 0: {
                   selectedRect.left = Math.min(selectedRect.left + (x - lastTouchX),
                                                selectedRect.right - minSelectionWidth); }
               break;

               case 2: case 3:
               case 4: {
                   selectedRect.right = Math.max(selectedRect.right + (x - lastTouchX),
                                                 selectedRect.left + minSelectionWidth);
               }
               break;

               case 7: case 6: {
                   selectedRect.left = Math.min(selectedRect.left + (x - lastTouchX),
                                                selectedRect.right - minSelectionWidth); }
               break;
           }
           layoutHandles(selectedRect);
           invalidate();
           // The deltas above are relative to the previous move, so lastTouchX and lastTouchY must
           // advance after every applied step.
           lastTouchX = x;
           lastTouchY = y;
           return true;
       }
       return false;
   }

   /**
    * 선택 영역이 표시된 동안의 터치 이벤트(핸들 조작)를 처리한다.
    */
   protected void handleSelectionTouch(int action, int x, int y)
   {
       switch (action)
       {
           case MotionEvent.ACTION_DOWN:
           {
               onHandleDown(x, y);
               break;
           }

           case MotionEvent.ACTION_MOVE:
           {
               if (trackingTouch) {
                   onHandleMove(x, y); }
               break;
           }

           case MotionEvent.ACTION_OUTSIDE:
           case MotionEvent.ACTION_UP:
           {
               if (trackingTouch) {
                   onHandleUp(x, y); }
               break;
           }
       }
   }

   // 조절된 선택 사각형의 크기를 헤더 또는 셀에 반영한다.
   protected boolean onHandleUp(int x, int y)
   {
	   trackingTouch = false;
	   if (selectedColumn != null)
	   {
		   int[] newSize = model.resizeColumn(selectedColumn, selectedRect);
		   if (newSize != null)
		   {
	           // The buffer grows only when the new table size reaches its edge. Otherwise only
	           // the background is cleared before the table is redrawn.
	           if (bufferWidth <= newSize[0] || bufferHeight <= newSize[1]) {
                   resizeBuffer(newSize[0], newSize[1]); }
	           else { drawBackground(); }
	           refreshTable(false);
		   }
	   }
	   else if (selectedCell != null)
	   {
		   int[] newSize = model.resizeCell(selectedCell, selectedRect);
		   if (newSize != null)
		   {
	           if (bufferWidth <= newSize[0] || bufferHeight <= newSize[1]) {
                   resizeBuffer(newSize[0], newSize[1]); }
	           else { drawBackground(); }
	           refreshTable(false);
		   }
	   }
       // The memo is marked modified even when the model rejected the resize.
       dataHolder.setModified(true);
       scrollView.unlockScroll(this);
       handleIndex = -1;
       return true;
   }

   // 보이는 영역 안을 눌렀다면 터치 추적을 시작하고 더블 탭이면 텍스트 입력 팝업을 띄운다.
   protected boolean onScrollDown(int x, int y)
   {
       trackingTouch = visibleRect.contains(x, y);
       if (trackingTouch == true)
       {
           lastMoveX = x; lastTouchX = x;
           lastMoveY = y; lastTouchY = y;

           stopFling(true);
           long time = System.currentTimeMillis();
           // In edit mode a second tap is never treated as a double tap, so the tap reaches
           // onScrollUp as a delete instead of opening text input.
           if (((time - lastTapTime) > 500) || editMode)
           {
               lastTapTime = time;
           }
           else
           {
               Object item = model.hitTest(lastTouchX - scrollX, lastTouchY - scrollY, true);
               pressedItem = item;
               if (item != null) {
                   trackingTouch = false; showTextInputDialog(item);
               }
           }
           return true;
       }
       invalidate();
       return false;
   }

   @Override
   protected void onDraw(Canvas canvas)
   {
       canvas.drawBitmap(buffer, scrollX, scrollY, null);
       if (selectionActive) { drawSelection(canvas); }
       if (verticalScrollBar != null) {
    	   // Scroll bars receive the negated offset, which is a non-negative distance into the
    	   // buffer.
    	   verticalScrollBar.draw(canvas, -scrollY);
       }
       if (horizontalScrollBar != null) {
    	   horizontalScrollBar.draw(canvas, -scrollX);
       }
    }

    @Override
    public boolean onLongClick(View view)
    {
        if (editable && !longPressHandled && !selectionActive) {
            // lastTouchX keeps the down point, while lastMoveX follows the last scroll move. A long
            // click is refused once the finger has travelled more than longPressSlop, but it is
            // still consumed.
            int moveX = Math.abs(lastTouchX - lastMoveX), moveY = Math.abs(lastTouchY - lastMoveY);
            if ((Math.sqrt(moveX*moveX + moveY*moveY) > longPressSlop)) return true;
            longPressHandled = true;

            Object item = model.hitTest(lastTouchX - scrollX, lastTouchY - scrollY, true);
            pressedItem = item;
            if (item != null) {
                trackingTouch = false; showItemMenu(item);
            }
        }
        return true;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Measure specs are ignored. The size comes only from setViewSize.
        setMeasuredDimension(viewWidth, viewHeight);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
    	super.onSizeChanged(w, h, oldw, oldh);
        // A size of 0 means first layout. That pass is skipped because setTableData already sized
        // the buffer. resizeBuffer paints the background over the table, so it is drawn again.
        if ((h != oldh && oldh != 0) || (w != oldw && oldw != 0)) {
            resizeBuffer(w, h);
            refreshTable(false);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent e)
    {
    	int action = e.getAction();
        // The first touch on a memo that is not current only makes it current. That down is not
        // used for scrolling or selection.
        if (action == MotionEvent.ACTION_DOWN) {
            if (!host.isSelected()) {
                host.setSelected(true);
                return super.onTouchEvent(e);
            }
        }

        // Once a long click has been handled, the rest of the gesture is ignored until ACTION_UP
        // clears the flag and gives back the parent scroll lock taken on down.
        if (longPressHandled) {
            if (action == MotionEvent.ACTION_UP) {
                longPressHandled = false;
                scrollView.unlockScroll(this);
            }
            return super.onTouchEvent(e);
        }

        int x = (int) e.getX();
        int y = (int)e.getY();
        if (selectionActive) {
        	handleSelectionTouch(action, x, y);
        }
        else {
            handleScrollTouch(action, x, y);
        }
		return super.onTouchEvent(e);
    }

    /**
     * 스크롤 잠금을 가진 상태로 보이는 영역 안에서 움직이면 테이블을 스크롤하고 플링 속도를 계산한다.
     *
     * @return  스크롤 처리 대상이 아니라서 터치를 마무리했다면 false
     */
    protected boolean onScrollMove(int x, int y)
    {
        // The touch ends here when another view holds the parent scroll lock or the finger leaves
        // the visible area. Returning false makes the caller release the lock.
        if (scrollView.getLockOwner() != this || !visibleRect.contains(x, y)) {
            onScrollUp(x, y); stopFling(true);
            scrolling = false;
            return false;
        }

        int deltaY = (y - lastTouchY);
        int deltaX = (x - lastTouchX);
        int distY = Math.abs(deltaY);
        int distX = Math.abs(deltaX);
        // The slop is checked only until scrolling starts. After that, every move scrolls even if
        // it is small.
        if (scrolling || (canScrollY && distY > touchSlop) || (canScrollX && distX > touchSlop))
        {
            scrolling = true;
            if (flinging) {
                flinging = false;
                cancelPendingPost();
            }

            if (canScrollY)
            {
                // lastMoveX and lastMoveY are moved to the current point after each step, so each
                // move adds only its own delta. The result is clamped to the range [minScroll, 0].
                int newScroll = scrollY + (y - lastMoveY); scrollY = newScroll;
                if (newScroll > 0) { scrollY = 0; }
                else if (newScroll < minScrollY) {
                	scrollY = minScrollY;
                }
            }

            if (canScrollX)
            {
        	    int newScroll = scrollX + (x - lastMoveX); scrollX = newScroll;
            	if (newScroll > 0) scrollX = 0;
            	else if (newScroll < minScrollX) {
            		 scrollX = minScrollX;
            	}
            }

            lastMoveY = y; lastMoveX = x;
    		lastMoveTime = System.currentTimeMillis();
    		// Velocity is the last move delta divided by the milliseconds since lastTapTime.
    		// lastTapTime is the down time of this touch.
    		long time = (lastMoveTime - lastTapTime);
    		if (canScrollY && canScrollX)
    		{
    			flingVelocityY = (double)deltaY/time;
                flingVelocityX = (double)deltaX/time;
    		}
    		else
            {
                if (canScrollY) { flingVelocityY = (double)deltaY/time; }
                else
                if (canScrollX) { flingVelocityX = (double)deltaX/time; }
            }

            invalidate();
        }
        return true;
    }

    /**
     * 터치를 마무리한다. 스크롤 중이었다면 범위를 벗어난 스크롤 위치를 되돌리거나 플링을 시작하고,
     * 편집 모드에서의 탭이면 눌린 열 또는 행을 삭제한다.
     */
    protected boolean onScrollUp(int x, int y)
   {
       // The touch is finished here, so later moves are ignored until the next down inside the
       // visible area.
       trackingTouch = false;
       if (scrolling)
       {
    	   int newScroll = 0;
    	   boolean scrolled = false;
    	   if (canScrollY)
    	   {
    	       newScroll = scrollY;
         	   if (newScroll > 0) {
        		   scrollY = 0; scrolled = false;
        	   }
               else
               if (newScroll < minScrollY) {
            	   scrollY = minScrollY; scrolled = false;
               }
               else {
                   scrolled = true;
               }
    	   }

    	   if (canScrollX)
    	   {
    	       newScroll = scrollX;
     	       if (newScroll > 0) {
    		       scrollX = 0;
      	       }
               else if (newScroll < minScrollX) {
            	   scrollX = minScrollX;
               }
               else {
            	   scrolled = true;
               }
    	   }

           // A fling starts only if scrolled is still true after the range checks and the finger
           // was lifted inside the visible area.
           if (scrolled)
           {
               if (visibleRect.contains(x, y))
               {
                   scrolling = false; startFling();
               }
           }
           // lastTapTime is reset after a scroll, so the next tap is more than 500 ms later and
           // can never count as the second half of a double tap.
           lastTapTime = 0;
       }
       else
      {
      	boolean colModified = false, rowModified = false;
    	// In edit mode, a tap (not a scroll) deletes something. A header tap removes its column. A
    	// tap on a cell in column 0 removes that row. Taps on other cells do nothing.
    	if (editMode)
    	{
            int x1 = x - scrollX, y1 = y - scrollY;
            Object item = model.hitTest(x1, y1, true);
            if (item != null)
            {
                if (item instanceof TableHeaderCell) {
                    colModified = model.removeColumn(((TableHeaderCell)item).getIndex());
                    if (colModified) {
                        if (model.getColumnCount() == 0) {
                            DialogUtil.showConfirm(activity, StringIds2.tablesubmemo_popup_delete_all,
                                    new TableDeleteListener(this));
                            // When the last column is removed, the confirmation dialog takes over.
                            // This early return skips the invalidate() and the long-click
                            // re-enable below.
                            return true;
                        }
                    }
                }
                else {
                	TableCell cell = (TableCell)item;
                    if (cell.getColumnIndex() == 0) {
                        rowModified = model.removeRow(cell.getRow().getRowIndex());
                    }
                }
            }

            if (colModified || rowModified) {
        	    if (model.getColumnCount() == 0) {
                    activity.removeItem(host);
        	    }
        	    else { refreshTable(true); }
            }
    	}
      }
      invalidate(); setLongClickEnabled(true);
		return true;
	}

	 public void addColumn()
	 {
		 // A table is capped at 10 columns here and 20 rows in addRow().
		 if (model.getColumnCount() >= 10)
		 {
			 ToastUtils.showToast(activity, StringIds2.msg_cant_addmore);
			 return;
		 }

		 if (selectionActive) { hideHandles(); }
	     model.addDefaultColumn();
         if (bufferWidth <= model.getContentWidth() || bufferHeight <= model.getContentHeight()) {
             resizeBuffer(model.getContentWidth(), model.getContentHeight());
         }
         // The view scrolls to the far right so the newly added column is visible. addRow does the
         // same for the bottom.
         scrollX = minScrollX;
         stopFling(false);
         refreshTable(false);
         ToastUtils.showToast(activity, StringIds2.tablesubmemo_toast_addcol);
	 }

    public void addRow()
    {
        if (model.getRowCount() >= 20)
		{
			ToastUtils.showToast(activity, StringIds2.msg_cant_addmore);
			return;
		}

        if (selectionActive) { hideHandles(); }
		model.addRow();
        if (bufferWidth <= model.getContentWidth() || bufferHeight <= model.getContentHeight()) {
            resizeBuffer(model.getContentWidth(), model.getContentHeight());
        }
		scrollY = minScrollY;
		stopFling(false);
        refreshTable(false);
        dataHolder.setModified(true);
        ToastUtils.showToast(activity, StringIds2.tablesubmemo_toast_addrow);
    }

    /**
     * 정적 자원이 처음 사용될 때 패턴, 스크롤바, 선택 표시 드로어블과 핸들 페인트를 만든다.
     */
    private void initResources()
    {
        // Static drawables and paints are shared by every table view. The first instance creates
        // them, and each release() gives one count back through releaseResources().
        if (refCount++ == 0)
        {
        	patternDrawable = DrawableLoader.loadBitmapDrawable(DrawableIds.trans_pattern);
        	scrollThumbDrawable = DrawableLoader.getDrawable(DrawableIds.shape_scroll_thumb1);
            selectedCellDrawable = DrawableLoader.getDrawable(DrawableIds.shape_table_selected_cell);
            // Alpha 80 out of 255 keeps the cell contents visible under the selection overlay.
            selectedCellDrawable.setAlpha(80);
            highlightPaint = new Paint(); highlightPaint.setColor(0xFF00FF00);
            highlightPaint.setStyle(Paint.Style.FILL); fillPaint = new Paint();
            fillPaint.setColor(Color.DKGRAY);
            fillPaint.setStyle(Paint.Style.FILL);
            strokePaint = new Paint(); strokePaint.setColor(Color.WHITE);
            strokePaint.setStyle(Paint.Style.STROKE);
        }
    }

    /**
     * 참조 카운트를 줄이고, 마지막 사용자가 해제될 때 정적 자원들을 해제한다.
     */
    private void releaseResources()
    {
        // The refCount > 0 check keeps the counter from going negative. The resources are dropped
        // only when the last live view releases them.
        if (refCount > 0 && (--refCount == 0)) {
        	patternDrawable = (BitmapDrawable) BitmapRecycler.recycleDrawable(patternDrawable);
        	selectedCellDrawable = BitmapRecycler.recycleDrawable(selectedCellDrawable);
        	scrollThumbDrawable = BitmapRecycler.recycleDrawable(scrollThumbDrawable);
        	highlightPaint = null;
            fillPaint = null; strokePaint = null;
        }
    }

    // 헤더(0) 또는 셀(1)의 글꼴 설정 대화상자를 현재 글꼴 색과 크기로 띄운다.
    final void showTextStyleDialog(int target)
    {
        textTarget = target;
        // Target 0 uses the header bold paint and target 1 uses the cell paint.
        TextPaint textStyle = (target == 0) ?  model.getBoldPaint() : model.getTextPaint();
        if (textStyle != null)
        {
            // The dialog works in dp while the paint stores px. For example, 32px at density 2 is
            // shown as 16.
            int fontSize = (int) DensityUtils.pxToDp(textStyle.getTextSize());
            TextStyleDialog dialog = new TextStyleDialog(activity, this);
            dialog.prepare();
            dialog.setTextColor(textStyle.getColor());
            dialog.setTextSize(fontSize);
            dialog.show();
        }
    }

    @Override
   	public void applyTextStyle(int fColor, int option, int fSize)
   	{
    	// The shared paint is changed in place, and the px size and colour are also saved to the
    	// holder so they are stored with the memo.
    	TextPaint textStyle = (textTarget == 0) ?  model.getBoldPaint() : model.getTextPaint();
        textStyle.setColor(fColor);
        int pxSize = DensityUtils.dpToPx(fSize);
        textStyle.setTextSize(pxSize);
        if (textTarget == 0)
        {
            dataHolder.setHeaderTextSize(pxSize);
            dataHolder.setHeaderTextColor(fColor);
            model.updateTextBaseline();
        }
        else
        if (textTarget == 1) {
            dataHolder.setCellTextSize(pxSize);
            dataHolder.setCellTextColor(fColor);
            model.resetRows();
        }
        refreshTable(false);
   	}
}
