/*
 * Builds its layout in code: a title TextView above a WebView that fills the rest of the screen.
 * Both strings are read from the starting intent.
 */
package com.valdarex.controller.custom;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.ViewGroup.LayoutParams;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Shows a web page under its title; links open in the same view.
 */
public final class AmznWebActivity extends Activity {
	/**
	 * Extra keys shared by start and onCreate. Their values only need to match each other.
	 */
	private static final String EXTRA_TITLE = "8317402551";
	private static final String EXTRA_URL = "8317402552";

	public static void start(Activity activity, String title, String url) {
		final Intent intent = new Intent(activity, AmznWebActivity.class);
		intent.putExtra(EXTRA_TITLE, title);
		intent.putExtra(EXTRA_URL, url);
		activity.startActivity(intent);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		final LinearLayout layout = new LinearLayout(this);
		layout.setOrientation(LinearLayout.VERTICAL);
		final TextView title = new TextView(this);
		title.setText(getIntent().getStringExtra(EXTRA_TITLE));
		layout.addView(title, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		final WebView webView = new WebView(this);
		// Without a WebViewClient, tapped links would be handed to an outside browser. The default
		// client keeps them in this view.
		webView.setWebViewClient(new WebViewClient());
		layout.addView(webView, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		setContentView(layout);

		// The url is loaded only after the layout is set as the content view.
		webView.loadUrl(getIntent().getStringExtra(EXTRA_URL));
		}
}
