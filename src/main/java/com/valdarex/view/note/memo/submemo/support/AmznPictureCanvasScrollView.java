/*
 * A scrollable drawing surface that keeps freehand strokes in an off-screen bitmap, which can be
 * larger than the view and is panned by two offsets. It also keeps bounded undo and redo stacks of
 * rectangular bitmap patches, and it lets the user place image and text-bubble overlays that are
 * moved and resized in view coordinates and then painted into the bitmap when committed.
 * onTouchEvent sends each event down one of four paths: freehand drawing in drawing mode, image
 * overlay editing, tooltip editing, or panning that can end by posting a fling runnable.
 * initWithSize, drawScaled or restoreBitmap has to run before touches or drawing, because those
 * calls create the handle rects, stroke paint and path, the bitmap, the view bounds and the scroll
 * bars. Each change to the bitmap first pushes a copy of the affected area onto the undo stack,
 * and release frees everything once.
 */
package com.valdarex.view.note.memo.submemo.support;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BlurMaskFilter;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.EmbossMaskFilter;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Handler;
import android.text.InputType;
import android.text.TextPaint;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Pair;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;

import app.res.ArrayIds;
import app.res.DrawableIds;
import base.core.res.IntIds;
import app.res.StringIds2;

import app.lib.core.Prefs;
import app.core.util.BitmapRecycler;
import base.core.common.util.CanvasHelper;
import app.core.util.DrawableLoader;
import app.core.util.LogUtils;
import app.core.util.ParseUtil;
import app.core.util.ToastUtils;
import base.core.common.util.ViewUtil;
import core.app.ui.widget.scroll.ScrollBar;
import base.core.ui.editor.host.callback.DrawListener;

import com.afollestad.materialdialogs.MaterialDialog;
import com.valdarex.controller.memo.submemo.AmznPictureDrawActivity;
import com.valdarex.controller.memo.submemo.BrushPresets;

import java.util.Iterator;
import java.util.Stack;

public final class AmznPictureCanvasScrollView extends View implements View.OnLongClickListener {

    /**
     * On these releases handleDrawTouch uses touch coordinates unchanged while the path is built,
     * and shifts the finished path by the scroll offset just before painting it into the bitmap.
     */
    private static boolean isAndroid41 = Build.VERSION.RELEASE.startsWith("4.1.");
    private static int scrollBarWidth = DrawableLoader.getInt(IntIds.apenScrollBarWidth);
    private static int tooltipDefaultWidth = DrawableLoader.getInt(IntIds.apenTooltipDefaultWidth);
    private static int tooltipDefaultHeight = DrawableLoader.getInt(IntIds.apenTooltipDefaultHeight);
    private static int tooltipHalfWidth = tooltipDefaultWidth / 2;
    private static int tooltipHalfHeight = tooltipDefaultHeight / 2;
    private static final int tooltipHolderInnerSize = DrawableLoader.getInt(IntIds.apenTooltipHolderInnerSize);
    private static final int tooltipHolderSize = DrawableLoader.getInt(IntIds.apenTooltipHolderSize);
    private static final int holderHalfSize = tooltipHolderSize / 2;
    private static final int addImgMinWidth = DrawableLoader.getInt(IntIds.apenAddImgMinWidth);
    private static final int addImgMinHeight = DrawableLoader.getInt(IntIds.apenAddImgMinHeight);

    /**
     * Starting at -1 means the first setBrushStyle call with any style from 0 to 4 is applied
     * rather than skipped as unchanged.
     */
    private int brushMode = -1;
    private int strokeWidth;
    private int color;
    private Paint drawPaint;
    private Path strokePath;
    private boolean touchActive;

    private AmznPictureDrawActivity activity;
    int minScrollY;
    int minScrollX;
    private Canvas canvas;
    protected Bitmap baseBitmap;
    private int contentWidth;
    private int contentHeight;
    private int backgroundColor;
    /**
     * Entries are Snapshot objects holding a bitmap patch and the content-coordinate top-left it
     * came from. Each stack holds at most 10 entries, and it is null until the first save and
     * again after release.
     */
    private Stack undoStack;
    private Stack redoStack;
    /**
     * An origin-based rect the size of dirtyRect, used as the destination when a patch is copied
     * out of the bitmap.
     */
    private Rect snapshotRect;
    /**
     * Content-coordinate bounds of the area about to change. It is emptied after each snapshot, so
     * every save has to set it again first.
     */
    private Rect dirtyRect;
    private boolean isReleased;
    private DrawListener drawListener;
    private int viewWidth;
    private int viewHeight;
    private Rect viewBounds;
    private boolean drawingMode;

    private Drawable selectionDrawable;
    protected Drawable tooltipDrawable1;
    protected Drawable tooltipDrawable2;
    private Drawable scrollThumbDrawable;
    /**
     * The eight grab squares around the active overlay, in view coordinates. They are recreated by
     * initDrawingState and nulled by release.
     */
    private Rect[] handleRects;
    /**
     * Index of the handle grabbed on the last press, or -1 while the overlay body is dragged or
     * nothing is held.
     */
    private int activeHandle;
    private Paint fillPaint;
    private Paint strokePaint;
    private Paint bitmapPaint;
    TextPaint textPaint;
    int tooltipTextSizeMode;
    /**
     * onDraw paints only this overlay. The adders set it, and the removers and release clear it.
     */
    private DrawableItem currentOverlay;
    private ShadowBitmapItem imageOverlay;
    TooltipOverlay tooltipOverlay;
    /**
     * The parity of this counter picks which of the two bubble drawables the next tooltip uses.
     */
    private int addClickCount;

    /**
     * Where the bitmap's origin is drawn in the view; always between minScroll and 0 after
     * clamping.
     */
    int scrollOffsetX;
    int scrollOffsetY;
    boolean canScrollX;
    boolean canScrollY;
    /**
     * Counts move events that changed position during an overlay gesture. The up and long-click
     * handlers use it to tell a tap or long press from a drag.
     */
    private int moveCount;
    /**
     * In drawing mode this is the last recorded path point in content coordinates. During panning
     * it stays at the press point, so movement deltas there are measured from the press.
     */
    private int lastX;
    private int lastY;
    /**
     * The last point already applied to the scroll offsets, so each pan step adds only the newest
     * movement.
     */
    private int lastMoveX;
    private int lastMoveY;
    /**
     * True from postScrollRunnable until cancelPendingScroll or a new drag clears it. It marks a
     * fling runnable as posted.
     */
    boolean pendingScroll;
    protected long pressTime;
    protected long lastMoveTime;
    /**
     * Pixels per millisecond, averaged over the time since the press. They are zeroed when a
     * pending fling is cancelled.
     */
    double scrollVelocityX;
    double scrollVelocityY;
    private boolean isDragging;
    private ScrollBar horizontalScrollBar;
    private ScrollBar verticalScrollBar;
    Handler handler;
    private Runnable pendingRunnable;

    /**
     * Only this constructor stores the activity and listener and loads drawables and paints
     * through initResources.
     */
    public AmznPictureCanvasScrollView(AmznPictureDrawActivity activity, DrawListener listener) {
        super(activity);
        this.activity = activity;
        drawListener = listener;
        initResources();
    }

    public AmznPictureCanvasScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AmznPictureCanvasScrollView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * Text size mode 2 selects the normal size, 1 the small size, and any other value the big
     * size. The bubble drawables are drawn at alpha 200 of 255.
     */
    protected void initResources() {
        backgroundColor = Prefs.getInt("b000011000000", Color.WHITE);
        selectionDrawable = DrawableLoader.getDrawable(DrawableIds.shape_image_sel);
        tooltipDrawable1 = DrawableLoader.getDrawable(DrawableIds.tooltip1);
        tooltipDrawable1.setAlpha(200);
        tooltipDrawable2 = DrawableLoader.getDrawable(DrawableIds.tooltip2);
        tooltipDrawable2.setAlpha(200);
        scrollThumbDrawable = DrawableLoader.getDrawable(DrawableIds.shape_scroll_thumb1);
        tooltipTextSizeMode = Prefs.getInt("527933414-3414", 2);
        final int sizeId = tooltipTextSizeMode == 2? IntIds.apenTooltipTxtSizeNormal :
                           tooltipTextSizeMode == 1? IntIds.apenTooltipTxtSizeSmall : IntIds.apenTooltipTxtSizeBig;
        textPaint = ViewUtil.createTextPaint(Color.BLUE, DrawableLoader.getInt(sizeId), Paint.Align.CENTER);
        fillPaint = ViewUtil.createPaint(null, Color.DKGRAY, Paint.Style.FILL);
        strokePaint = ViewUtil.createPaint(null, Color.WHITE, Paint.Style.STROKE);
        bitmapPaint = new Paint(Paint.DITHER_FLAG);
        dirtyRect = new Rect();
    }

    /**
     * Each call replaces the paint and path. The new drawPaint starts with default width, colour
     * and mask filter, while the cached strokeWidth, color and brushMode fields keep their earlier
     * values.
     */
    protected void initDrawingState() {
        handleRects = new Rect[8];
        for (int i = 0; i < 8; i++) {
            handleRects[i] = new Rect();
        }
        drawPaint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.DITHER_FLAG);
        drawPaint.setStyle(Paint.Style.STROKE);
        drawPaint.setStrokeJoin(Paint.Join.ROUND);
        drawPaint.setStrokeCap(Paint.Cap.ROUND);
        strokePath = new Path();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Touches are swallowed until the listener is ready
        if (drawListener != null && !drawListener.isReady()) {
            drawListener.requestReady(true);
            return true;
        }
        final int action = event.getAction();
        // The activity is told about every action before routing, including events that later
        // handlers ignore.
        activity.onCanvasTouch(action);
        final int x = (int) event.getX();
        final int y = (int) event.getY();
        // Drawing mode takes precedence over overlays, and an image overlay takes precedence over
        // a tooltip. Blank-area handling, which is panning, runs only when neither overlay exists.
        if (drawingMode) {
            handleDrawTouch(action, x, y);
        } else {
            if (imageOverlay != null) {
                dispatchImageTouch(action, x, y);
            } else if (tooltipOverlay != null) {
                dispatchTooltipTouch(action, x, y);
            } else {
                dispatchBlankTouch(action, x, y);
            }
        }
        // Passing the event to View keeps its click and long-click detection working; onLongClick
        // depends on that, and onAttachedToWindow turns it on.
        return super.onTouchEvent(event);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        setClickable(true);
        setLongClickable(true);
        setOnLongClickListener(this);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (baseBitmap != null) {
            if (drawingMode) {
                canvas.drawBitmap(baseBitmap, scrollOffsetX, scrollOffsetY, bitmapPaint);
                // The in-progress path is kept in content coordinates. It is shifted to view
                // coordinates only for this draw and then shifted back, so later quadTo calls keep
                // adding content coordinates.
                strokePath.offset(scrollOffsetX, scrollOffsetY);
                canvas.drawPath(strokePath, drawPaint);
                strokePath.offset(-scrollOffsetX, -scrollOffsetY);
            } else {
                canvas.drawBitmap(baseBitmap, scrollOffsetX, scrollOffsetY, null);
            }
        }
        if (verticalScrollBar != null) {
            // The scroll bars receive the positive distance scrolled. For example, an offset of
            // -240 is passed as 240.
            verticalScrollBar.draw(canvas, -scrollOffsetY);
        }
        if (horizontalScrollBar != null) {
            horizontalScrollBar.draw(canvas, -scrollOffsetX);
        }
        // Overlays are drawn last, in view coordinates, above the bitmap. Their handles are hidden
        // while the body is being dragged.
        if (currentOverlay != null) {
            currentOverlay.draw(canvas);
            if (!isDragging) {
                drawHandles(canvas);
            }
        }
    }

    @Override
    public boolean onLongClick(View v) {
        if (!drawingMode) {
            if (imageOverlay != null) {
                // A long press counts only when the finger has moved fewer than 6 times. Clearing
                // touchActive makes the dispatcher skip the following move and up events, so the
                // tap dialog in the up handler does not open as well.
                if (touchActive && moveCount < 6) {
                    touchActive = false;
                    showAddImageOptions();
                    return true;
                }
            } else if (tooltipOverlay != null) {
                if (touchActive && moveCount < 6) {
                    touchActive = false;
                    showTooltipOptions();
                    return true;
                }
            }
        }
        return false;
    }

    @Override
    protected void onMeasure(int measuredWidth, int measuredHeight) {
        int widthMode = MeasureSpec.getMode(measuredWidth);
        // Under UNSPECIFIED the sizes stored by setViewSize are used. Otherwise the given sizes
        // are taken as they are, for both AT_MOST and EXACTLY.
        if (widthMode == MeasureSpec.UNSPECIFIED) {
            setMeasuredDimension(viewWidth, viewHeight);
        } else {
            measuredWidth = MeasureSpec.getSize(measuredWidth);
            measuredHeight = MeasureSpec.getSize(measuredHeight);
            setMeasuredDimension(measuredWidth, measuredHeight);
        }
    }

    protected void setViewSize(int width, int height) {
        viewWidth = width;
        viewHeight = height;
        // viewBounds is the hit area for blank-area touches and fling posting. Its left and top
        // stay 0, and later calls reuse the same Rect.
        if (viewBounds == null) {
            viewBounds = new Rect(0, 0, viewWidth, viewHeight);
        } else {
            viewBounds.right = viewWidth;
            viewBounds.bottom = viewHeight;
        }
    }

    public boolean drawScaled(int viewWidth, int viewHeight, float scale, int backgroundColor) {
        // The content is the view size times scale, truncated to whole pixels. For example, a
        // 480x800 view at scale 1.5 gives 720x1200 content, so both axes can scroll.
        return initWithSize(viewWidth, viewHeight, (int) (viewWidth * scale), (int) (viewHeight * scale), backgroundColor);
    }

    /**
     * The order matters: the paint and handles come first, the view size must be set before
     * updateScrollBars compares it with the content size, and ensureCanvas supplies that content
     * size. The method returns true in every case.
     */
    public boolean initWithSize(int viewWidth, int viewHeight, int contentWidth, int contentHeight, int backgroundColor) {
        initDrawingState();
        setViewSize(viewWidth, viewHeight);
        ensureCanvas(contentWidth, contentHeight, backgroundColor);
        updateScrollBars();
        return true;
    }

    public boolean restoreBitmap(int viewWidth, int viewHeight, Bitmap bitmap, int contentWidth, int contentHeight, Pair createdInfo) {
        initDrawingState();
        setViewSize(viewWidth, viewHeight);
        // With createdInfo, the given bitmap and canvas are adopted as they are and the bitmap
        // argument is not drawn. Otherwise a white canvas of the content size is ensured and the
        // bitmap is drawn at the origin.
        if (createdInfo != null) {
            baseBitmap = (Bitmap) createdInfo.first;
            canvas = (Canvas) createdInfo.second;
            this.contentWidth = contentWidth;
            this.contentHeight = contentHeight;
            updateScrollBars();
        } else {
            // ensureCanvas keeps an existing bitmap of the same size, and in that case the
            // restored bitmap is drawn over the old pixels rather than over white.
            ensureCanvas(contentWidth, contentHeight, Color.WHITE);
            updateScrollBars();
            canvas.drawBitmap(bitmap, 0, 0, null);
        }
        return true;
    }

    public void expandDirtyRectByStroke() {
        expandDirtyRect(strokeWidth);
    }

    private void dispatchBlankTouch(int action, int x, int y) {
        if (action == MotionEvent.ACTION_DOWN) {
            onBlankTouchDown(x, y);
        } else if (action == MotionEvent.ACTION_MOVE || action == MotionEvent.ACTION_OUTSIDE) {
            if (touchActive) {
                onBlankTouchMove(x, y);
            }
        } else if (action == MotionEvent.ACTION_UP) {
            if (touchActive) {
                onBlankTouchUp(x, y);
            }
        }
    }

    protected boolean onBlankTouchDown(int x, int y) {
        // A press outside viewBounds leaves touchActive false, so the dispatcher ignores the moves
        // and up of that gesture.
        touchActive = viewBounds.contains(x, y);
        if (touchActive) {
            pressTime = System.currentTimeMillis();
            lastX = x;
            lastMoveX = x;
            lastY = y;
            lastMoveY = y;
            // A new press stops a fling that is still running.
            cancelPendingScroll(true);
            return true;
        }
        invalidate();
        return false;
    }

    protected boolean onBlankTouchMove(int x, int y) {
        // Leaving the view ends the gesture through onBlankTouchUp, which posts no fling because
        // the point is outside. The cancel call then clears any fling that was already pending.
        if (!viewBounds.contains(x, y)) {
            onBlankTouchUp(x, y);
            cancelPendingScroll(true);
            isDragging = false;
            return false;
        }
        int movedY = y - lastY;
        int movedX = x - lastX;
        int absDeltaY = Math.abs(movedY);
        int absDeltaX = Math.abs(movedX);
        // A drag starts only after moving more than 12 px from the press on an axis that can
        // scroll. With only vertical scrolling, 10 px does nothing and 13 px starts it; once
        // started, every move scrolls.
        if (isDragging || (canScrollY && absDeltaY > 12) || (canScrollX && absDeltaX > 12)) {
            isDragging = true;
            if (pendingScroll) {
                pendingScroll = false;
                cancelPendingRunnable();
            }
            if (canScrollY) {
                // lastMoveX and lastMoveY are reset after each move, so each step adds only the
                // latest delta before clamping to [minScroll, 0].
                scrollOffsetY += y - lastMoveY;
                if (scrollOffsetY > 0) {
                    scrollOffsetY = 0;
                } else if (scrollOffsetY < minScrollY) {
                    scrollOffsetY = minScrollY;
                }
            }
            if (canScrollX) {
                scrollOffsetX += x - lastMoveX;
                if (scrollOffsetX > 0) {
                    scrollOffsetX = 0;
                } else if (scrollOffsetX < minScrollX) {
                    scrollOffsetX = minScrollX;
                }
            }
            lastMoveX = x;
            lastMoveY = y;
            lastMoveTime = System.currentTimeMillis();
            // The velocity is the whole displacement since the press divided by the elapsed
            // milliseconds. For example, 300 px over 150 ms gives 2 px/ms. An axis that cannot
            // scroll keeps its previous velocity.
            final double gap = lastMoveTime - pressTime;
            if (canScrollY && canScrollX) {
                scrollVelocityY = movedY / gap;
                scrollVelocityX = movedX / gap;
            } else if (canScrollY) {
                scrollVelocityY = movedY / gap;
            } else if (canScrollX) {
                scrollVelocityX = movedX / gap;
            }
            invalidate();
        }
        return true;
    }

    protected boolean onBlankTouchUp(int x, int y) {
        touchActive = false;
        // The offsets are clamped again here. A fling is posted only if at least one scrollable
        // axis ended inside its range without being clamped.
        if (isDragging) {
            boolean insideY = false;
            boolean insideX = false;
            if (canScrollY) {
                if (scrollOffsetY > 0) {
                    scrollOffsetY = 0;
                    insideY = false;
                } else {
                    insideY = scrollOffsetY < minScrollY? false : true;
                    if (!insideY) {
                        scrollOffsetY = minScrollY;
                    }
                }
            }
            if (canScrollX) {
                if (scrollOffsetX > 0) {
                    scrollOffsetX = 0;
                    insideX = false;
                } else {
                    insideX = scrollOffsetX < minScrollX? false : true;
                    if (!insideX) {
                        scrollOffsetX = minScrollX;
                    }
                }
            }
            // a fling only continues while the offset is still within the scroll range
            final boolean inside = insideY || insideX;
            if (inside) {
                // isDragging is cleared only when the fling is posted. If the up lands outside the
                // view, the flag stays set.
                if (viewBounds.contains(x, y)) {
                    isDragging = false;
                    postScrollRunnable();
                }
            }
        }
        invalidate();
        return true;
    }

    protected void handleDrawTouch(int action, int touchX, int touchY) {
        // convert view coordinates into canvas coordinates
        if (!isAndroid41) {
            touchX -= scrollOffsetX;
            touchY -= scrollOffsetY;
        }
        // A press starts a new path and makes dirtyRect a single point at the touch.
        if (action == MotionEvent.ACTION_DOWN) {
            touchActive = true;
            strokePath.reset();
            strokePath.moveTo(touchX, touchY);
            lastX = touchX;
            lastY = touchY;
            dirtyRect.right = dirtyRect.left = touchX;
            dirtyRect.bottom = dirtyRect.top = touchY;
        } else if (action == MotionEvent.ACTION_MOVE) {
            if (touchActive) {
                float dx = Math.abs(touchX - lastX);
                float dy = Math.abs(touchY - lastY);
                // Moves under 4 px on both axes are skipped, which thins the points. Each kept
                // point becomes a quadratic curve that uses the previous point as control and ends
                // at the integer midpoint. For example, last (10,10) and touch (20,14) give
                // control (10,10) and end (15,12).
                if (dx >= 4 || dy >= 4) {
                    strokePath.quadTo(lastX, lastY, (touchX + lastX) / 2, (touchY + lastY) / 2);
                    lastX = touchX;
                    lastY = touchY;
                    // Only recorded points widen the rect; the stroke width is added at the up.
                    // The else-if is enough because left never exceeds right while the rect grows
                    // from a point.
                    if (touchX < dirtyRect.left) {
                        dirtyRect.left = touchX;
                    } else if (touchX > dirtyRect.right) {
                        dirtyRect.right = touchX;
                    }
                    if (touchY < dirtyRect.top) {
                        dirtyRect.top = touchY;
                    } else if (touchY > dirtyRect.bottom) {
                        dirtyRect.bottom = touchY;
                    }
                }
            }
        } else if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_OUTSIDE) {
            if (touchActive) {
                touchActive = false;
                // The snapshot of the stroke area must be taken before drawPath changes the
                // bitmap, so undo puts back the pixels from before the stroke.
                expandDirtyRectByStroke();
                // A final segment runs to the last recorded point, because each curve so far ended
                // only at a midpoint.
                strokePath.lineTo(lastX, lastY);
                if (isAndroid41) {
                    strokePath.offset(-scrollOffsetX, -scrollOffsetY);
                }
                canvas.drawPath(strokePath, drawPaint);
                strokePath.reset();
            }
        }
        invalidate();
    }

    /**
     * Each handle is filled dark grey and then outlined in white with the same rect.
     */
    protected void drawHandles(Canvas canvas) {
        for (int i = 0; i < 8; i++) {
            canvas.drawRect(handleRects[i], fillPaint);
            canvas.drawRect(handleRects[i], strokePaint);
        }
    }

    private void releaseHorizontalScrollBar() {
        if (horizontalScrollBar != null) {
            horizontalScrollBar.release();
            horizontalScrollBar = null;
        }
    }

    private void releaseVerticalScrollBar() {
        if (verticalScrollBar != null) {
            verticalScrollBar.release();
            verticalScrollBar = null;
        }
    }

    /**
     * Recycles every snapshot bitmap and empties the stack. The Stack object itself stays, and
     * callers null their field afterwards.
     */
    private void recycleStack(Stack stack) {
        if (stack == null || stack.isEmpty()) {
            return;
        }
        Iterator itr = stack.iterator();
        Snapshot info = null;
        while (itr.hasNext()) {
            info = (Snapshot) itr.next();
            BitmapRecycler.recycle(info.bitmap);
            info = null;
        }
        stack.clear();
    }

    private void releaseUndoStack() {
        recycleStack(undoStack);
        undoStack = null;
    }

    protected boolean ensureCanvas(int width, int height, int backgroundColor) {
        // A bitmap of the same size is reused, and backgroundColor is applied only when a new one
        // is created.
        if (baseBitmap == null || contentWidth != width || contentHeight != height) {
            final Pair createdInfo = CanvasHelper.create(width, height, backgroundColor);
            baseBitmap = (Bitmap) createdInfo.first;
            canvas = (Canvas) createdInfo.second;
            contentWidth = width;
            contentHeight = height;
        }
        return true;
    }

    protected void updateScrollBars() {
        // Scroll offsets range from minScroll up to 0. A 480 px wide view with 720 px content
        // gives minScrollX = -240. An axis that fits keeps a range of 0 and no scroll bar.
        canScrollY = contentHeight > viewHeight;
        canScrollX = contentWidth > viewWidth;
        final boolean needScrollBar = canScrollX || canScrollY;
        minScrollX = canScrollX? viewWidth - contentWidth : 0;
        minScrollY = canScrollY? viewHeight - contentHeight : 0;
        if (needScrollBar) {
            if (canScrollY) {
                verticalScrollBar = new ScrollBar(0);
                // The vertical bar takes a strip scrollBarWidth wide at the right edge and tracks
                // contentHeight. The horizontal bar takes the bottom strip and tracks
                // contentWidth.
                verticalScrollBar.setup(viewWidth - scrollBarWidth, 0, viewWidth, viewHeight,
                    contentHeight, null, scrollThumbDrawable);
            } else {
                releaseVerticalScrollBar();
            }
            if (canScrollX) {
                horizontalScrollBar = new ScrollBar(1);
                horizontalScrollBar.setup(0, viewHeight - scrollBarWidth, viewWidth, viewHeight,
                    contentWidth, null, scrollThumbDrawable);
            } else {
                releaseHorizontalScrollBar();
            }
        } else {
            releaseHorizontalScrollBar();
            releaseVerticalScrollBar();
        }
    }

    protected void updateImageHandles() {
        layoutHandles(imageOverlay.getBounds());
    }

    protected void updateTooltipHandles() {
        layoutHandles(tooltipOverlay.getBounds());
    }

    // handles are numbered clockwise from the top-left corner (0) to the left middle (7)
    protected void layoutHandles(Rect bounds) {
        // left, center or right
        handleRects[7].left = handleRects[0].left = handleRects[6].left = bounds.left - holderHalfSize;
        // Each handle is a tooltipHolderSize square centred on its edge line. For example, with
        // bounds.left 100 and size 20, the left column spans 90 to 110.
        handleRects[7].right = handleRects[0].right = handleRects[6].right = handleRects[0].left + tooltipHolderSize;
        handleRects[3].left = handleRects[4].left = handleRects[2].left = bounds.right - holderHalfSize;
        handleRects[3].right = handleRects[4].right = handleRects[2].right = handleRects[4].left + tooltipHolderSize;
        // The middle column and row use integer halves of the width and height, so an odd size
        // puts them half a pixel toward the left or top.
        handleRects[1].left = handleRects[5].left = bounds.left + (bounds.width() / 2) - holderHalfSize;
        handleRects[1].right = handleRects[5].right = handleRects[1].left + tooltipHolderSize;
        // top, center or bottom
        handleRects[0].top = handleRects[1].top = handleRects[2].top = bounds.top - holderHalfSize;
        handleRects[0].bottom = handleRects[1].bottom = handleRects[2].bottom = handleRects[2].top + tooltipHolderSize;
        handleRects[6].top = handleRects[5].top = handleRects[4].top = bounds.bottom - holderHalfSize;
        handleRects[6].bottom = handleRects[5].bottom = handleRects[4].bottom = handleRects[4].top + tooltipHolderSize;
        handleRects[7].top = handleRects[3].top = bounds.top + (bounds.height() / 2) - holderHalfSize;
        handleRects[3].bottom = handleRects[7].bottom = handleRects[7].top + tooltipHolderSize;
    }

    protected boolean onImageTouchDown(int touchX, int touchY) {
        lastX = touchX;
        lastY = touchY;
        activeHandle = -1;
        Rect hitRect = new Rect();
        // Each handle's hit area is grown by holderHalfSize on every side, so a 20 px handle
        // accepts touches over 40 px. Where areas overlap, the lowest index wins.
        for (int i = 0; i < 8; i++) {
            hitRect.set(handleRects[i].left - holderHalfSize, handleRects[i].top - holderHalfSize,
                handleRects[i].right + holderHalfSize, handleRects[i].bottom + holderHalfSize);
            if (hitRect.contains(touchX, touchY)) {
                activeHandle = i;
                break;
            }
        }
        if (activeHandle >= 0) {
            touchActive = true;
            return true;
        } else {
            if (imageOverlay.containsPoint(touchX, touchY)) {
                pressTime = System.currentTimeMillis();
                touchActive = true;
                moveCount = 0;
                // activeHandle is -1 on this branch, so a press inside the body starts a body
                // drag.
                isDragging = activeHandle < 0;
                return true;
            } else {
                // check touch area
                int mx = Math.abs(imageOverlay.bounds.centerX() - touchX);
                int my = Math.abs(imageOverlay.bounds.centerY() - touchY);
                double distance = Math.sqrt((mx * mx) + (my * my));
                if (distance > tooltipHolderInnerSize) {
                    finishEditing();
                }
            }
        }
        return false;
    }

    protected boolean onImageTouchMove(int touchX, int touchY) {
        // Repeated events at the same point neither count as moves nor change anything.
        if (lastX == touchX && lastY == touchY) {
            return true;
        }
        moveCount++;
        if (isDragging) {
            imageOverlay.offsetBounds(touchX - lastX, touchY - lastY);
        } else if (activeHandle >= 0) {
            Rect rect = imageOverlay.getBounds();
            int deltaY = touchY - lastY;
            int deltaX = touchX - lastX;
            int absDeltaY = Math.abs(deltaY);
            int absDeltaX = Math.abs(deltaX);
            // Both axes use the larger of |dx| and |dy|, each keeping its own sign, so a corner
            // moves both edges by the same amount. For example, dx=+3 and dy=-8 give mx=+8 and
            // my=-8. Middle handles use only one axis.
            int my = Math.max(absDeltaY, absDeltaX);
            if (deltaY < 0) {
                my = my * (-1);
            }
            int mx = Math.max(absDeltaY, absDeltaX);
            if (deltaX < 0) {
                mx = mx * (-1);
            }
            switch (activeHandle) {
            case 0:
            case 1:
            case 2:
                // The top edge stops addImgMinHeight above the bottom, and the other edges are
                // limited in the same way by the minimum width or height.
                rect.top = Math.min(rect.top + my, rect.bottom - addImgMinHeight);
                break;
            case 4:
            case 5:
            case 6:
                rect.bottom = Math.max(rect.bottom + my, rect.top + addImgMinHeight);
                break;
            }
            switch (activeHandle) {
            case 0:
            case 6:
            case 7:
                rect.left = Math.min(rect.left + mx, rect.right - addImgMinWidth);
                break;
            case 2:
            case 3:
            case 4:
                rect.right = Math.max(rect.right + mx, rect.left + addImgMinWidth);
                break;
            }
            // The rect from getBounds is edited in place, and applyBounds is then asked to use it
            // before the handles are laid out again.
            imageOverlay.applyBounds();
            updateImageHandles();
        } else {
            return false;
        }
        invalidate();
        lastX = touchX;
        lastY = touchY;
        return true;
    }

    protected boolean onImageTouchUp(int touchX, int touchY) {
        touchActive = false;
        if (isDragging) {
            isDragging = false;
            updateImageHandles();
            // A short tap opens the image options: at most 2 moves and no more than 500 ms. A
            // handle resize ends by just releasing the handle.
            if (moveCount <= 2) {
                long pressDuration = System.currentTimeMillis() - pressTime;
                if (pressDuration <= 500) {
                    showAddImageOptions();
                }
            }
        } else if (activeHandle >= 0) {
            activeHandle = -1;
        }
        invalidate();
        return true;
    }

    protected boolean onTooltipTouchDown(int touchX, int touchY) {
        lastX = touchX;
        lastY = touchY;
        activeHandle = -1;
        Rect hitRect = new Rect();
        for (int i = 0; i < 8; i++) {
            hitRect.set(handleRects[i].left - holderHalfSize, handleRects[i].top - holderHalfSize,
                handleRects[i].right + holderHalfSize, handleRects[i].bottom + holderHalfSize);
            if (hitRect.contains(touchX, touchY)) {
                activeHandle = i;
                break;
            }
        }
        if (activeHandle >= 0) {
            touchActive = true;
            return true;
        } else {
            if (tooltipOverlay.containsPoint(touchX, touchY)) {
                pressTime = System.currentTimeMillis();
                touchActive = true;
                moveCount = 0;
                isDragging = activeHandle < 0;
                return true;
            } else {
                // check touch area
                int mx = Math.abs(tooltipOverlay.bounds.centerX() - touchX);
                int my = Math.abs(tooltipOverlay.bounds.centerY() - touchY);
                double distance = Math.sqrt((mx * mx) + (my * my));
                // Tapping far enough from a bubble removes it if its text is empty and otherwise
                // paints it into the bitmap. In both cases drawing mode resumes.
                if (distance > tooltipHolderInnerSize) {
                    if (TextUtils.isEmpty(tooltipOverlay.text)) {
                        removeTextOverlay();
                    } else {
                        commitTooltipOverlay();
                    }
                    setDrawingMode(true);
                }
            }
        }
        return false;
    }

    protected boolean onTooltipTouchMove(int touchX, int touchY) {
        if (lastX == touchX && lastY == touchY) {
            return true;
        }
        moveCount++;
        if (isDragging) {
            tooltipOverlay.offsetBounds(touchX - lastX, touchY - lastY);
        } else if (activeHandle >= 0) {
            Rect rect = tooltipOverlay.getBounds();
            // Unlike image resizing, each axis uses its own raw delta here, and edges stop at half
            // the default bubble width or height.
            switch (activeHandle) {
            case 0:
            case 1:
            case 2:
                rect.top = Math.min(rect.top + (touchY - lastY), rect.bottom - tooltipHalfHeight);
                break;
            case 4:
            case 5:
            case 6:
                rect.bottom = Math.max(rect.bottom + (touchY - lastY), rect.top + tooltipHalfHeight);
                break;
            }
            switch (activeHandle) {
            case 0:
            case 6:
            case 7:
                rect.left = Math.min(rect.left + (touchX - lastX), rect.right - tooltipHalfWidth);
                break;
            case 2:
            case 3:
            case 4:
                rect.right = Math.max(rect.right + (touchX - lastX), rect.left + tooltipHalfWidth);
                break;
            }
            tooltipOverlay.applyBounds();
            // The text area is recomputed after the bubble's bounds change, before the handles
            // follow.
            tooltipOverlay.updateTextBounds();
            updateTooltipHandles();
        } else {
            return false;
        }
        invalidate();
        lastX = touchX;
        lastY = touchY;
        return true;
    }

    protected boolean onTooltipTouchUp(int touchX, int touchY) {
        touchActive = false;
        if (isDragging) {
            isDragging = false;
            updateTooltipHandles();
            // A short tap opens the text input dialog, under the same 2-move and 500 ms limits as
            // for images.
            if (moveCount <= 2) {
                long pressDuration = System.currentTimeMillis() - pressTime;
                if (pressDuration <= 500) {
                    showTextInputDialog();
                }
            }
        } else if (activeHandle >= 0) {
            activeHandle = -1;
        }
        invalidate();
        return true;
    }

    protected void dispatchImageTouch(int action, int touchX, int touchY) {
        if (action == MotionEvent.ACTION_DOWN) {
            onImageTouchDown(touchX, touchY);
        } else if (action == MotionEvent.ACTION_MOVE) {
            if (touchActive) {
                onImageTouchMove(touchX, touchY);
            }
        } else if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_OUTSIDE) {
            if (touchActive) {
                onImageTouchUp(touchX, touchY);
            }
        }
    }

    protected void dispatchTooltipTouch(int action, int touchX, int touchY) {
        if (action == MotionEvent.ACTION_DOWN) {
            onTooltipTouchDown(touchX, touchY);
        } else if (action == MotionEvent.ACTION_MOVE) {
            if (touchActive) {
                onTooltipTouchMove(touchX, touchY);
            }
        } else if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_OUTSIDE) {
            if (touchActive) {
                onTooltipTouchUp(touchX, touchY);
            }
        }
    }

    protected void cancelPendingRunnable() {
        if (handler != null) {
            if (pendingRunnable != null) {
                // The handler is dropped too, so postScrollRunnable creates a new one on the next
                // fling.
                handler.removeCallbacks(pendingRunnable);
                pendingRunnable = null;
            }
            handler = null;
        } else {
            pendingRunnable = null;
        }
    }

    protected void postScrollRunnable() {
        // pendingScroll is set before posting, so a new drag or press that arrives first can
        // cancel the fling.
        pendingScroll = true;
        if (handler == null) {
            // Handler() binds to the calling thread's looper. This is the UI thread here, since
            // posting comes from touch handling.
            handler = new Handler();
        }
        pendingRunnable = new ScrollRunnable(this);
        handler.post(pendingRunnable);
    }

    /**
     * Returns true only when a fling was pending and has now been stopped, with both velocities
     * zeroed.
     */
    public boolean cancelPendingScroll(boolean invalidate) {
        if (pendingScroll) {
            pendingScroll = false;
            cancelPendingRunnable();
            scrollVelocityX = scrollVelocityY = 0;
            if (invalidate) {
                invalidate();
            }
            return true;
        } else {
            return false;
        }
    }

    public void saveFullSnapshot() {
        // Marks the whole bitmap as dirty, so the next change can be undone completely. This also
        // clears redo.
        dirtyRect.top = dirtyRect.left = 0;
        dirtyRect.right = contentWidth;
        dirtyRect.bottom = contentHeight;
        saveUndoSnapshot(true);
    }

    public void expandDirtyRect(int size) {
        // Only an inverted rect saves nothing; a straight line or a dot (zero width or height) is
        // saved too. The rect is grown by size on each side and clamped to the bitmap. For
        // (3,5)-(50,60), size 8 and content 100x100, the result is (0,0)-(58,68).
        if (baseBitmap == null || dirtyRect.left > dirtyRect.right || dirtyRect.top > dirtyRect.bottom) {
            return;
        }
        dirtyRect.left =  Math.max(0, dirtyRect.left - size);
        dirtyRect.top = Math.max(0, dirtyRect.top - size);
        dirtyRect.right = Math.min(contentWidth, dirtyRect.right + size);
        dirtyRect.bottom = Math.min(contentHeight, dirtyRect.bottom + size);
        // clearRedo is true, so every new change drops the redo history.
        saveUndoSnapshot(true);
    }

    public void saveUndoSnapshot(boolean clearRedo) {
        if (snapshotRect == null) {
            // The dirty area must lie within the bitmap and have a positive width and height for
            // createBitmap to succeed.
            snapshotRect = new Rect(0, 0, dirtyRect.width(), dirtyRect.height());
        } else {
            snapshotRect.right = dirtyRect.width();
            snapshotRect.bottom = dirtyRect.height();
        }
        if (undoStack == null) {
            undoStack = new Stack();
        }
        Snapshot delInfo = null;
        // drop the oldest snapshots to keep at most 10
        while (undoStack.size() >= 10) {
            delInfo = (Snapshot) undoStack.get(0);
            BitmapRecycler.recycle(delInfo.bitmap);
            undoStack.remove(delInfo);
            delInfo = null;
        }
        // copy of the dirty area before it is drawn over
        final Bitmap newSnap = Bitmap.createBitmap(snapshotRect.right, snapshotRect.bottom, Bitmap.Config.ARGB_8888);
        final Canvas canvas = new Canvas(newSnap);
        canvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);
        // The source and destination rects are the same size, so the patch is an unscaled copy of
        // the dirty area.
        canvas.drawBitmap(baseBitmap, dirtyRect, snapshotRect, bitmapPaint);
        undoStack.push(new Snapshot(newSnap, dirtyRect.left, dirtyRect.top));
        dirtyRect.setEmpty();
        if (clearRedo) {
            releaseRedoStack();
        }
    }

    public void saveRedoSnapshot(Snapshot info) {
        if (baseBitmap == null || info == null) {
            return;
        }
        // The area is taken from the undo patch being restored, so the redo patch covers exactly
        // the pixels that undo replaces. The undo stack is left untouched.
        dirtyRect.left = info.left;
        dirtyRect.top = info.top;
        dirtyRect.right = dirtyRect.left + info.bitmap.getWidth();
        dirtyRect.bottom = dirtyRect.top + info.bitmap.getHeight();
        snapshotRect = new Rect(0, 0, dirtyRect.width(), dirtyRect.height());
        if (redoStack == null) {
            redoStack = new Stack();
        }
        Snapshot delInfo = null;
        // drop the oldest snapshots to keep at most 10
        while (redoStack.size() >= 10) {
            delInfo = (Snapshot) redoStack.get(0);
            BitmapRecycler.recycle(delInfo.bitmap);
            redoStack.remove(delInfo);
            delInfo = null;
        }
        // copy of the area that the undo is about to overwrite
        final Bitmap newSnap = Bitmap.createBitmap(snapshotRect.right, snapshotRect.bottom, Bitmap.Config.ARGB_8888);
        final Canvas canvas = new Canvas(newSnap);
        canvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);
        canvas.drawBitmap(baseBitmap, dirtyRect, snapshotRect, bitmapPaint);
        redoStack.push(new Snapshot(newSnap, dirtyRect.left, dirtyRect.top));
        dirtyRect.setEmpty();
    }

    public void releaseRedoStack() {
        recycleStack(redoStack);
        redoStack = null;
    }

    public boolean undo() {
        if (undoStack == null || undoStack.isEmpty()) {
            return false;
        }
        try {
            Snapshot info = (Snapshot) undoStack.pop();
            if (info == null) {
                return false;
            }
            // The redo copy has to be taken before the old pixels are drawn back, or it would
            // capture the restored image instead of the current one.
            saveRedoSnapshot(info);
            canvas.drawBitmap(info.bitmap, info.left, info.top, bitmapPaint);
            invalidate();
            // The popped patch has been painted, so its bitmap is recycled and is not used again.
            BitmapRecycler.recycle(info.bitmap);
            info = null;
            return true;
        } catch (Exception e) {
            LogUtils.error(e);
        }
        return false;
    }

    public boolean redo() {
        if (redoStack == null || redoStack.isEmpty()) {
            return false;
        }
        try {
            Snapshot info = (Snapshot) redoStack.pop();
            if (info == null) {
                return false;
            }
            // The current pixels go onto the undo stack without clearing redo, so repeated undo
            // and redo calls can alternate.
            restoreSnapshotRect(info);
            canvas.drawBitmap(info.bitmap, info.left, info.top, bitmapPaint);
            invalidate();
            BitmapRecycler.recycle(info.bitmap);
            info = null;
            return true;
        } catch (Exception e) {
            LogUtils.error(e);
        }
        return false;
    }

    public void restoreSnapshotRect(Snapshot info) {
        if (info == null) {
            return;
        }
        dirtyRect.left = info.left;
        dirtyRect.top = info.top;
        dirtyRect.right = dirtyRect.left + info.bitmap.getWidth();
        dirtyRect.bottom = dirtyRect.top + info.bitmap.getHeight();
        saveUndoSnapshot(false);
    }

    public void clearCanvas() {
        // The full snapshot comes first, so clearing can be undone.
        saveFullSnapshot();
        CanvasHelper.fill(canvas, 0, 0, contentWidth, contentHeight, backgroundColor);
    }

    public void setCanvasBackgroundColor(int color) {
        backgroundColor = color;
    }

    public void setBackgroundResId(int resId) {
        setBackgroundBitmap(DrawableLoader.loadBitmap(resId));
    }

    public void setBackgroundBitmap(Bitmap bgBitmap) {
        if (bgBitmap == null) {
            return;
        }
        // After an earlier save, dirtyRect is all zero, and this call then pushes a snapshot of a
        // strokeWidth square at the origin before the full one.
        expandDirtyRectByStroke();
        // White becomes the colour that later clearCanvas calls fill with.
        setCanvasBackgroundColor(Color.WHITE);
        saveFullSnapshot();
        // The background is drawn unscaled at the content origin and covers only as much as its
        // own size.
        canvas.drawBitmap(bgBitmap, 0, 0, bitmapPaint);
        invalidate();
    }

    public final boolean isDrawingMode() {
        return drawingMode;
    }

    public final void setDrawingMode(boolean enable) {
        drawingMode = enable;
    }

    public final int getColor() {
        return color;
    }

    public final void setColor(int newColor) {
        // Paint.setColor also sets the alpha, so a colour change after style 3 or 4 replaces that
        // style's half alpha or white.
        if (color != newColor) {
            color = newColor;
            drawPaint.setColor(newColor);
            textPaint.setColor(newColor);
            // Only a visible bubble uses textPaint on screen, so a redraw is requested just in
            // that case.
            if (tooltipOverlay != null) {
                invalidate();
            }
        }
    }

    public final int getBrushMode() {
        return brushMode;
    }

    public final boolean setBrushStyle(int newStyle) {
        return applyBrushStyle(newStyle, false);
    }

    public final boolean applyBrushStyle(int newStyle, boolean force) {
        if (brushMode == newStyle && !force) {
            return false;
        }
        brushMode = newStyle;
        // The transfer mode, colour and alpha are reset first so that settings from styles 3 and 4
        // do not carry into other styles.
        drawPaint.setXfermode(null);
        drawPaint.setColor(color);
        drawPaint.setAlpha(0xFF);
        // Style 1 blurs the stroke edges with radius 8, and style 2 embosses it with light from
        // (1,1,1). Style 3 paints half-transparent and only over existing non-transparent pixels
        // (SRC_ATOP), and style 4 paints white. Other values keep the previous mask filter but
        // still return true.
        switch (newStyle) {
        case 0:
            drawPaint.setMaskFilter(null);
            break;
        case 1:
            int sigma = 8;
            drawPaint.setMaskFilter(new BlurMaskFilter(sigma, BlurMaskFilter.Blur.NORMAL));
            break;
        case 2:
            drawPaint.setMaskFilter(new EmbossMaskFilter(new float[]{1,1,1}, 0.4f, 6, 3.5f));
            break;
        case 3:
            drawPaint.setMaskFilter(null);
            drawPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_ATOP));
            drawPaint.setAlpha(0x80);
            break;
        case 4:
            drawPaint.setMaskFilter(null);
            drawPaint.setColor(Color.WHITE);
            break;
        }
        return true;
    }

    public final int getStrokeWidth() {
        return strokeWidth;
    }

    public final boolean applyStrokeWidth(int width) {
        // Only a changed width updates the paint, and true reports that change.
        if (strokeWidth != width) {
            strokeWidth = width;
            drawPaint.setStrokeWidth(width);
            return true;
        }
        return false;
    }

    public final boolean setStrokeWidthIndex(int index, boolean log) {
        // An index out of range is rejected. The event is logged only when log is true and the
        // width actually changed.
        if (index < 0 || index >= BrushPresets.strokeWidths.length) {
            return false;
        }
        int newWidth = BrushPresets.strokeWidths[index];
        if (applyStrokeWidth(newWidth)) {
            if (log) {
                Prefs.logEvent("57368692476-2", index);
            }
            return true;
        }
        return false;
    }

    public final boolean hasImageOverlay() {
        return imageOverlay != null;
    }

    public void showAddImageOptions() {
        // Resetting pressTime makes the up handler's 500 ms check fail for this gesture, so a
        // second dialog does not open.
        pressTime = 0;
        new MaterialDialog.Builder(activity)
        .title(StringIds2.photoeditdraw_image_option)
        .items(ArrayIds.photoeditdraw_addimage_options)
        .itemsCallback(new AddImageCallback(this))
        .show();
    }

    public boolean addImageOverlay(Bitmap bitmap) {
        if (bitmap == null || imageOverlay != null) {
            return false;
        }
        int bitmap_w = bitmap.getWidth();
        int bitmap_h = bitmap.getHeight();
        // Only the longer side is limited, to two thirds of the view, and the aspect ratio is
        // kept. For example, a 1200x600 bitmap in a 480x800 view becomes 320x160 at left 80, top
        // 320.
        int maxWidth = 2 * viewWidth / 3;
        int maxHeight = 2 * viewHeight / 3;
        if (bitmap_w > bitmap_h) {
            if (bitmap_w > maxWidth) {
                bitmap_h = bitmap_h * maxWidth / bitmap_w;
                bitmap_w = maxWidth;
            }
        } else {
            if (bitmap_h > maxHeight) {
                bitmap_w = bitmap_w * maxHeight / bitmap_h;
                bitmap_h = maxHeight;
            }
        }
        int left = (viewWidth - bitmap_w) / 2;
        int top = (viewHeight - bitmap_h) / 2;
        // The overlay is placed in view coordinates, centred on the visible area. Only one image
        // overlay can exist at a time.
        imageOverlay = new ShadowBitmapItem(bitmap);
        currentOverlay = imageOverlay;
        imageOverlay.setDrawable(selectionDrawable);
        imageOverlay.setBounds(left, top, left + bitmap_w, top + bitmap_h);
        updateImageHandles();
        cancelPendingScroll(false);
        invalidate();
        return true;
    }

    public void removeImageOverlay() {
        removeImageOverlay(false);
    }

    public void removeImageOverlay(boolean showToast) {
        if (imageOverlay != null) {
            imageOverlay.recycle();
            imageOverlay = null;
            currentOverlay = null;
            invalidate();
            if (showToast) {
                ToastUtils.showToast(activity, DrawableLoader.getString(StringIds2.msg_delete_target_done).replace("target", DrawableLoader.getString(StringIds2.word_image)), Gravity.CENTER);
            }
        }
    }

    public final boolean hasTooltipOverlay() {
        return tooltipOverlay != null;
    }

    public boolean addTooltipOverlay() {
        TooltipOverlay overlay = new TooltipOverlay(textPaint);
        int tooltipLeft = (viewWidth - tooltipDefaultWidth) / 2;
        int tooltipTop = (viewHeight - tooltipDefaultHeight) / 2;
        addClickCount++;
        // The first call makes the count 1, which gives the second drawable widened 12 px to the
        // right. The next call uses the first drawable widened 12 px to the left, and the two then
        // alternate.
        if (addClickCount % 2 == 0) {
            overlay.setDrawable(tooltipDrawable1);
            overlay.setBounds(tooltipLeft - 12, tooltipTop, tooltipLeft + tooltipDefaultWidth, tooltipTop + tooltipDefaultHeight);
        } else {
            overlay.setDrawable(tooltipDrawable2);
            overlay.setBounds(tooltipLeft, tooltipTop, tooltipLeft + tooltipDefaultWidth + 12, tooltipTop + tooltipDefaultHeight);
        }
        return attachTooltipOverlay(overlay);
    }

    public boolean attachTooltipOverlay(TooltipOverlay overlay) {
        if (tooltipOverlay != null) {
            return false;
        }
        tooltipOverlay = overlay;
        currentOverlay = overlay;
        updateTooltipHandles();
        cancelPendingScroll(false);
        invalidate();
        // Leaving drawing mode sends the following touches to the tooltip handlers.
        setDrawingMode(false);
        return true;
    }

    public void showTextInputDialog() {
        // The dialog is prefilled with the bubble's current text and allows multiple lines.
        new MaterialDialog.Builder(activity)
        .title(StringIds2.word_tooltip)
        .content(StringIds2.msg_input_text)
        .inputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_MULTI_LINE)
        .input("", tooltipOverlay.text, new TextInputCallback(this))
        .show();
    }

    public void showTooltipOptions() {
        pressTime = 0;
        final int arrayId = ParseUtil.isEmpty(tooltipOverlay.text)?
            ArrayIds.APenAddTooltipOption1 : ArrayIds.APenAddTooltipOption2;
        String[] options = DrawableLoader.getStringArray(arrayId);
        // mark the current text size item
        final int itemIdx = tooltipTextSizeMode == 2? 1 : tooltipTextSizeMode == 1? 2 : 3;
        options[itemIdx] = options[itemIdx] + " \u221A";
        new MaterialDialog.Builder(activity)
        .title(StringIds2.TEXT)
        .items(options)
        .itemsCallback(new TooltipOptionCallback(this, arrayId))
        .show();
    }

    public void commitImageOverlay() {
        final Rect bounds = imageOverlay.getBounds();
        // Offsets are zero or negative, so adding their absolute value turns view coordinates into
        // bitmap coordinates. For example, an overlay at x=100 with the offset at -240 lands at
        // 340.
        imageOverlay.moveTo(bounds.left + Math.abs(scrollOffsetX), bounds.top + Math.abs(scrollOffsetY));
        // The selection frame is removed so that it is not painted into the bitmap.
        imageOverlay.setDrawable(null);
        dirtyRect.set(bounds);
        // Snapshotting a 5 px margin around the image before drawing lets undo remove it in a
        // single step.
        expandDirtyRect(5);
        imageOverlay.draw(canvas);
        removeImageOverlay();
    }

    public void commitTooltipOverlay() {
        final Rect bounds = tooltipOverlay.getBounds();
        int left = 0;
        int right = 0;
        if (tooltipOverlay.getDrawable() == tooltipDrawable1) {
            // The bounds already hold the 12 px widening from addTooltipOverlay, so the bubble
            // keeps its shown place and size, mapped to canvas coordinates as in
            // commitImageOverlay.
            left = bounds.left + Math.abs(scrollOffsetX);
            right = left + tooltipOverlay.getWidth();
        } else {
            left = bounds.left + Math.abs(scrollOffsetX);
            right = left + tooltipOverlay.getWidth();
        }
        int top = bounds.top + Math.abs(scrollOffsetY);
        // The height comes from the overlay itself, so the bubble is painted at its current size.
        int bottom = top + tooltipOverlay.getHeight();
        tooltipOverlay.setBounds(left, top, right, bottom);
        dirtyRect.set(tooltipOverlay.getBounds());
        expandDirtyRect(2);
        // The snapshot is taken before drawing, so undo removes the committed bubble.
        tooltipOverlay.draw(canvas);
        removeTextOverlay();
    }

    final void finishEditing() {
        // The image is painted into the bitmap before drawing mode resumes.
        commitImageOverlay();
        setDrawingMode(true);
        if (imageOverlay != null) {
            imageOverlay.recycle();
            imageOverlay = null;
            currentOverlay = null;
        }
    }

    public void clearOverlays() {
        removeTextOverlay();
        removeImageOverlay();
        invalidate();
    }

    public void removeTextOverlay() {
        removeTooltipOverlay(false);
    }

    public void removeTooltipOverlay(boolean showToast) {
        if (tooltipOverlay != null) {
            tooltipOverlay.recycle();
            tooltipOverlay = null;
            currentOverlay = null;
            invalidate();
            if (showToast) {
                ToastUtils.showToast(activity, DrawableLoader.getString(StringIds2.msg_delete_target_done).replace("target", DrawableLoader.getString(StringIds2.word_tooltip)), Gravity.CENTER);
            }
        }
    }

    public final Bitmap takeBaseBitmap() {
        // Hands the bitmap to the caller. After this the view no longer draws it, and release no
        // longer recycles it.
        Bitmap bitmap = baseBitmap;
        this.baseBitmap = null;
        return bitmap;
    }

    public void release() {
        // The flag makes release run only once, including the call from finalize.
        if (isReleased) {
            return;
        }
        isReleased = true;
        // The fling is cancelled first, so a runnable that is still posted is removed from the
        // handler before the state it would read is freed.
        cancelPendingRunnable();
        releaseResources();
        releaseUndoStack();
        releaseRedoStack();
        snapshotRect = null;
        currentOverlay = null;
        if (imageOverlay != null) {
            imageOverlay.recycle();
            imageOverlay = null;
        }
        if (tooltipOverlay != null) {
            tooltipOverlay.recycle();
            tooltipOverlay = null;
            ShadowBitmapItem.clearShadowCache();
        }
        // The bitmap is recycled and the field takes the value that BitmapRecycler.recycle
        // returns.
        baseBitmap = BitmapRecycler.recycle(baseBitmap);
        canvas = null;
        releaseHorizontalScrollBar();
        releaseVerticalScrollBar();
        viewBounds = null;
        handleRects = null;
        drawPaint = null;
        strokePath = null;
        pendingScroll = false;
        drawListener = null;
        activity = null;
    }

    protected void releaseResources() {
        // Each drawable field takes the value that BitmapRecycler.recycleDrawable returns for it.
        tooltipDrawable1 = BitmapRecycler.recycleDrawable(tooltipDrawable1);
        tooltipDrawable2 = BitmapRecycler.recycleDrawable(tooltipDrawable2);
        selectionDrawable = BitmapRecycler.recycleDrawable(selectionDrawable);
        scrollThumbDrawable = BitmapRecycler.recycleDrawable(scrollThumbDrawable);
        textPaint = null;
        fillPaint = null;
        strokePaint = null;
        bitmapPaint = null;
        dirtyRect = null;
    }

    @Override
    protected void finalize() throws Throwable {
        // A view that is collected without being released still frees its bitmaps, and the flag
        // prevents a second release.
        release();
        super.finalize();
    }

}
