/*
 * Keeps one text formatting toolbar, shared through getInstance and dropped by resetInstance, and
 * moves its inflated layout in and out of a host ViewGroup. Buttons are looked up and wired on the
 * first attach. After that, each click toggles the matching bold, italic, underline or bullet
 * flag, or hides the keyboard for close and add, and then forwards the view id to the
 * KbdBarListener. Cursor style comes back in through updateState and setTextColor, which change
 * only the selected state, colour and icons of the buttons.
 */
package com.valdarex.view.note.ui;

import android.content.Context;
import android.graphics.Color;
import android.text.Html;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import app.core.util.DrawableLoader;
import app.core.util.ParseUtil;
import app.res.DimenIds;
import app.res.DrawableIds;
import app.res.LayoutIds;
import app.res.ViewIds;

public final class KbdBar implements View.OnClickListener {
	public static final int mainKbdBarHeight = DrawableLoader.getDimensionPixelSize(DimenIds.mainKbdBarHeight);
	/**
	 * Cached by getInstance; the context of the first call is kept until resetInstance clears it.
	 */
	private static KbdBar instance;

	private Context context;
	private ViewGroup parent;
	private RelativeLayout root;
	private HorizontalScrollView scroll;
	private View[] buttons;

	private int textColor;

	private KbdBarListener listener;

	private boolean hanjaEnabled;
	private boolean boldOn;
	private boolean italicOn;
	private boolean underlineOn;
	private boolean bulletOn;

	private KbdBar(final Context context) {
		this.context = context;
		// TRANSPARENT stands for no chosen colour; setTextColor shows it as black.
		textColor = Color.TRANSPARENT;
		hanjaEnabled = DrawableLoader.isKorean();
		root = (RelativeLayout)View.inflate(context, LayoutIds.main_kbdbar_layout, null);
	}

	public static void resetInstance() {
		instance = null;
	}

	public static KbdBar getInstance(final Context context) {
		KbdBar inst = instance;
		if (inst == null) {
			inst = new KbdBar(context);
			instance = inst;
		}
		return inst;
	}

	public void attach(ViewGroup vg) {
		// Attaching twice does not add the root again: if already attached, even to another group,
		// it is only brought to the front.
		if (parent == null) {
			// scroll doubles as the flag for whether buttons were wired, so initButtons runs once
			// per instance.
			if (scroll == null) initButtons();
			vg.addView(root);
			parent = vg;
		} else root.bringToFront();
	}

	public void detach() {
		if (parent != null) {
			parent.removeView(root);
			parent = null;
		}
	}

	public int getTextColor() {
		return textColor;
	}

	public RelativeLayout getRoot() {
		return root;
	}

	private void initButtons() {
		scroll = root.findViewById(ViewIds.scrKbd);
		// Slot 0 stays null unless hanjaEnabled; indexes 1 to 13 are fixed below, and the setters
		// reach buttons by these numbers.
		buttons = new View[15];
		if (hanjaEnabled) {
			buttons[0] = createButton(ViewIds.btnKbdHanja, "\u6f22");
			buttons[0].setVisibility(Button.VISIBLE);
		}
		buttons[1] = createButton(ViewIds.btnKbdBold, Html.fromHtml("<b>B</b>"));
		buttons[2] = createButton(ViewIds.btnKbdItalic, Html.fromHtml("<i>I</i>"));
		buttons[3] = createButton(ViewIds.btnKbdUnderline, Html.fromHtml("<u>U</u>"));
		buttons[4] = createImageButton(ViewIds.btnKbdBullet, 0);
		buttons[5] = createButton(ViewIds.btnKbdFgColor, Html.fromHtml("<font color=#000000>T</font>"));
		buttons[6] = createImageButton(ViewIds.btnKbdEmoticon, 0);
		buttons[7] = createImageButton(ViewIds.btnKbdAlign, 0);
		buttons[8] = createImageButton(ViewIds.btnKbdTemplate, 0);
		buttons[9] = createImageButton(ViewIds.btnKbdFavTxt, 0);
		buttons[10] = createImageButton(ViewIds.btnKbdMoveLeft, 0);
		buttons[11] = createImageButton(ViewIds.btnKbdMoveRight, 0);
		buttons[12] = createImageButton(ViewIds.btnKbdAdd, 0);
		buttons[13] = createImageButton(ViewIds.btnKbdClose, 0);
	}

	private Button createButton(final int viewId, final CharSequence text) {
		Button button = root.findViewById(viewId);
		if (text != null) button.setText(text);
		button.setOnClickListener(this);
		return button;
	}

	private ImageView createImageButton(final int viewId, final int drawableId) {
		ImageView button = root.findViewById(viewId);
		// 0 means keep the image from the layout, and every image button here is created that way.
		if (drawableId != 0) button.setImageResource(drawableId);
		button.setOnClickListener(this);
		return button;
	}

	public boolean isAttached() {
		return parent != null;
	}

	public boolean isBoldOn() {
		return boldOn;
	}

	public boolean isBulletOn() {
		return bulletOn;
	}

	public boolean isItalicOn() {
		return italicOn;
	}

	public boolean isUnderlineOn() {
		return underlineOn;
	}

	public void setAlignment(final int align) {
		updateAlignIcon(align);
	}

	public void setBoldOn(boolean on) {
		// Returning early on no change leaves the view untouched; buttons exists only after the
		// first attach, so these setters rely on it.
		if (boldOn == on) return;
		buttons[1].setSelected(on);
		boldOn = on;
	}

	@Override
	public void onClick(final View view) {
		// Close and add hide the keyboard first, and style buttons flip their flag; in all cases
		// the view id then goes to onButtonClick, after the toggle.
		final int viewId = view.getId();
		if (viewId == ViewIds.btnKbdClose) {
			ParseUtil.hideKeyboard(context);
			if (listener != null) listener.onToolbarAction(0); // 0: 닫기
		} else if (viewId == ViewIds.btnKbdAdd) {
			ParseUtil.hideKeyboard(context);
			if (listener != null) listener.onToolbarAction(1); // 1: 추가
		} else if (viewId == ViewIds.btnKbdBullet) {
			setBulletOn(!bulletOn);
		} else if (viewId == ViewIds.btnKbdUnderline) {
			setUnderlineOn(!underlineOn);
		} else if (viewId == ViewIds.btnKbdItalic) {
			setItalicOn(!italicOn);
		} else if (viewId == ViewIds.btnKbdBold) {
			setBoldOn(!boldOn);
		}
		// 리스너가 지정되었으면 버튼 뷰 ID 를 함께 준다
		if (listener != null) listener.onButtonClick(viewId);
	}

	public void setBulletOn(boolean on) {
		if (bulletOn == on) return;
		buttons[4].setSelected(on);
		bulletOn = on;
	}

	public void setTextColor(int color) {
		if (textColor != color) {
			textColor = color;
			Button button = (Button)buttons[5];
			// Black is shown for TRANSPARENT so the T label stays visible.
			if (color == Color.TRANSPARENT) button.setTextColor(Color.BLACK);
			else button.setTextColor(color);
		}
	}

	public void setItalicOn(boolean on) {
		if (italicOn == on) return;
		buttons[2].setSelected(on);
		italicOn = on;
	}

	public void setListener(final KbdBarListener listener) {
		this.listener = listener;
	}

	public void setUnderlineOn(boolean on) {
		if (underlineOn == on) return;
		buttons[3].setSelected(on);
		underlineOn = on;
	}

	/**
	 * Shows the style of the text at the cursor, as CkyRichEditText.getStyleFlags packs it: 1 bold,
	 * 2 italic, 4 underline, 8 bullet, and the alignment in bits 4 and 5.
	 */
	public void updateState(final int flags) {
		// Example: flags 37 (32 + 4 + 1) turns bold and underline on and italic and bullet off,
		// and (37 >> 4) & 3 = 2 picks right alignment.
		setBoldOn((flags & 1) != 0);
		setItalicOn((flags & 2) != 0);
		setUnderlineOn((flags & 4) != 0);
		setBulletOn((flags & 8) != 0);
		setAlignment((flags >> 4) & 3);
	}

	public void updateAlignIcon(final int align) {
		int drawableId = 0;

		// 0: 왼쪽, 1: 가운데, 2: 오른쪽 정렬
		switch (align) {
		case 0:
			drawableId = DrawableIds.ic_format_align_left_black_48dp;
			break;
		case 1:
			drawableId = DrawableIds.ic_format_align_center_black_48dp;
			break;
		case 2:
			drawableId = DrawableIds.ic_format_align_right_black_48dp;
			break;
		// Values outside 0 to 2, such as 3 from the two-bit field, return before the icon changes,
		// leaving the previous one.
		default:
			return;
		}

		((ImageView)buttons[7]).setImageResource(drawableId);
	}
}
