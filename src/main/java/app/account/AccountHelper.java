package app.account;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.content.Context;

/**
 * An account helper for Google accounts.
 */
public final class AccountHelper
{

	/** The account manager. */
	public final AccountManager accountManager;

	/**
	 * Creates a new instance with the context.
	 */
	public AccountHelper(Context context)
	{
		this(AccountManager.get(context));
	}

	/**
	 * Creates a new instance with the account manager.
	 */
	public AccountHelper(AccountManager accountManager)
	{
		this.accountManager = accountManager;
	}

	/**
	 * Finds the account with the given name, or null.
	 */
	public Account findAccount(String accountName)
	{
		// A null name returns null without querying the account manager.
		if (accountName != null)
		{
			for (Account account : getAccounts())
			{
				// Exact, case-sensitive match; when names repeat, the first account in array order
				// is returned.
				if (accountName.equals(account.name))
				{
					return account;
				}
			}
		}
		return null;
	}

	/**
	 * Gets the Google account list.
	 */
	public Account[] getAccounts()
	{
		// Only accounts of type com.google are listed; an empty array means none exist.
		return accountManager.getAccountsByType("com.google");
	}

}
