/*
 * Shows the saved portal addresses as plain strings and lets the user add one, edit one, or open
 * one. Opening a portal pushes a WebViewFragment onto the navigator and runs AppMapJson on the
 * address; when the map arrives, that page's fireStartApp is called with serverUrl, otherwise an
 * error box is shown. Most state is static (activity, array, adapter, authProgress, txtDummy), so
 * loadAccount and showOrNotDummy can be called without an instance. Before the add or edit form
 * opens, the showAccountList interceptor is registered so that releasing Back shows this list
 * again.
 */
package com.midavel.android.accounts;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.midavel.android.AppActivity;
import com.midavel.android.R;
import com.midavel.android.Utils;
import com.midavel.android.app.AccountJoystick;
import com.midavel.android.auth.BitrixMobileAuthForm;
import com.midavel.android.dialogs.MessageBoxFragment;
import com.midavel.android.fragments.NoViewSaveFragment;
import com.midavel.android.fragments.TopmostFragments;
import com.midavel.android.net.DownloadAppMapJson;
import com.midavel.android.web.WebViewFragment;

import java.util.ArrayList;

import org.json.JSONObject;

public class AccountListBitrixMobile extends NoViewSaveFragment {
	/**
	 * Captured when the class is first loaded, and again each time a list view is created, so it
	 * follows AppActivity.instance into a restarted activity.
	 */
	static AppActivity activity = AppActivity.instance;
	/**
	 * Assigned only in loadAccount, which runs before any AppMapJson is created, so onPreExecute
	 * and onPostExecute always find it set.
	 */
	static RelativeLayout authProgress;
	static TextView txtDummy;

	ListView accountList;
	ImageView addButton;
	TextView workModeTextView;
	ImageView workModeButton;
	
	/**
	 * The strings the list was last filled from; showOrNotDummy decides on the placeholder from
	 * whether this list is empty.
	 */
	static ArrayList<String> array = new ArrayList<String>();
	boolean isEditButtonChecked;
	/**
	 * Starts as the last successful address when the class loads; edit mode overwrites it with the
	 * tapped address before passing it to editUser.
	 */
	public static String selectedAccount = activity.mPref.getLastSuccessUrl();

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		return inflater.inflate(R.layout.portal_list, container, false);
	}

	/**
	 * One adapter is shared by every view this class creates, so onViewCreated must clear it
	 * before refilling it.
	 */
	final static AccountAdapterBitrixMobile adapter = new AccountAdapterBitrixMobile();

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		activity = AppActivity.instance;
		workModeButton = (ImageView) view.findViewById(R.id.workModeButton);
		workModeTextView = (TextView) view
				.findViewById(R.id.workModeTextView);
		txtDummy = (TextView) view.findViewById(R.id.txtDummy);
		array.clear();
		adapter.clear();	
		// The list is replaced with a fresh copy from storage, and the adapter is filled from that
		// same list, so the placeholder check and the rows stay in step.
		array = BitrixMobileAccounts.getArrayAccounts(activity);
		for (String account : array) {
			adapter.add(account);
		}
		accountList = (ListView) view.findViewById(R.id.accountList);			
		accountList.setAdapter(adapter);		
		activity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				showOrNotDummy();
			}
		});
		
		// isChecked flips the flag before returning it, so a tap here enters edit mode only when
		// the flag was false: the add button is hidden and the text view that leaves edit mode is
		// shown.
		workModeButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View view) {
				if (isChecked()) {
					addButton.setVisibility(View.INVISIBLE);
					workModeButton.setVisibility(View.GONE);
					workModeTextView.setVisibility(View.VISIBLE);
					adapter.setShowEditControls(isEditButtonChecked);
				}
			}
		});
		workModeTextView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (!isChecked()) {
					addButton.setVisibility(View.VISIBLE);
					workModeButton.setVisibility(View.VISIBLE);
					workModeTextView.setVisibility(View.GONE);
					adapter.setShowEditControls(isEditButtonChecked);
				}
			}
		});
		// The listeners above use addButton only when clicked, and that happens after this
		// assignment.
		addButton = (ImageView) view.findViewById(R.id.addButton);
		addButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// Swapping interceptors makes Back on the form reopen this list. Edit mode is
				// reset because the shared adapter outlives this fragment, and the fragment is
				// removed before the form is shown.
				activity.unregisterKeyEventInterceptor(AccountJoystick.showSite);
				activity.registerKeyEventInterceptor(showAccountList);
				activity.getSupportActionBar().hide();
				activity.drawerController.closeSliders();
				activity.drawerController.lockDrawers();
				activity.getNavigator().clear();
				Utils.freezeThreadWhenInBackgroundAndWakeUpOnResume();
				isEditButtonChecked = false;
				adapter.setShowEditControls(isEditButtonChecked);
				activity.getSupportFragmentManager().beginTransaction()
						.remove(AccountListBitrixMobile.this).commit();						
				BitrixMobileAuthForm.addNewUser();							
			}
		});
		accountList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> adapterView, View view,
					int position, long id) {
				final String url = (String) adapterView.getItemAtPosition(position);
				// Edit mode does the same teardown as the add button, but it opens the form for
				// the tapped address instead of an empty one.
				if (isEditButtonChecked) {
					selectedAccount = url;
					activity.unregisterKeyEventInterceptor(AccountJoystick.showSite);
					activity.registerKeyEventInterceptor(showAccountList);
					activity.getSupportActionBar().hide();
					activity.drawerController.closeSliders();
					activity.drawerController.lockDrawers();
					activity.getNavigator().clear();
					Utils.freezeThreadWhenInBackgroundAndWakeUpOnResume();
					isEditButtonChecked = false;
					adapter.setShowEditControls(isEditButtonChecked);
					activity.getSupportFragmentManager().beginTransaction()
							.remove(AccountListBitrixMobile.this).commit();						
					BitrixMobileAuthForm.editUser(selectedAccount);
				} else {
					// Normal mode needs a network connection. It does not register
					// showAccountList, so Back from the opened portal is left to other handlers.
					if (activity.isNetworkAvailable()) {						
						activity.unregisterKeyEventInterceptor(AccountJoystick.showSite);
						AccountJoystick.onPage = true;
						loadAccount(url);
						Utils.freezeThreadWhenInBackgroundAndWakeUpOnResume();
						isEditButtonChecked = false;
						adapter.setShowEditControls(isEditButtonChecked);
						activity.getSupportFragmentManager().beginTransaction()
								.remove(AccountListBitrixMobile.this).commit();
					} else {
						String messageBoxTitle = Utils.getResourceString(R.string.accountDataMessageBoxTitle);
						MessageBoxFragment.show(messageBoxTitle, Utils.getResourceString(R.string.noInternetConnection));
					}
				}
			}
		});
	}
	
	/**
	 * The page is added before the download starts, so onPostExecute finds it as the navigator's
	 * current page.
	 */
	public static void loadAccount(String url) {
		authProgress = (RelativeLayout) activity.findViewById(R.id.authProgress);
		WebViewFragment webFragment = new WebViewFragment("", activity);
		activity.getNavigator().addPage(webFragment);		
		new AppMapJson().execute(Utils.makeValidUrl(url.trim()));
	}
	
	private static class AppMapJson extends DownloadAppMapJson {
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			authProgress.setVisibility(View.VISIBLE);
		}

		@Override
		protected void onPostExecute(JSONObject map) {
			super.onPostExecute(map);
			// A null map is reported as an invalid server. The progress overlay is hidden on both
			// paths.
			if (map != null) {
				BitrixMobileAuthForm.hideAuthForm();
				WebViewFragment webFragment = (WebViewFragment) activity.getNavigator().getCurrentPage();
				webFragment.fireStartApp(serverUrl.toString());
				authProgress.setVisibility(View.GONE);								
			} else {
				authProgress.setVisibility(View.GONE);
				String messageBoxTitle = Utils.getResourceString(R.string.accountDataMessageBoxTitle);
				MessageBoxFragment.show(messageBoxTitle, Utils.getResourceString(R.string.errorInvalidServer));
			}
		}
			
	}
	@Override
	public void onDestroyView() {
		super.onDestroyView();
		txtDummy = null;
	}

	/**
	 * txtDummy is null while no view exists, so calling this then does nothing.
	 */
	public static void showOrNotDummy() {
		if (txtDummy != null) {
			txtDummy.setVisibility(array.isEmpty() ? View.VISIBLE : View.GONE);
		}
	}
	/**
	 * The flag is flipped and the new value returned: false becomes true, and true becomes false.
	 */
	private boolean isChecked() {
		if (isEditButtonChecked) {
			isEditButtonChecked = false;
		} else {
			isEditButtonChecked = true;
		}
		return isEditButtonChecked;
	}
	
	
	/**
	 * On Back release, this shows the list, locks the drawers and unregisters itself, so it fires
	 * only once. Any other key event is passed on by returning false.
	 */
	public static  AppActivity.KeyInterceptor showAccountList = new AppActivity.KeyInterceptor() {
		@Override
		public boolean interceptKey(int keyCode, KeyEvent event) {
			if (event.getAction() == KeyEvent.ACTION_UP
					&& keyCode == KeyEvent.KEYCODE_BACK) {
				TopmostFragments.show(AccountListBitrixMobile.class);
				activity.drawerController.lockDrawers();
				activity.unregisterKeyEventInterceptor(this);
				return true;
			}
			return false;
		}
	};
}
