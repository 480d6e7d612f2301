/*
 * Holds the list items and inflates a fresh account_row for each position, labelled with the
 * item's toString. Calls to add, clear and setShowEditControls notify the list so it redraws. A
 * row's remove control deletes the item from AccountStorage, whose save notifies its observer,
 * rather than removing it from this adapter's own list.
 */
package com.midavel.android.accounts;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.midavel.android.R;

import java.util.ArrayList;

/**
 * The rows of the native account list; in edit mode each row shows its remove control.
 */
public class AccountAdapter extends BaseAdapter {
	protected final ArrayList<Object> items = new ArrayList<Object>();
	private boolean showEditControls;

	public void add(Object item) {
		items.add(item);
		notifyDataSetChanged();
	}

	public void clear() {
		items.clear();
		notifyDataSetChanged();
	}

	public void setShowEditControls(boolean show) {
		showEditControls = show;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Object getItem(int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		final Object item = getItem(position);
		View row = LayoutInflater.from(parent.getContext()).inflate(R.layout.account_row, parent, false);
		((TextView) row.findViewById(R.id.accountName)).setText(item.toString());
		View removeButton = row.findViewById(R.id.removeAccount);
		removeButton.setVisibility(showEditControls ? View.VISIBLE : View.GONE);
		removeButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// The item is captured per row, so the click removes that item even if positions
				// shift later.
				remove(item);
			}
		});
		return row;
	}

	/**
	 * Removing the signed-in account blocks Back: the app has no account to go back to.
	 */
	protected void remove(Object item) {
		AccountStorage.remove((UserAccount) item);
		// Compares with the signed-in account read from preferences after the removal;
		// UserAccount.equals matches on server, login and password.
		if (item.equals(AccountStorage.fromPreferences())) {
			AccountListFragment.registerKeyInterceptorAfterRemoveAccount();
		}
	}
}
