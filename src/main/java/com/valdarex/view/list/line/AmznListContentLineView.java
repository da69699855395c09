/*
 * A list row view that shows either a title line (TitleItem) or one content item, drawing the
 * content in one of three child layouts picked by the shared thumbMode: 1 a simple text line, 2 a
 * detail line with a thumbnail, 3 a strip of three thumbnail cells. Static init and release count
 * references and own the resources every row shares, such as the inflater, the group color cache
 * and the icon id arrays. init must run before any row is built, because the constructors inflate
 * through that static inflater. Modes are set statically and read at bind time: bindContent copies
 * viewMode into displayMode, fills the item's texts through updateTimeText, then hands off to
 * bindSimpleRow, bindDetailRow or bindThumbRow, hiding the layout of a mode it leaves. Images a
 * row loads are tracked by state codes, so that only loaded bitmaps are recycled when a layout is
 * hidden or refreshed, or the row is recycled.
 */
package com.valdarex.view.list.line;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.Html;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import core.app.common.display.DensityUtils;
import app.core.lib.list.model.ThumbnailLoader;
import app.core.lib.list.model.item.ContentItem;
import app.core.lib.list.model.item.ItemStore;
import app.core.lib.list.model.item.StringUtil;
import app.core.lib.list.model.item.TitleItem;
import app.core.lib.list.model.row.ListRow;
import app.common.core.data.group.MemoGroup;
import app.common.core.data.group.GroupManager;
import app.core.lib.note.data.MemoRecord;
import app.core.lib.record.EventRecord;
import app.core.lib.record.NoteRecord;
import app.core.util.BitmapRecycler;
import app.core.util.DrawableLoader;
import app.core.util.ParseUtil;
import app.res.ArrayIds;
import app.res.DrawableIds;
import app.res.LayoutIds;
import app.res.StringIds2;
import app.res.ViewIds;

public final class AmznListContentLineView extends FrameLayout implements View.OnClickListener, View.OnLongClickListener {
	
	/**
	 * Only a change of mode does anything. Mode 2 builds BitmapFactory options with inSampleSize
	 * 2, which BitmapFactory reads as one pixel of every two in each direction, a quarter of the
	 * pixels. Modes 1 and 3 clear the options. Any other value keeps the options of the earlier
	 * mode. The options reach only the detail layout's thumbnail loads; the three-cell strip
	 * passes null.
	 */
	public static void setThumbMode(int iThumbMode) {
		if (thumbMode != iThumbMode) {
			thumbMode  = iThumbMode;
			switch (thumbMode) {
			case 1:
				thumbOptions = null;
				break;
			case 2:
				thumbOptions = new BitmapFactory.Options();
				thumbOptions.inSampleSize = 2;
				break;
			case 3:
				thumbOptions = null;
				break;
			}
		}
	}
	/**
	 * When on, simple and detail rows paint their background view with the color chosen by
	 * applyBackgroundColor. When off, the simple row hides that view and the detail row makes it
	 * transparent. The flag is read at bind time, so rows already bound keep their look until they
	 * are rebound.
	 */
	public static void setHighlightSelected(boolean highlightSelected) {
		AmznListContentLineView.highlightSelected = highlightSelected;
	}
	
	private TextView titleView;
	
	private LinearLayout simpleRow;
	private TextView simpleTitleView;
	private TextView simpleTimeView;
	private TextView simplePriorityView;
	private TextView simpleExtraView;
	private TextView simpleGroupView;
	private LinearLayout simpleDetailRow;
	private LinearLayout simpleIconsLayout;
	private ImageView simpleRadioIcon;
	private View simpleCheckBg;
	
	private LinearLayout detailRow;
	private TextView detailTitleView;
	private TextView detailDatetimeView;
	private TextView detailGroupView;
	private TextView detailTagsView;
	private TextView detailPriorityView;
	private LinearLayout detailIconsLayout;
	private ImageView detailRadioIcon;
	private ImageView detailThumbIcon;
	private View detailBackground;

	private FrameLayout noneLayout;
	private LinearLayout thumbRow; 
	/**
	 * Three cells, indexed the same way as rowDataArray and the arrays inside thumbData.
	 */
	private LinearLayout thumbContainers[];
	private TextView thumbTitles[];
	private LinearLayout thumbIconLayouts[];
	private ImageView thumbImages[];
	
	/**
	 * The static modes are shared by every row. radioMode shows selection marks, viewMode is the
	 * text layout copied into each row's displayMode at bind, thumbMode picks the layout, and
	 * sortMode picks which time is shown.
	 */
	private static boolean radioMode;
	private static int viewMode;
	private static int thumbMode;
	private static int sortMode;
	/**
	 * Set by recycle so its release steps run a single time.
	 */
	private boolean recycled;
	/**
	 * Compared with rowData.id in bindContent to skip an unchanged rebind. It is set back to 0
	 * when the simple or detail mode is left, or when a title is bound.
	 */
	private int rowId;
	/**
	 * displayMode is this row's copy of viewMode from its last content bind. rowType is the
	 * thumbMode it was last laid out for, and is 0 before the first content bind.
	 */
	private int displayMode;
	private int rowType;
	/**
	 * State of detailThumbIcon: 0 nothing set yet, 1 a loaded bitmap this row recycles, 2 a
	 * placeholder or logo resource, 3 the lock resource. thumbData.states uses the same codes per
	 * cell.
	 */
	private int iconState;
	
	/**
	 * content is the item last bound, of either kind. contentItem and simpleItem are its typed
	 * forms, and after a bind at most one of them is set.
	 */
	private ListRow rowData;
	private ItemStore content;
	private ContentItem contentItem;
	private TitleItem simpleItem;
	
	/**
	 * In strip mode the row binds up to three ListRows from contentItem.rows, together with the
	 * per-cell thumbData. In other modes these are null and rowData holds the single row.
	 */
	private ListRow[] rowDataArray;
	private LineContentData thumbData;
	
	private static boolean highlightSelected;
	/**
	 * True after a bind. A later bind of the same item is skipped until markUnbound clears it.
	 */
	private boolean bound;
	
	public AmznListContentLineView(Context context) {
		super(context);
		
		inflateLayout();
		return;
	}
	public AmznListContentLineView(Context context, AttributeSet attrs) {
		super(context, attrs);
		
		inflateLayout();
		return;
	}
	public AmznListContentLineView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		
		inflateLayout();
		return;
	}
	
	private final void inflateLayout() {
		// The static inflater is only set by init, so building a row before init throws a
		// NullPointerException here.
		layoutInflater.inflate(LayoutIds.memo_list_row_ctnt, this, true);
	}
	
	private static Context appContext;
	protected static LayoutInflater layoutInflater;
	private static int refCount;
	
	/**
	 * Shared by every row and owned by the init/release reference count. groupCache maps a groupId
	 * to its MemoGroup, so each group's color is read from GroupManager only once until release.
	 */
	private static GroupManager dataManager;
	private static SparseArray groupCache;
	private static int[] repeatIcons;
	private static int[] alarmIcons;
	private static int[] repeatAndAlarmIcons;
	private static BitmapFactory.Options thumbOptions;
	private static int[] listIconResIds;
	
	/**
	 * Each call counts one more user and replaces appContext. Only the first call, made while the
	 * count is 0, loads item resources, resets the modes to 0 and off, and builds the inflater,
	 * cache and icon arrays. The one- and two-entry arrays are what addResIcons gets for repeat,
	 * alarm, or both.
	 */
	public static void init(Context context) {
		appContext = context;
		if (refCount++ == 0) {
			TitleItem.initResources(context);
			ContentItem.initResources(context);
			ItemStore.initResources(context);
			
			viewMode = 0;
			thumbMode  = 0;
			radioMode = false;
			layoutInflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			dataManager = GroupManager.getInstance(context);
			groupCache = new SparseArray();
			repeatIcons = new int[1];
			repeatIcons[0] = DrawableIds.submemo_listicon_repeat;
			alarmIcons = new int[1];
			alarmIcons[0] = DrawableIds.submemo_listicon_alarm;
			repeatAndAlarmIcons = new int[2];
			repeatAndAlarmIcons[0] = DrawableIds.submemo_listicon_repeat;
			repeatAndAlarmIcons[1] = DrawableIds.submemo_listicon_alarm;
			
			listIconResIds = DrawableLoader.getResourceIds(ArrayIds.submemoListIcons, 0);
		}
		return;
	}
	
	/**
	 * Pairs with init. A call while the count is already 0 does nothing. Only the call that brings
	 * the count to 0 frees the item resources, the cache, the icon arrays, the thumbnail options
	 * and the click listener. The inflater, appContext and listIconResIds stay set.
	 */
	public static final void release() {
		if (refCount > 0) {
			refCount--;
			if (refCount == 0) {
				ContentItem.releaseResources();
				TitleItem.releaseResources();
				ItemStore.releaseResources();
				
				thumbOptions = null;
				repeatAndAlarmIcons = null;
				alarmIcons = null;
				repeatIcons = null;
				if (groupCache != null) {
					groupCache.clear();
					groupCache = null;
				}
				dataManager = null;
				listener = null;
			}
		}
		return;
	}
	
	/**
	 * Empties each image before removing the children, and casts every child to ImageView, which
	 * is how addIcons and addResIcons create them.
	 */
	private void clearIcons(LinearLayout iconLayout) {
		final int NUM_ICON = iconLayout.getChildCount();
		if (NUM_ICON > 0) {
			for (int idx = 0; idx < NUM_ICON; idx++) {
				((ImageView)iconLayout.getChildAt(idx)).setImageBitmap(null);
			}
			iconLayout.removeAllViews();
		}
		return;
	}
	
	/**
	 * A kind-0 row with no color of its own takes its group's color, fetched from DataManager
	 * and cached by groupId. A group that is not found gives white and is looked up again on every
	 * bind. Once release has dropped the cache, such rows get color 0, which is fully transparent.
	 * Kinds not listed stay white.
	 */
	private void applyBackgroundColor(View view) {
		int bgColor = 0xFFFFFFFF;
		final ListRow row = rowData;
		switch (row.kind) {
		case 0:
			bgColor = row.color;
			if (bgColor == 0) {
				if (groupCache != null) {
					boolean fromDb = false;
					MemoGroup group = (MemoGroup)groupCache.get(row.groupId);
					if (group == null) {
						group = dataManager.getGroup(rowData.groupId);
						fromDb = true;
					}
					if (group != null) {
						if (fromDb == true) {
							groupCache.put(rowData.groupId, group);
						}
						bgColor = group.getColor();
					} else {
						bgColor = 0xFFFFFFFF;
					}
				}
			}
			break;
		case 1:
			// Event rows use the event's own color, and an event row without a payload is opaque
			// black.
			bgColor = (row.payload != null) ? ((EventRecord)row.payload).color : 0xFF000000;
			break;
		case 2:
			bgColor = 0xFF0000FF;
			break;
		case 3:
			bgColor = 0xFF2BBCEF;
			break;
		case 5:
			bgColor = 0xFF950404;
			break;
		case 6:
			bgColor = 0xFF2359A5;
			break;
		case 7:
		case 8:
			bgColor = 0xFF6D76A9;
			break;
		}
		
		view.setBackgroundColor(bgColor);
		return;
	}
	
	/**
	 * Recycles the bitmap this view loaded last time (state 1) before a new image is set. It then
	 * picks in order: a locked row shows the lock, a kind-1 row a fixed logo, and any other row
	 * its thumbnail, loaded with the shared thumbOptions. If no thumbnail comes back, the empty
	 * placeholder is shown.
	 */
	private void loadDetailIcon() {
		if (iconState == 1) {
			BitmapRecycler.recycle(detailThumbIcon);
		}
		iconState = 0;
		
		final ListRow row = rowData;
		if (row.locked == true) {
			iconState = 3;
			detailThumbIcon.setImageResource(DrawableIds.ic_lock_black_48dp);
		} else if (row.kind == 1) {
			iconState = 2;
			detailThumbIcon.setImageResource(DrawableIds.icons8_google_logo);
		} else {
			final Bitmap thumb = ThumbnailLoader.loadThumbnail(row.id, thumbOptions);
			if (thumb != null) {
				iconState = 1;
				detailThumbIcon.setImageBitmap(thumb);
			}
		}
		if (iconState == 0) {
			iconState = 2;
			detailThumbIcon.setImageResource(DrawableIds.img114x112_empty_thumb);
		}
		return;
	}
	private void bindDetailRow() {
		// A missing row shows the none layout in place of the detail line. showNoneRow reads
		// contentItem, which bindContent has already set.
		if (rowData == null) {
			hideDetailRow();
			
			showNoneRow();
			return;
		} else {
			detailRow.setVisibility(View.VISIBLE);
			
			// Radio mode shows a checked or unchecked mark from contentItem.checked. Outside radio
			// mode the mark is hidden once and its image dropped; later binds skip this because
			// the view is already GONE.
			if (radioMode == true) {
				detailRadioIcon.setVisibility(View.VISIBLE);
				detailRadioIcon.setImageResource((contentItem.checked == true) ?
						DrawableIds.amzrenew_radio_on : DrawableIds.amzrenew_radio);
			} else {
				if (detailRadioIcon.getVisibility() != View.GONE) {
					detailRadioIcon.setVisibility(View.GONE);
					detailRadioIcon.setImageBitmap(null);
					BitmapRecycler.recycle(detailRadioIcon);
				}
			}
			loadDetailIcon();
			// New items get a red bold marker character before the title, built as HTML.
			if (contentItem.isNew == true) {
				detailTitleView.setText(Html.fromHtml("<font color=#ff0000><b>\u24dd</b></font>"+contentItem.title));
			} else {
				detailTitleView.setText(contentItem.title);
			}
			detailGroupView.setText(contentItem.groupName);
			// An empty or null tag text shows a lone "#".
			if (TextUtils.isEmpty(contentItem.tagsText) == true) {
				detailTagsView.setText("#");
			} else {
				detailTagsView.setText(contentItem.tagsText);
			}
			
			// Modes 1, 2 and 4 show date and time joined by a space, mode 3 shows only the time,
			// and any other mode sets nothing here.
			switch (displayMode) {
			case 1:
			case 2:
			case 4:
				detailDatetimeView.setText(contentItem.dateText+" "+contentItem.timeText);
				break;
			case 3:
				detailDatetimeView.setText(contentItem.timeText);
				break;
			}
			// The detail layout shows stars with no prefix, so priority 2 gives "★★☆☆☆" and
			// priority 0 clears the field.
			setPriorityStars(detailPriorityView, null);
			
			addIcons(detailIconsLayout, rowData.getIconIds());
			
			if (highlightSelected == true) {
				applyBackgroundColor(detailBackground);
			} else {
				detailBackground.setBackgroundColor(0x00000000);
			}
		}
		return;
	}
	private void bindTitle() {
		final ItemStore item = simpleItem;
		if (item != null) {
			titleView.setText(item.title);
		} else {
			titleView.setText(null);
		}
		return;
	}
	/**
	 * The prefix is followed by five star characters, filled for each step below the priority and
	 * hollow after it. For priority 3 and prefix "09:30\n" the text is "09:30\n★★★☆☆", and any
	 * priority above 5 gives five filled stars. A priority of 0 or less clears the view, and the
	 * prefix, often the time, is dropped with it.
	 */
	private void setPriorityStars(TextView priorityView, String prefix) {
		final int priority = rowData.priority;
		if (priority > 0) {
			StringBuilder str;
			if (prefix != null) {
				str = new StringBuilder(prefix);
			} else {
				str = new StringBuilder(5);
			}
			for (int starIdx = 0; starIdx < 5; starIdx++) {
				if (priority > starIdx) {
					str.append("★");
				} else {
					str.append("☆");
				}
			}
			priorityView.setText(str.toString());
		} else {
			priorityView.setText(null);
		}
		return;
	}
	/**
	 * As in bindDetailRow, a missing row falls back to the none layout. Modes 1 and 4 show sub and
	 * extra text, time with stars, and the row's icons; mode 1 puts tags where mode 4 puts the
	 * group name. Modes 2 and 3 pick the time and icons by row kind, and mode 3 also hides the
	 * second text line.
	 */
	private void bindSimpleRow() {
		if (rowData == null) {
			hideSimpleRow();
			
			showNoneRow();
			return;
		} else {
			simpleRow.setVisibility(View.VISIBLE);
			
			if (radioMode == true) {
				simpleRadioIcon.setVisibility(View.VISIBLE);
				simpleRadioIcon.setImageResource((contentItem.checked == true) ?
						DrawableIds.amzrenew_radio_on : DrawableIds.amzrenew_radio);
			} else {
				if (simpleRadioIcon.getVisibility() != View.GONE) {
					simpleRadioIcon.setVisibility(View.GONE);
					simpleRadioIcon.setImageBitmap(null);
					BitmapRecycler.recycle(simpleRadioIcon);
				}
			}
			// The highlight view is shown and colored only while highlightSelected is on, and is
			// made invisible otherwise.
			if (highlightSelected == true) {
				simpleCheckBg.setVisibility(View.VISIBLE);
				applyBackgroundColor(simpleCheckBg);
			} else {
				simpleCheckBg.setVisibility(View.INVISIBLE);
			}
			if (contentItem.isNew == true) {
				simpleTitleView.setText(Html.fromHtml("<font color=#ff0000><b>\u24dd</b></font>"+contentItem.title));
			} else {
				simpleTitleView.setText(contentItem.title);
			}
			// A row that adds no icons below shows none of the last item's.
			clearIcons(simpleIconsLayout);
			switch (displayMode) {
			case 1:
				simpleDetailRow.setVisibility(View.VISIBLE);
				simplePriorityView.setText(contentItem.subText);
				simpleExtraView.setText(contentItem.extraText);
				simpleGroupView.setText(contentItem.tagsText);
				setPriorityStars(simpleTimeView, contentItem.timeText+"\n");
				addIcons(simpleIconsLayout, rowData.getIconIds());
				break;
			case 2:
				simpleDetailRow.setVisibility(View.VISIBLE);
				simplePriorityView.setText(contentItem.subText);
				simpleExtraView.setText(contentItem.extraText);
				simpleGroupView.setText(contentItem.groupName);
				// 오른쪽 열에는 컨텐츠의 시간정보를 표시한다
				if (rowData.kind == 1) {
					simpleTimeView.setText(contentItem.timeText);
					final EventRecord event = (EventRecord)rowData.payload;
					if (event != null) {
						if (event.repeat != null) {
							if (event.alarm == true) {
								addResIcons(simpleIconsLayout, repeatAndAlarmIcons);
							} else {
								addResIcons(simpleIconsLayout, repeatIcons);
							}
						} else if (event.alarm == true) {
							addResIcons(simpleIconsLayout, alarmIcons);
						}
					}
				} else if (rowData.kind == 0) {
					setPriorityStars(simpleTimeView, contentItem.timeText+"\n");
					addIcons(simpleIconsLayout, rowData.getIconIds());
				} else if ((rowData.payload != null)
						&& (rowData.kind == 2)) {
					final NoteRecord note = (NoteRecord)rowData.payload;
					if (note != null) {
						simpleTimeView.setText(note.timeText);
						int[] ids = null;
						// Repeat alone gives repeatIcons, alarm alone gives alarmIcons, and both
						// give the two-entry array. With neither, no icon is added and the layout
						// stays empty after the earlier clear.
						if (note.repeat != null) {
							ids = repeatIcons;
						}
						if (note.alarm == true) {
							ids = (ids != null) ? repeatAndAlarmIcons : alarmIcons;
						}
						if (ids != null) {
							addResIcons(simpleIconsLayout, ids);
						}
					}
				} else if ((rowData.payload != null)
						&& (rowData.kind == 3)) {
					final MemoRecord memo = (MemoRecord)rowData.payload;
					if (memo != null) {
						simpleTimeView.setText(memo.getTimeText());
						// Memo rows can only get the repeat mark here.
						if (memo.isRepeating() == true) {
							addResIcons(simpleIconsLayout, repeatIcons);
						}
					}
				}
				break;
			case 3:
				simpleGroupView.setText(contentItem.groupName);
				// Mode 3 hides the sub and extra line, so those two text views keep whatever text
				// an earlier mode left in them.
				simpleDetailRow.setVisibility(View.GONE);
				if (rowData.kind == 1) {
					simpleTimeView.setText(contentItem.timeText);
					final EventRecord event = (EventRecord)rowData.payload;
					if (event != null) {
						if (event.repeat != null) {
							if (event.alarm == true) {
								addResIcons(simpleIconsLayout, repeatAndAlarmIcons);
							} else {
								addResIcons(simpleIconsLayout, repeatIcons);
							}
						} else if (event.alarm == true) {
							addResIcons(simpleIconsLayout, alarmIcons);
						}
					}
				} else if (rowData.kind == 0) {
					setPriorityStars(simpleTimeView, contentItem.timeText+"\n");
					addIcons(simpleIconsLayout, rowData.getIconIds());
				} else if (rowData.kind == 2) {
					final NoteRecord note = (NoteRecord)rowData.payload;
					if (note != null) {
						simpleTimeView.setText(note.timeText);
						int[] ids = null;
						if (note.repeat != null) {
							ids = repeatIcons;
						}
						if (note.alarm == true) {
							ids = (ids != null) ? repeatAndAlarmIcons : alarmIcons;
						}
						if (ids != null) {
							addResIcons(simpleIconsLayout, ids);
						}
					}
				} else if (rowData.kind == 3) {
					final MemoRecord memo = (MemoRecord)rowData.payload;
					if (memo != null) {
						simpleTimeView.setText(memo.getTimeText());
						if (memo.isRepeating() == true) {
							addResIcons(simpleIconsLayout, repeatIcons);
						}
					}
				}
				break;
			case 4:
				simpleDetailRow.setVisibility(View.VISIBLE);
				simplePriorityView.setText(contentItem.subText);
				simpleExtraView.setText(contentItem.extraText);
				simpleGroupView.setText(contentItem.groupName);
				setPriorityStars(simpleTimeView, contentItem.timeText+"\n");
				addIcons(simpleIconsLayout, rowData.getIconIds());
				break;
			}
		}
		return;
	}
	/**
	 * Hands release to the bound ListRow, if there is one. The reference to the row is kept here.
	 */
	public void releaseRowData() {
		if (rowData != null) {
			rowData.release();
		}
		return;
	}
	
	/**
	 * Reloads images without rebinding texts. In strip mode each of the three cells first frees
	 * its previous image, recycling it only when the cell's state is 1. It then shows the lock for
	 * a locked row, else the full-size thumbnail, else the placeholder. A cell also gets the
	 * placeholder when the array is shorter or its entry is null. thumbData must be set, as
	 * bindContent does in strip mode.
	 */
	public void refreshThumbData() {
		if (rowType == 3) {
			for (int j = 0; j < 3; j++) {
				if (thumbData.states[j] == 1) {
					BitmapRecycler.recycle(thumbImages[j]);
				} else {
					thumbImages[j].setImageBitmap(null);
				}
				if ((rowDataArray != null) && (j < rowDataArray.length)
						&& (rowDataArray[j] != null)) {
					if (rowDataArray[j].locked == true) {
						thumbData.states[j] = 3;
						thumbImages[j].setImageResource(DrawableIds.ic_lock_black_48dp);
					} else {
						final Bitmap bitmap = ThumbnailLoader.loadThumbnail(rowDataArray[j].id, null);
						if (bitmap == null) {
							thumbData.states[j] = 2;
							thumbImages[j].setImageResource(DrawableIds.img114x112_empty_thumb);
						} else {
							thumbData.states[j] = 1;
							thumbImages[j].setImageBitmap(bitmap);
						}
					}
				} else {
					thumbData.states[j] = 2;
					thumbImages[j].setImageResource(DrawableIds.img114x112_empty_thumb);
				}
			}
		} else if (rowType == 2) {
			// Detail mode uses the same lock, thumbnail, placeholder order as loadDetailIcon,
			// without the kind-1 logo case.
			if (iconState == 1) {
				BitmapRecycler.recycle(detailThumbIcon);
			}
			iconState = 0;
			if (rowData != null) {
				if (rowData.locked == true) {
					iconState = 3;
					detailThumbIcon.setImageResource(DrawableIds.ic_lock_black_48dp);
				} else {
					final Bitmap thumb = ThumbnailLoader.loadThumbnail(rowData.id, thumbOptions);
					if (thumb != null) {
						iconState = 1;
						detailThumbIcon.setImageBitmap(thumb);
					}
				}
			}
			if (iconState == 0) {
				iconState = 2;
				detailThumbIcon.setImageResource(DrawableIds.img114x112_empty_thumb);
			}
		}
		return;
	}
	
	public void refreshContent() {
		// Only the item is asked to rebuild its texts; no view is touched here.
		if (contentItem != null) {
			contentItem.refreshTexts();
		}
		return;
	}
	
	/**
	 * Binds the three cells from rowDataArray and thumbData. A non-null array is indexed 0 to 2
	 * without a length check, so it must hold three entries. A null entry makes its cell
	 * invisible, so the cell keeps its space, and clears the cell's image and icons.
	 */
	private void bindThumbRow() {
		thumbRow.setVisibility(View.VISIBLE);
		
		for (int j = 0; j < 3; j++) {
			if ((rowDataArray != null) && (rowDataArray[j] != null)) {
				// In radio mode a flagged cell's parent frame gets translucent blue with alpha
				// 0x66, about 40 percent. Outside radio mode each flag is cleared together with
				// its background.
				if (radioMode == true) {
					((View)thumbContainers[j].getParent()).setBackgroundColor(
							(thumbData.flags[j] == true) ? 0x660099FF : 0x00000000);
				} else {
					if (thumbData.flags[j] == true) {
						thumbData.flags[j] = false;
						((View)thumbContainers[j].getParent()).setBackgroundColor(0x00000000);
					}
				}
				thumbContainers[j].setVisibility(View.VISIBLE);
				// The new marker follows contentItem, so it is shown on all three titles or on
				// none.
				if (contentItem.isNew == true) {
					thumbTitles[j].setText(
							Html.fromHtml("<font color=#ff0000><b>\u24dd</b></font>"+thumbData.labels[j]));
				} else {
					thumbTitles[j].setText(thumbData.labels[j]);
				}
			
				// The state restarts at 0 so the placeholder step below can tell that neither the
				// lock nor a thumbnail was set. Loaded bitmaps are kept in thumbData.thumbnails as
				// well as shown, and are stretched to fill the cell, while the lock and the
				// placeholder are centered.
				thumbData.states[j] = 0;
				if (rowDataArray[j].locked == true) {
					thumbData.states[j] = 3;
					thumbImages[j].setScaleType(ImageView.ScaleType.CENTER_INSIDE);
					thumbImages[j].setImageResource(DrawableIds.ic_lock_black_48dp);
				} else {
					final Bitmap[] thumbnails = thumbData.thumbnails;
					thumbnails[j] = ThumbnailLoader.loadThumbnail(rowDataArray[j].id, null);
					if (thumbnails[j] != null) {
						thumbData.states[j] = 1;
						thumbImages[j].setScaleType(ImageView.ScaleType.FIT_XY);
						thumbImages[j].setImageBitmap(thumbnails[j]);
					}
				}
				if (thumbData.states[j] == 0) {
					thumbData.states[j] = 2;
					thumbImages[j].setScaleType(ImageView.ScaleType.CENTER_INSIDE);
					thumbImages[j].setImageResource(DrawableIds.img114x112_empty_thumb);
				}
					
				clearIcons(thumbIconLayouts[j]);
			
				// 추가
				final int count = rowDataArray[j].iconCount;
				// Icons follow the rules of addIcons but read the cell's own row: iconCount
				// entries of iconIds, added last first, each mapped through listIconResIds.
				if (count > 0) {
					LinearLayout.LayoutParams iconLytPrms = new LinearLayout.LayoutParams(
							LinearLayout.LayoutParams.WRAP_CONTENT,
							LinearLayout.LayoutParams.WRAP_CONTENT);
					iconLytPrms.rightMargin = DensityUtils.unitPx * 2;
					final int[] iconIds = rowDataArray[j].getIconIds();
					for (int k = (count-1); k >= 0; k--) {
						final ImageView iconImg = new ImageView(appContext);
						iconImg.setImageResource(listIconResIds[iconIds[k]]);
						thumbIconLayouts[j].addView(iconImg, iconLytPrms);
					}
				}
			} else {
				thumbContainers[j].setVisibility(View.INVISIBLE);
				thumbTitles[j].setText(null);
				if ((thumbData != null) && (thumbData.states != null)) {
					thumbData.states[j] = 0;
				}
				thumbImages[j].setImageBitmap(null);
				
				clearIcons(thumbIconLayouts[j]);
			}
		}
		return;
	}
	
	private void hideNoneRow() {
		if (noneLayout != null) {
			if (noneLayout.getVisibility() != View.GONE) {
				noneLayout.setVisibility(View.GONE);
			}
		}
		return;
	}
	
	/**
	 * Acts only while the layout is visible, so a second call does nothing. It clears the texts,
	 * the radio image and the icons of the simple line.
	 */
	private void hideSimpleRow() {
		if ((simpleRow != null)
				&& (simpleRow.getVisibility() != View.GONE)) {
			simpleRow.setVisibility(View.GONE);
			
			simpleTitleView.setText(null);
			simpleTimeView.setText(null);
			simplePriorityView.setText(null);
			simpleExtraView.setText(null);
			simpleGroupView.setText(null);
			
			simpleRadioIcon.setImageBitmap(null);
			BitmapRecycler.recycle(simpleRadioIcon);
			
			clearIcons(simpleIconsLayout);
		}
		return;
	}
	/**
	 * Recycles the thumbnail only when this view loaded it (state 1). Resource images are only
	 * detached.
	 */
	private void hideDetailRow() {
		if ((detailRow != null)
				&& (detailRow.getVisibility() != View.GONE)) {
			detailRow.setVisibility(View.GONE);
			
			if (iconState == 1) {
				BitmapRecycler.recycle(detailThumbIcon);
			} else {
				detailThumbIcon.setImageBitmap(null);
			}
			detailTitleView.setText(null);
			detailDatetimeView.setText(null);
			detailGroupView.setText(null);
			detailTagsView.setText(null);
			detailPriorityView.setText(null);
			detailRadioIcon.setImageBitmap(null);
			BitmapRecycler.recycle(detailRadioIcon);
			
			clearIcons(detailIconsLayout);
		}
		return;
	}
	/**
	 * Recycles each cell's bitmap when its state is 1 and detaches the other images. The loop runs
	 * only once the cell arrays and states exist.
	 */
	private void hideThumbRow() {
		if ((thumbRow != null)
				&& (thumbRow.getVisibility() != View.GONE)) {
			thumbRow.setVisibility(View.GONE);
			
			if ((thumbData != null) && (thumbData.states != null) &&
					(thumbTitles != null) && (thumbIconLayouts != null)) {
				for (int j = 0; j < 3; j++) {
					if (thumbData.states[j] == 1) {
						BitmapRecycler.recycle(thumbImages[j]);
					} else {
						thumbImages[j].setImageBitmap(null);
					}
					thumbTitles[j].setText(null);
					
					clearIcons(thumbIconLayouts[j]);
				}
			}
		}
		return;
	}
	
	/**
	 * Runs once per view. It drops the references to the bound data, recycles a loaded detail
	 * thumbnail, and passes recycle on to thumbData and contentItem before dropping them.
	 */
	public void recycle() {
		if (recycled == false) {
			recycled = true;
			content = null;
			rowData = null;
			rowDataArray = null;
			if (iconState == 1) {
				BitmapRecycler.recycle(detailThumbIcon);
			}
			if (thumbData != null) {
				thumbData.recycle();
				thumbData = null;
			}
			if (contentItem != null) {
				contentItem.recycle();
				contentItem = null;
			}
		}
		return;
	}
	
	public ContentItem getContent() {
		return contentItem;
	}
	
	/**
	 * Time fields are HHmmss integers. Hours are value/10000 and minutes are (value%10000)/100, so
	 * 93015 becomes "09:30" and the seconds are dropped. Events show a start~end range such as
	 * "09:00~10:30", or the all-day label. Other kinds use modifiedTime when sortMode is 2, otherwise
	 * createdTime.
	 */
	private void updateTimeText() {
		switch (rowType) {
		case 1:
			if (displayMode == 1) {
				// In display mode 1 existing tag text is kept, and it is built from the row's tags
				// with "#" only when missing. Other modes rebuild it through the item.
				if (contentItem.tagsText == null) {
					if (rowData.tags != null) {
						contentItem.tagsText = StringUtil.formatTags(rowData.tags, "#");
					}
				}
			} else {
				contentItem.buildTagsText();
			}
			contentItem.buildGroupText();
			contentItem.buildDateText();
			if (rowData != null) {
				// times are stored as HHmmss integers
				if (rowData.kind == 1) {
					final EventRecord event = (EventRecord)rowData.payload;
					if (event != null) {
						if (event.allDay == true) {
							contentItem.timeText = DrawableLoader.getString(
									StringIds2.todosubmemo_grouptable_title_allday);
						} else {
							contentItem.timeText = String.format("%02d:%02d", event.startTime/10000, (event.startTime%10000)/100)+
									"~"+ String.format("%02d:%02d", event.endTime/10000, (event.endTime%10000)/100);
						}
					}
				} else {
					final int timeInt = (sortMode == 2) ?
							rowData.modifiedTime : rowData.createdTime;
					contentItem.timeText = String.format("%02d:%02d", timeInt/10000, (timeInt%10000)/100);
				}
			}
			break;
		case 2:
			if (rowData != null) {
				// Detail mode stops here when no item is bound.
				if (contentItem == null) break;
				if (contentItem.tagsText == null) {
					if (rowData.tags != null) {
						contentItem.tagsText = StringUtil.formatTags(rowData.tags, "#");
					}
				}
				contentItem.buildGroupText();
				contentItem.buildTagsText();
				contentItem.buildDateText();
				contentItem.buildTimeText();
			}
			break;
		case 3:
			// Strip mode rebuilds all texts and the three cell labels through the item.
			contentItem.refreshTexts();
			contentItem.refreshThumbLabels();
			break;
		}
		return;
	}
	
	/**
	 * One listener serves all rows. It is set statically and cleared by the last release, and only
	 * strip-mode cells report clicks to it.
	 */
	private static LineClickListener listener;
	public static void setListener(LineClickListener listener) {
		AmznListContentLineView.listener = listener;
	}
	@Override
	public void onClick(View clickedView) {
		if (listener != null) {
			if (rowType == 3) {
				final int touchIndex = ParseUtil.parseInt((String)clickedView.getTag(), 0);
				listener.onItemClick(this, rowDataArray[touchIndex], touchIndex);
			}
		}
		return;
	}
	@Override
	public boolean onLongClick(View longclickedView) {
		if (listener != null) {
			if (rowType == 3) {
				final int touchIndex = ParseUtil.parseInt((String)longclickedView.getTag(), 0);
				listener.onItemLongClick(this, rowDataArray[touchIndex], touchIndex);
				return true;
			}
			return false;
		}
		return false;
	}
	/**
	 * Expects lytThumbRow to hold three frames, each wrapping a cell whose children are title,
	 * image and icon layout in that order. The cell gets the click listeners, and its parent frame
	 * is the view bindThumbRow colors. After the first run, the guard makes later calls return at
	 * once.
	 */
	private void findThumbViews() {
		if (thumbRow != null) return;
		
		thumbRow = findViewById(ViewIds.lytThumbRow);
		thumbContainers = new LinearLayout[3];
		thumbIconLayouts = new LinearLayout[3];
		thumbImages = new ImageView[3];
		thumbTitles = new TextView[3];
		for (int i = 0; i < 3; i++) {
			thumbContainers[i] = (LinearLayout)
				((FrameLayout)thumbRow.getChildAt(i)).getChildAt(0);
			thumbContainers[i].setOnClickListener(this);
			thumbContainers[i].setOnLongClickListener(this);
			thumbTitles[i] = (TextView)thumbContainers[i].getChildAt(0);
			thumbImages[i] = (ImageView)thumbContainers[i].getChildAt(1);
			thumbIconLayouts[i] = (LinearLayout)thumbContainers[i].getChildAt(2);
		}
		return;
	}
	/**
	 * The detail row's children are found by position: radio mark, highlight background, then
	 * thumbnail. The texts are found by id.
	 */
	private void findDetailViews() {
		if (detailRow != null) return;
		
		detailRow = findViewById(ViewIds.lytDetailRow);
		detailRadioIcon = (ImageView)detailRow.getChildAt(0);
		detailBackground = detailRow.getChildAt(1);
		detailThumbIcon = (ImageView)detailRow.getChildAt(2);
		detailIconsLayout = findViewById(ViewIds.lytDetailSubmemoIcons);
		detailTitleView = findViewById(ViewIds.txtDetailTitle);
		detailDatetimeView = findViewById(ViewIds.txtDetailDatetime);
		detailGroupView = findViewById(ViewIds.txtDetailGroupName);
		detailTagsView = findViewById(ViewIds.txtDetailTags);
		detailPriorityView = findViewById(ViewIds.txtDetailPriority);
		return;
	}
	/**
	 * Has no guard of its own; bindContent calls it only while simpleRow is null. The sub and
	 * extra texts are children 0 and 2 of the second line.
	 */
	private void findSimpleViews() {
		simpleRow = findViewById(ViewIds.lytSimpleRow);
		simpleRadioIcon = (ImageView)simpleRow.getChildAt(0);
		simpleCheckBg = simpleRow.getChildAt(1);
		simpleDetailRow = (LinearLayout)simpleRow.getChildAt(2);
		simplePriorityView = (TextView)simpleDetailRow.getChildAt(0);
		simpleExtraView = (TextView)simpleDetailRow.getChildAt(2);
		simpleTitleView = findViewById(ViewIds.txtSimpleTitle);
		simpleTimeView = findViewById(ViewIds.txtSimpleTimePriority);
		simpleGroupView = findViewById(ViewIds.txtSimpleGroupOrTags);
		simpleIconsLayout = findViewById(ViewIds.lytSimpleSubmemoIcons);
		return;
	}
	
	/**
	 * Makes the next bindSimple or bindContent redraw, even if it gets the same item.
	 */
	public final void markUnbound() {
		bound = false;
		return;
	}
	/**
	 * Shows a title line. A null item is ignored, and the same item already bound is skipped.
	 * Coming from a content item, every content layout is hidden and its references dropped first.
	 * rowType is kept, so the next content bind still knows which layout was used last. The item
	 * gets a back-reference to this view.
	 */
	public void bindSimple(TitleItem item) {
		if ((item == null)
				|| ((simpleItem == item) && (bound == true))) {
			return;
		}
		if (contentItem != null) {
			hideSimpleRow();
			hideDetailRow();
			hideThumbRow();
			hideNoneRow();
			
			contentItem = null;
			rowData = null;
			
			rowDataArray = null;
			thumbData = null;
			
			rowId = 0;
		}
		if (titleView == null) {
			titleView = findViewById(ViewIds.txtTitle);
		}
		titleView.setVisibility(View.VISIBLE);
		simpleItem = item;
		content = simpleItem;
		simpleItem.lineView = this;
		
		bindTitle();
		bound = true;
		return;
	}
	/**
	 * Forwards selection only to the radio mark of the simple or detail layout. Strip rows and
	 * title rows ignore it, and the FrameLayout's own selected state is not changed here.
	 */
	@Override
	public void setSelected(boolean selected) {
		if (rowType == 2) {
			detailRadioIcon.setSelected(selected);
		} else if (rowType == 1){
			simpleRadioIcon.setSelected(selected);
		}
		return;
	}
	/**
	 * A null item is ignored and a bound same item is skipped. The title line is hidden first. In
	 * strip mode the rows come from contentItem.rows and thumbData; otherwise they come from
	 * contentItem.row.
	 */
	public void bindContent(ContentItem item) {
		if ((item == null)
				|| ((contentItem == item) && (bound == true))) {
			return;
		}
		if (simpleItem != null) {
			if (titleView != null) {
				titleView.setVisibility(View.GONE);
			}
			simpleItem = null;
		}
		contentItem = item;
		content = contentItem;
		if (thumbMode == 3) {
			rowDataArray = contentItem.rows;
			thumbData = contentItem.thumbData;
			rowData = null;
		} else {
			rowData = contentItem.row;
			rowDataArray = null;
			thumbData = null;
		}
		contentItem.lineView = this;
		
		// A title row or a mode change resets rowId to 0, so a new item for the same memo, which
		// may carry a new title or selection mark, is not skipped here.
		if ((bound == true) && (rowType == thumbMode) &&
				(displayMode == viewMode) &&
				(rowData != null) && (rowId == rowData.id)) {
			// 변화 없음
			return;
		}
		
		// The first content bind takes thumbMode as it is. With thumbMode 0, as after init or
		// resetThumbMode, rowType becomes or stays 0 and no layout is bound.
		if (rowType == 0) {
			rowType = thumbMode;
		} else if (rowType != thumbMode) {
			// The old mode's layout is hidden before the new mode is taken.
			switch (rowType) {
			case 1:
				rowId = 0;
				hideSimpleRow();
				break;
			case 2:
				rowId = 0;
				hideDetailRow();
				break;
			case 3:
				hideThumbRow();
				break;
			}
			rowType = thumbMode;
		}
		hideNoneRow();
		
		// displayMode must be set before updateTimeText, which picks the tag text by it, and the
		// texts must be built before the bind step reads them.
		displayMode = viewMode;
		updateTimeText();
		
		// The views of each layout are looked up only on first use.
		switch (rowType) {
		case 1:
			if (simpleRow == null) {
				findSimpleViews();
			}
			bindSimpleRow();
			break;
		case 2:
			if (detailRow == null) {
				findDetailViews();
			}
			bindDetailRow();
			break;
		case 3:
			if (thumbRow == null) {
				findThumbViews();
			}
			bindThumbRow();
			break;
		}
		bound = true;
		return;
	}
	/**
	 * The more-icon is set only when bit 0 of contentItem.flags is set; otherwise the image keeps
	 * what it had. The row is marked bound here.
	 */
	private void showNoneRow() {
		if (noneLayout == null) {
			noneLayout = findViewById(ViewIds.lytNone);
		}
		noneLayout.setVisibility(View.VISIBLE);
		
		final ImageView iconImg = (ImageView)noneLayout.getChildAt(0);
		if ((contentItem.flags & 1) != 0) {
			iconImg.setImageResource(DrawableIds.ic_more_horiz_black_48dp);
		}
		bound = true;
		return;
	}
	/**
	 * Takes effect when rows are next bound, because the three bind methods read it at that point.
	 */
	public static void setRadioMode(boolean radioMode) {
		AmznListContentLineView.radioMode = radioMode;
		return;
	}
	/**
	 * After the call viewMode always equals the argument. Rows pick it up at their next
	 * bindContent, where displayMode no longer matches viewMode.
	 */
	public static void setViewMode(int viewMode, boolean clear) {
		if (clear == true || (AmznListContentLineView.viewMode != viewMode)) {
			AmznListContentLineView.viewMode  = viewMode;
		}
		return;
	}
	/**
	 * Both reset methods set thumbMode to 0 and keep thumbOptions, so the next setThumbMode with
	 * any nonzero mode runs its switch again.
	 */
	public static void resetThumbMode() {
		thumbMode  = 0;
		return;
	}
	public static void resetSampleMode() {
		thumbMode  = 0;
		return;
	}
	/**
	 * sortMode is shared with ItemStore. A value of 2 makes non-event rows show modifiedTime
	 * instead of createdTime.
	 */
	public static void setSortMode(int sortMode, int captionSortMode) {
		AmznListContentLineView.sortMode = sortMode;
		ItemStore.sortMode = sortMode;
		return;
	}
	
	/**
	 * Reads rowData.iconCount, not the array length, so iconIds must hold at least that many
	 * entries, and each entry indexes listIconResIds. Icons are added last first: with iconCount 2
	 * and iconIds {4, 1}, the children are listIconResIds[1] then listIconResIds[4], each with a
	 * right margin of two density units.
	 */
	private void addIcons(LinearLayout iconLayout, int[] iconIds) {
		clearIcons(iconLayout);
		if (rowData.iconCount != 0
				&& (iconIds != null)) {
			LinearLayout.LayoutParams iconLytPrms = new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.WRAP_CONTENT,
					LinearLayout.LayoutParams.WRAP_CONTENT);
			iconLytPrms.rightMargin = DensityUtils.unitPx * 2;
			final int NUM_ICONS = rowData.iconCount - 1;
			for (int k = NUM_ICONS; k >= 0; k--) {
				final ImageView iconImg = new ImageView(appContext);
				iconImg.setImageResource(listIconResIds[iconIds[k]]);
				iconLayout.addView(iconImg, iconLytPrms);
			}
		}
		return;
	}
	/**
	 * Same ordering as addIcons, but the array holds drawable resource ids directly, and all of
	 * them are added, whatever the row's iconCount.
	 */
	private void addResIcons(LinearLayout iconLayout, int[] resIds) {
		clearIcons(iconLayout);
		if (resIds != null) {
			LinearLayout.LayoutParams iconLytPrms = new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.WRAP_CONTENT,
					LinearLayout.LayoutParams.WRAP_CONTENT);
			iconLytPrms.rightMargin = DensityUtils.unitPx * 2;
			final int NUM_ICONS = resIds.length - 1;
			// For repeatAndAlarmIcons this makes the alarm icon child 0 and the repeat icon child
			// 1.
			for (int k = NUM_ICONS; k >= 0; k--) {
				final ImageView iconImg = new ImageView(appContext);
				iconImg.setImageResource(resIds[k]);
				iconLayout.addView(iconImg, iconLytPrms);
			}
		}
		return;
	}
}
