/*
 * Draws three fixed-height result rows, one per category 1 to 3, each with an icon, the month
 * name, a count and a bar filled to that count's share of the checkable days. When the task has a
 * period, each row also draws a second bar that measures its count against the period's checkable
 * days; otherwise only a label and the second count are drawn. The activity constructor is the
 * only one that builds icons, paints, calendar and arrays. After it, call setDataSource first,
 * since it fixes the bar width and the period day count, then setData and setSecondData before the
 * first draw.
 */
package com.valdarex.view.misc.checkcal;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.view.View;

import app.res.ArrayIds;
import app.res.DrawableIds;
import app.res.StringIds2;
import core.app.common.display.DensityUtils;
import app.core.data.checkcal.CheckTaskInfo;
import app.core.util.BitmapRecycler;
import app.core.util.DrawableLoader;
import app.core.util.ParseUtil;

import com.valdarex.controller.misc.checkcal.AmznCheckTaskCalendarActivity;

import java.util.Calendar;

/**
 * 考勤日历记录界面
 */
public final class AmznCheckCalendarResultView extends View {
	private final static int paddingSmall = DensityUtils.dpToPx(5);
	private final static int iconSize = DensityUtils.dpToPx(21);
	private final static int labelWidth = DensityUtils.dpToPx(90);
	private final static int countWidth = DensityUtils.dpToPx(80);
	
	private final static int rowHeight = DensityUtils.dpToPx(30);
	public final static int totalHeight;
	private final static int gap = DensityUtils.dpToPx(5), rowGap = gap;
	private final static int rowTwoTop = rowGap + rowGap + rowHeight;
	private final static int rowThreeTop = rowTwoTop + rowGap + rowHeight;
	
	/**
	 * At one pixel per dp, (30 - 21) / 2 = 4 with the remainder dropped, which vertically centres
	 * the 21-pixel icon and bar in a 30-pixel row.
	 */
	private final static int iconInset = (rowHeight - iconSize) / 2; // 图标插入线条的内边距
	private final static int barInset = DensityUtils.dpToPx(5);
	
	/**
	 * Bar widths come from the screen width less both text columns, not from the view's measured
	 * width.
	 */
	private final static int fullWidth = DensityUtils.screenWidth - labelWidth - countWidth;
	private final static int barHalfWidth = fullWidth / 2; // 条形图绘制区域的半宽
	
	//基础文本内容的左侧X坐标
	private final static int dateTextX = paddingSmall + iconSize + paddingSmall;

	//计数内容右对齐绘制的X坐标
	private final static int countTextX = labelWidth - barInset;
	
	//第一组条形图绘制区域的左侧X坐标
	private final static int barLeft = labelWidth;
	
	//第一组条形图 内色块区域的左侧X坐标
	private final static int barLeftInner = barLeft + 2;
	
	//第二组条形图绘制区域的左侧X坐标
	private final static int barRightStart = barLeft + barHalfWidth + countWidth;
	
	//第二组条形图 内色块区域的左侧X坐标
	private final static int barRightInner = barRightStart + 2;
	
	//条形图的高度
	private final static int barHeight = iconSize;
	
	/**
	 * The fill sits 2 px inside the bar on the top, bottom and left; innerBarWidth trims 4 px so
	 * the right side matches.
	 */
	private final static int barInnerHeight = barHeight - 4;
	
	//第二组标签的绘制起点
	private final static int secondCountX = barHalfWidth + barLeft;
	/**
	 * countPaint is right-aligned, so this x is the right edge of the column between the two bars.
	 */
	private final static int secondCountTextX = secondCountX + countWidth - barInset;
	
	//没有第二组条形图时 标签的绘制起点
	private final static int emptyLabelX = barLeft + fullWidth;
	
	//没有第二组条形图时，计数内容的绘制起点
	private final static int emptyCountX = emptyLabelX + countWidth - barInset;
	
	private final static int textSize = DensityUtils.dpToPx(17);
	private static int baselineOffset; //基础文本的基线偏移量
	
	static {
		// The layout is one gap, then three rows each followed by one gap, plus one more gap at
		// the bottom: 5 gaps plus 3 rows. At one pixel per dp that is 5 * 5 + 3 * 30 = 115.
		totalHeight = rowThreeTop + rowGap + rowGap + rowHeight;
	}
	
	private CheckTaskInfo data; //考勤日历记录结果数据
	private boolean hasPeriod;
	private Calendar calendar;
	
	private Bitmap[] icons; //完成、进行中、失败的图标
	private int year, month, dayCount1, dayCount2;
	/**
	 * drawRow reads indexes 1 to 3, so each counts array needs at least four entries.
	 */
	private int[] counts1, counts2;
	private String monthName; //月份名称
	
	/**
	 * The counts that the cached texts and widths were last built for; -1 forces a rebuild on the
	 * next draw.
	 */
	private int[] lastCounts1, lastCounts2;
	private String[] secondCounts, percents, secondPercents, counts1Texts;
	
	private int[] widths1, barWidths2;
	private float[] ratios2;
	private int innerBarWidth; //条形图内色条的宽度
	
	private TextPaint countPaint, labelPaint, percentPaint;
	private Paint borderPaint, barBgPaint, barBorderPaint, barFillPaint;
	private Rect barRect, barFillRect;
	
	private String allLabel;
	private int barWidth;
	private String[] monthNames;
	
	private boolean recycled;
	
	/**
	 * The flag keeps the bitmaps from being recycled twice. After this no draw may run, since
	 * drawRow reads the nulled paints and arrays.
	 */
	public void recycle() {
		if(recycled) return;
		recycled = true;
		
		BitmapRecycler.recycleAll(icons);
		
		calendar = null;
		labelPaint = null;
		countPaint = null;
		barFillPaint = null;
		barBorderPaint = null;
		barBgPaint = null;
		borderPaint = null;
		barFillRect = null;
		barRect = null;
		lastCounts1 = null;
		lastCounts2 = null;
		counts2 = null;
		counts1 = null;
		ratios2 = null;
		secondPercents = null;
		percents = null;
		barWidths2 = null;
		widths1 = null;
		monthNames = null;
		allLabel = null;
	}
	
	@Override
	protected void finalize() throws Throwable {
		// After an explicit recycle, the flag makes this call do nothing.
		recycle();
		super.finalize();
	}
	
	@Override
	protected void onDraw(Canvas canvas) {
		// Each row is drawn at its fixed top. setDataSource, setData and setSecondData must all
		// have run, since drawRow reads counts1, counts2 and their caches.
		drawRow(canvas, 1, rowGap);
		drawRow(canvas, 2, rowTwoTop);
		drawRow(canvas, 3, rowThreeTop);
	}
	
	/**
	 * 绘制一行（完成、进行中、失败）
	 * @param canvas 画布
	 * @param typeId 条目类别：1=完成，2=进行中，3=失败
	 * @param top 该行绘制的顶部Y坐标
	 */
	protected void drawRow(Canvas canvas, final int typeId, int top) {
		// Texts and the bar width are rebuilt only when the count has changed, so an unchanged
		// count costs no formatting on a redraw.
		if(lastCounts1[typeId] != counts1[typeId]) {
			//更新数据
			lastCounts1[typeId] = counts1[typeId];
			
			counts1Texts[typeId] = String.valueOf(counts1[typeId]);
			
			// A month with no checkable days, or a count of zero or less, gets 0% and an empty
			// bar, which also avoids dividing by zero.
			if(dayCount1 <= 0 || counts1[typeId] <= 0) {
				percents[typeId] = "0%";
				widths1[typeId] = 0;
			} else {
				// Example: 6 of 20 checkable days gives 6 * 100 / 20.0 = 30.0, shown as "30.0%".
				// With innerBarWidth 200 the fill is floor(200 * 30 / 100) = 60 px.
				float ratio = counts1[typeId] * 100 / (float)dayCount1;
				percents[typeId] = String.format("%.1f", ratio) + "%";
				widths1[typeId] = ratio == 0 ? 0 : (int)Math.floor((innerBarWidth * ratio) / 100);
			}
		}
		
		//条目图标
		canvas.drawBitmap(icons[typeId - 1], paddingSmall, top + iconInset, null);
		
		//条目描述文本
		int baseline = top + baselineOffset;
		canvas.drawText(monthName, dateTextX, baseline, labelPaint);
		
		//条目统计次数
		canvas.drawText(counts1Texts[typeId], countTextX, baseline, countPaint);
		
		//绘制条形图背景和边框
		int barTop = top + iconInset;
		barRect.set(barLeft, barTop, barLeft + barWidth, barTop + barHeight);
		canvas.drawRect(barRect, barBgPaint);
		canvas.drawRect(barRect, borderPaint);
		
		//绘制内条形区域
		barFillRect.set(barLeftInner, barTop + 2, barLeftInner + widths1[typeId], barTop + 2 + barInnerHeight);
		// The fill rect is set even when empty, but it is drawn only for a positive width.
		if(widths1[typeId] > 0) {
			canvas.drawRect(barFillRect, barFillPaint);
			canvas.drawRect(barFillRect, barBorderPaint);
		}
		
		//条目比例文本
		canvas.drawText(percents[typeId], barRect.centerX(), baseline, percentPaint);
		
		//绘制 第二组数据-----------------------------------
		if(hasPeriod) {
			if(lastCounts2[typeId] != counts2[typeId]) {
				//更新数据
				lastCounts2[typeId] = counts2[typeId];
				
				secondCounts[typeId] = String.valueOf(counts2[typeId]);
				
				// Only a count of exactly zero, or no checkable days in the period, gives 0%.
				// Example: 45 of 150 days gives 30.0%, and an inner width of 100 gives a 30 px
				// fill.
				if(dayCount2 > 0 && counts2[typeId] != 0) {
					ratios2[typeId] = counts2[typeId] * 100 / (float)dayCount2;
					secondPercents[typeId] = String.format("%.1f", ratios2[typeId]) + "%";
					barWidths2[typeId] = (int) (innerBarWidth * ratios2[typeId] / 100);
				} else {
					ratios2[typeId] = 0;
					secondPercents[typeId] = "0%";
					barWidths2[typeId] = 0;
				}
			}
			
			// Recomputed from the cached ratio on every draw, giving the same width as the rebuild
			// branch.
			barWidths2[typeId] = (int) (ratios2[typeId] == 0 ? 0 : innerBarWidth * ratios2[typeId] / 100);
			
			// 绘制描述标签
			canvas.drawText(allLabel, secondCountX, baseline, labelPaint);
			
			//绘制条目统计次数
			canvas.drawText(secondCounts[typeId], secondCountTextX, baseline, countPaint);
			
			//绘制条形图背景和边框
			barRect.left = barRightStart;
			// Only the horizontal edges move. The top and bottom set for the first bar carry over,
			// and barFillRect below does the same.
			barRect.right = barRightStart + barWidth;
			canvas.drawRect(barRect, barBgPaint);
			canvas.drawRect(barRect, borderPaint);
			
			//绘制内条形区域
			if(ratios2[typeId] > 0) {
				barFillRect.left = barRightInner;
				barFillRect.right = barRightInner + barWidths2[typeId];
				canvas.drawRect(barFillRect, barFillPaint);
				canvas.drawRect(barFillRect, barBorderPaint);
			}
			
			//条目比例文本
			canvas.drawText(secondPercents[typeId], barRect.centerX(), baseline, percentPaint);
			
		} else {
			// Without a period only the second count text is kept current; no ratio or bar is
			// computed.
			if(lastCounts2[typeId] != counts2[typeId]) {
				//更新数据
				lastCounts2[typeId] = counts2[typeId];
				secondCounts[typeId] = String.valueOf(counts2[typeId]);
			}
			
			//绘制描述标签
			canvas.drawText(allLabel, emptyLabelX, baseline, labelPaint);
			
			//绘制条目统计次数
			canvas.drawText(secondCounts[typeId], emptyCountX, baseline, countPaint);
		}
	}
	
	/**
	 * 根据给定范围，计算可以打卡的天数
	 */
	protected int countDays(final int from, final int to) {
		// Calendar months are 0-based while month is 1-based. Starting from the weekday of day
		// from, every day up to to, inclusive, is counted when data.weekdays has a positive entry
		// for its weekday, indexed 0 = Sunday. Example: days 1 to 7 cover each weekday once, so
		// the result is the number of marked weekdays; from greater than to gives 0.
		calendar.set(year, month - 1, from);
		
		//星期日为0、周一为1、..周六为6（默认为 1=星期日、2=星期一、6=星期五..）
		int day = calendar.get(Calendar.DAY_OF_WEEK) - 1;
		
		int count = 0;
		for(int i = from; i <= to; i++) {
			// weekdays needs seven entries, one for each weekday index 0 to 6.
			if(data.weekdays[day] > 0) count++;
			
			//周六之后回到周日
			if(day == 6) day = 0;
			else day++;
		}
		
		return count;
	}
	
	/**
	 * 设置数据
	 * @param year 年份
	 * @param month 月份
	 * @param dateCount 当月天数
	 * @param datas 各类别的统计次数
	 */
	public void setData(int year, int month, int dateCount, int[] datas) {
		// Requires setDataSource first, since this reads data and hasPeriod, and the activity
		// constructor, which builds monthNames and calendar.
		this.year = year;
		this.month = month;
		counts1 = datas;
		monthName = monthNames[month - 1];
		
		//数据刷新监测
		lastCounts1 = new int[]{-1, -1, -1, -1};
		percents = new String[4];
		counts1Texts = new String[4];
		
		if(!hasPeriod) {
			dayCount1 = countDays(1, dateCount); //计算月中可用于打卡的天数
		} else {
			//当前月可能存在截至或者准备日期
			int startMonth = data.startYearMonth, endMonth = data.endYearMonth;
			// Year Y and month M become Y * 100 + M, so months compare in order across years.
			// startYearMonth and endYearMonth must use the same encoding for the range test to
			// hold.
			int curDate = year * 100 + month;
			
			if(!(curDate < startMonth || curDate > endMonth)) {
				//月份在两者之间,计算天数的时候以1号为起点即可：to 则判断是否超月底，是否和end同月并采取对应处理
				if(curDate == startMonth) {
					//与起始日期同月
					if(curDate == endMonth) {
						//本月即起始也是结束月
						dayCount1 = countDays(data.startDate[2], data.endDate[2]);
					} else {
						//从开始日期开始
						dayCount1 = countDays(data.startDate[2], dateCount);
					}
				} else if(curDate == endMonth) {
					//与结束日期同月：计算月初和结束日期之间天数
					dayCount1 = countDays(1, data.endDate[2]);
				} else {
					//月份在两者之间：计算一整月的天数
					dayCount1 = countDays(1, dateCount);
				}
			} else {
				// A month outside the period has no checkable days, so every first bar shows 0%.
				dayCount1 = 0;
			}
		}
	}
	
	/**
	 * 设置数据源（无期间时不显示第二组条形图）
	 * @param source 数据源
	 */
	public void setDataSource(CheckTaskInfo source) {
		// Must run before setData; it also needs calendar from the activity constructor.
		data = source;
		hasPeriod = data.hasPeriod();
		
		if(hasPeriod) {
			// With a period, each of the two bars takes half the space less the inset; without
			// one, a single bar spans the full width less the inset.
			barWidth = barHalfWidth - barInset;
			barWidths2 = new int[4];
	        
	        // Steps the weekday from startDate the same way countDays does, counting marked
	        // weekdays over cycle days. startDate holds year, month and day, in that order. A
	        // cycle of zero or less leaves dayCount2 at 0.
	        final int cycle = ParseUtil.daysBetween(data.endDate, data.startDate);
	        dayCount2 = 0;
	        calendar.set(data.startDate[0], data.startDate[1] - 1, data.startDate[2]);
	        int day = calendar.get(Calendar.DAY_OF_WEEK) - 1;
	        for(int i = 0; i < cycle; i++) {
	        	if(data.weekdays[day] > 0) dayCount2++;
	        	
	        	//周六之后回到周日
				if(day == 6) day = 0;
				else day++;
	        }
        } else {
			barWidth = fullWidth - barInset;
			// -1 marks the no-period case; drawRow never reads dayCount2 then.
			dayCount2 = -1;
        }
		
		// Example: a barWidth of 200 leaves at most 196 px for the fill, 2 px inside each side.
		innerBarWidth = barWidth - 4;
	}
	
	/**
	 * 设置第二组数据
	 * @param datas 各类别的统计次数
	 */
	public void setSecondData(int[] datas) {
		counts2 = datas;
		lastCounts2 = new int[]{-1, -1, -1, -1};
		secondPercents = new String[4];
		secondCounts = new String[4];
	}
	
    /////////////////////////////////////////////////////////////////////////////////////////////////////
    //VIEW
    /////////////////////////////////////////////////////////////////////////////////////////////////////
    
    public AmznCheckCalendarResultView(Context context, AttributeSet attrs) {
        // This constructor and the next leave icons, paints, calendar and arrays unset, so only
        // the activity constructor yields a view that the setters and drawing can use.
        super(context, attrs);
    }

    public AmznCheckCalendarResultView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
	
	public AmznCheckCalendarResultView(AmznCheckTaskCalendarActivity activity) {
		super(activity);
		
		int[] iconIds = new int[]{
			DrawableIds.checkcal_done,
			DrawableIds.checkcal_progress,
			DrawableIds.checkcal_fail
		};
		
		icons = new Bitmap[3];
		for(int i = 0; i < 3; i++) {
			// Each icon is scaled to an iconSize square; drawRow picks icons[typeId - 1], so this
			// order follows categories 1 to 3.
			icons[i] = DrawableLoader.loadBitmap(iconIds[i], iconSize, iconSize);
		}
		
		calendar = Calendar.getInstance();
		
    	final int blue = Color.rgb(79, 129, 189); // 色条颜色
    	
    	//本地画笔
    	countPaint = new TextPaint(TextPaint.ANTI_ALIAS_FLAG);
    	countPaint.setTextSize(textSize);
    	countPaint.setFakeBoldText(true); //仿粗体加粗
    	countPaint.setColor(blue);
    	countPaint.setTextAlign(Paint.Align.RIGHT);
    	
    	labelPaint = new TextPaint(TextPaint.ANTI_ALIAS_FLAG);
		labelPaint.setTextSize(textSize);
		labelPaint.setTextScaleX(0.9f);
		labelPaint.setColor(Color.BLACK);
		
		percentPaint = new TextPaint(TextPaint.ANTI_ALIAS_FLAG);
		percentPaint.setTextSize(textSize);
		percentPaint.setColor(Color.WHITE);
		percentPaint.setTextAlign(Paint.Align.CENTER);
		
		borderPaint = new Paint(TextPaint.ANTI_ALIAS_FLAG);
		borderPaint.setColor(Color.GRAY);
		borderPaint.setStyle(Paint.Style.STROKE);
		borderPaint.setStrokeWidth(2);
		
		barBgPaint = new Paint(TextPaint.ANTI_ALIAS_FLAG);
		barBgPaint.setStyle(Paint.Style.FILL);
		barBgPaint.setColor(Color.LTGRAY);
		
		// Copies borderPaint's stroke style and width and changes only the colour; barFillPaint
		// likewise copies the fill style of barBgPaint.
		barBorderPaint = new Paint(borderPaint);
		barBorderPaint.setColor(Color.rgb(56, 93, 138));
		
		barFillPaint = new Paint(barBgPaint);
		barFillPaint.setColor(blue);
		
		// This centres the text box in a row. With a 30 px row, 17 px text and a descent of 4: 30
		// - 4 - (13 / 2 = 6) = 20. The field is static, so each constructed view rewrites the same
		// shared value.
		baselineOffset = rowHeight - (int)labelPaint.descent()
				- ((rowHeight - textSize) / 2);
		
		
		barRect = new Rect();
		barFillRect = new Rect();
		
		// Sized four so category indexes 1 to 3 can be used directly; barWidths2 is allocated only
		// in setDataSource, and only when there is a period.
		ratios2 = new float[4];
		widths1 = new int[4];
		
		// setData indexes this array by month - 1.
		monthNames = DrawableLoader.getStringArray(ArrayIds.simple_months);
		// One shared label for the second column of every row, with a colon appended.
		allLabel = DrawableLoader.getString(StringIds2.word_all) + ":";
	}
}
