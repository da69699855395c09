/*
 * Base of the settings screens. A subclass calls initLayout, fills contentLayout with section
 * titles and rows through setupItem, attaches scrollView with finishContent, and calls
 * releaseContent when destroyed. Rows are RelativeLayouts whose children keep a fixed order
 * (title, optional comment, optional right image), and setItemChecked and setItemSubText rely on
 * it. The check drawables are loaded in initLayout and given back in releaseContent. The bottom
 * button routes to onClick, which finishes the screen.
 */
package com.valdarex.controller.config;

import android.app.Activity;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import app.common.R;
import app.core.util.DrawableLoader;
import app.res.DrawableIds;
import app.res.LayoutIds;
import app.res.StringIds2;

import com.valdarex.controller.AmznBaseActivity;
import com.valdarex.view.control.wrapper.SegmentedControl;
import com.valdarex.view.control.wrapper.TitleBar;

// 環境設定画面の基底
public abstract class AmznAbsConfigActivity extends AmznBaseActivity implements View.OnClickListener {
	// 項目の文字色
	protected static final int LABEL_COLOR_1ST = Color.BLACK;
	protected static final int LABEL_COLOR_2ND = Color.GRAY;
	protected static final int LABEL_COLOR_DISABLED = Color.LTGRAY;

	// 項目内の余白と右端の画像の大きさ
	private static final int padding = SegmentedControl.spacing * 2;
	/**
	 * For example, a spacing of 4 gives padding 8 and an image 20 across; the title's right margin
	 * in setupItem is then 28.
	 */
	private static final int imageSize = SegmentedControl.spacing * 5;

	// コンテンツ
	protected ScrollView scrollView;
	/**
	 * Neither this nor scrollView is created here: a subclass makes both before it adds rows or
	 * calls finishContent. addSectionTitle needs contentLayout; releaseContent checks it for null.
	 */
	protected LinearLayout contentLayout;

	// チェック画像（ImageViewの背景）
	protected Drawable checkedDrawable, uncheckedDrawable;

	// スクロール位置の保存（画面を離れる時）
	protected void saveScrollPosition() {
	}

	@Override
	protected void onPause() {
		super.onPause();

		// Called after super.onPause on every pause; the default does nothing.
		saveScrollPosition();
	}

	@Override
	public void onClick(View view) {
		// 閉じるボタン
		finish();
	}

	// レイアウトを設定
	protected void initLayout(Activity activity) {
		activity.setContentView(LayoutIds.settings_activity);
		// Call once per screen: releaseContent releases each of these drawables once.
		checkedDrawable = DrawableLoader.getDrawable(DrawableIds.amzrenew_radio_on);
		uncheckedDrawable = DrawableLoader.getDrawable(DrawableIds.amzrenew_radio);
	}

	// タイトルバーを設定（rightIcon: 右ボタンのアイコン、0はなし）
	protected void setupTitleBar(int titleRes, int rightIcon) {
		// The bar is built into lytConfigRoot, so the content view has to be set first.
		TitleBar.createFromResource(
			this, null, (LinearLayout)findViewById(R.id.lytConfigRoot), titleRes, 0, 0, 0, rightIcon
		);
	}

	// 下部ボタン（閉じる）を設定
	protected void setupBottomButton(int textRes) {
		final Button button = findViewById(R.id.btnConfigBottom);
		button.setText(textRes);
		// Routes to onClick, which finishes the screen.
		button.setOnClickListener(this);
	}

	// スクロールコンテナを画面に添付
	protected void finishContent() {
		final FrameLayout frame = findViewById(R.id.lytConfigContent);
		// Call once, after scrollView exists; adding a view that already has a parent throws.
		frame.addView(scrollView, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
	}

	// 後片付け
	protected void releaseContent() {
		// Only a screen that ran initLayout holds the shared check drawables.
		if (uncheckedDrawable != null) {
			DrawableLoader.releaseDrawable(DrawableIds.amzrenew_radio_on);
			DrawableLoader.releaseDrawable(DrawableIds.amzrenew_radio);
			// Nulled, so a second releaseContent skips the release.
			checkedDrawable = null;
			uncheckedDrawable = null;
		}
		if (contentLayout != null) {
			// Removing the rows drops their references to the check drawables.
			contentLayout.removeAllViews();
		}
	}

	// セクションのタイトルを追加
	protected void addSectionTitle(int titleRes) {
		final TextView tv = new TextView(this);
		tv.setText(titleRes);
		tv.setTextColor(LABEL_COLOR_2ND);
		// No bottom padding, so the first row sits close under the section title.
		tv.setPadding(padding, padding, padding, 0);
		contentLayout.addView(tv, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
	}

	/**
	 * Fills a row: child 0 is the title, child 1 the comment when text2 is given, and the last child
	 * the right-hand image. adjustRight 4 and 5 give a check image (checked per hasCheck), 0 no
	 * image, any other value the arrow.
	 */
	protected void setupItem(RelativeLayout button, int adjustRight, String text1, String text2, boolean hasCheck) {
		button.setPadding(padding, padding, padding, padding);

		final TextView title = new TextView(this);
		// The generated id lets the comment line be placed BELOW the title.
		title.setId(View.generateViewId());
		title.setText(text1);
		title.setTextColor(LABEL_COLOR_1ST);
		final RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		// Reserves room for the right image plus a gap; with padding 8 and image 20 the title's
		// right margin is 28.
		params.rightMargin = (adjustRight != 0)? imageSize + padding: 0;
		button.addView(title, params);

		if (text2 != null) {
			// Added after the title and before the image, so the child order stays title, comment,
			// image.
			addSubText(button, text2);
		}

		if (adjustRight != 0) {
			final ImageView image = new ImageView(this);
			final RelativeLayout.LayoutParams imageParams = new RelativeLayout.LayoutParams(imageSize, imageSize);
			imageParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
			imageParams.addRule(RelativeLayout.CENTER_VERTICAL);
			// Kinds 4 and 5 show the check as the background, which setItemChecked later swaps;
			// other non-zero kinds show the arrow as image content.
			if ((adjustRight == 4) || (adjustRight == 5)) {
				// The background is one of the shared drawables, so initLayout has to have run.
				image.setBackgroundDrawable((hasCheck)? checkedDrawable: uncheckedDrawable);
			} else {
				image.setImageResource(DrawableIds.amzrenew_btn_more_right);
			}
			button.addView(image, imageParams);
		}
	}

	// 項目のチェック表示を切り替え
	protected void setItemChecked(RelativeLayout button, boolean checked) {
		// The check image is always the last child of a check row.
		button.getChildAt(button.getChildCount() - 1).setBackgroundDrawable((checked)? checkedDrawable: uncheckedDrawable);
	}

	// 項目の2行目（コメント）を設定・クリア
	protected void setItemSubText(RelativeLayout button, String text) {
		// Child 1 is the comment only when the row has one; otherwise it is the image, which is
		// not a TextView, or null.
		final View sub = button.getChildAt(1);
		if (sub instanceof TextView) {
			((TextView)sub).setText(text);
			// A null text hides the comment instead of removing it, so the child indices stay
			// fixed.
			sub.setVisibility((text != null)? View.VISIBLE: View.GONE);
		} else if (text != null) {
			// A row without a comment gets one only when there is text to show.
			addSubText(button, text);
		}
	}

	// 2行目のテキストを追加（タイトルの下、子の1番目）
	private void addSubText(RelativeLayout button, String text) {
		final View title = button.getChildAt(0);
		final TextView tv = new TextView(this);
		tv.setText(text);
		tv.setTextColor(LABEL_COLOR_2ND);
		final RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		params.addRule(RelativeLayout.BELOW, title.getId());
		// Same right margin as the title, so the comment also stops short of the image.
		params.rightMargin = ((RelativeLayout.LayoutParams)title.getLayoutParams()).rightMargin;
		// Inserted at index 1, so the image, if any, stays the last child for setItemChecked.
		button.addView(tv, 1, params);
	}

	// 確認ダイアログ（タイトルは「お知らせ」）
	protected void showConfirmDialog(int msgRes, DialogInterface.OnClickListener positive, DialogInterface.OnClickListener negative) {
		showConfirmDialog(StringIds2.word_notice, msgRes, positive, negative);
	}

	// 案内ダイアログ（OKで listener を実行）
	protected void showGuideDialog(int titleRes, int msgRes, DialogInterface.OnClickListener listener) {
		// The null negative listener leaves the cancel button only closing the dialog.
		showConfirmDialog(titleRes, msgRes, listener, null);
	}
}
