/*
 * Builds its screen in code. onCreate reads the accounts from AccountHelper, keeps the array and
 * shows their names in the same order, so a tapped row's position indexes straight back into that
 * array. A tap stores the name in Prefs, sets the result and closes. Leaving with back sets no
 * result, which the caller gets as RESULT_CANCELED.
 */
package com.valdarex.extern.google;

import android.accounts.Account;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import app.account.AccountHelper;
import app.lib.core.Prefs;
import app.res.StringIds2;

/**
 * Lists the device's Google accounts; the chosen one is stored as "google_account_name" and the
 * screen returns RESULT_OK to request 512.
 */
public final class GoogleAccountActivity extends Activity implements AdapterView.OnItemClickListener {
	/**
	 * Filled in onCreate; onItemClick relies on its order matching the adapter's names exactly.
	 */
	private Account[] accounts;

	public static void start(Activity activity) {
		// The caller's onActivityResult receives this request code.
		activity.startActivityForResult(new Intent(activity, GoogleAccountActivity.class), 512);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		accounts = new AccountHelper(this).getAccounts();
		// ArrayAdapter shows each element's toString, so the names are copied out rather than
		// adapting the Account objects.
		final String[] names = new String[accounts.length];
		for (int i = 0; i < accounts.length; i++) {
			names[i] = accounts[i].name;
		}

		final LinearLayout layout = new LinearLayout(this);
		layout.setOrientation(LinearLayout.VERTICAL);
		final TextView title = new TextView(this);
		title.setText(StringIds2.msg_select_google_account);
		layout.addView(title, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		final ListView list = new ListView(this);
		list.setAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, names));
		list.setOnItemClickListener(this);
		// The list takes the rest of the height below the title.
		layout.addView(list, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		setContentView(layout);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		Prefs.putString("google_account_name", accounts[position].name);
		setResult(RESULT_OK);
		finish();
	}
}
