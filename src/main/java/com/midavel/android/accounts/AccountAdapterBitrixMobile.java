package com.midavel.android.accounts;

/**
 * The rows of the portal list: portal URLs.
 */
public class AccountAdapterBitrixMobile extends AccountAdapter {
	@Override
	protected void remove(Object item) {
		BitrixMobileAccounts.remove((String) item);
		items.remove(item);
		notifyDataSetChanged();
	}
}
