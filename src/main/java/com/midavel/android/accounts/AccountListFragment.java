/*
 * Lists the stored UserAccount entries and toggles an edit mode in which a tap opens
 * NativeAuthForm for that account. Outside edit mode, a tap on the account already saved in
 * preferences with auth status true just hides the list. A tap on any other account sends an
 * authorization request to that server's checkout path; on success the data is saved and the app
 * restarts, and on failure the response message is shown. While the request runs,
 * disableButtonHandler swallows Back. A DataSetObserver registered with AccountStorage refills
 * this view's adapter whenever storage reports a change.
 */
package com.midavel.android.accounts;

import android.database.DataSetObserver;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.midavel.android.AppActivity;
import com.midavel.android.R;
import com.midavel.android.Utils;
import com.midavel.android.app_config.AppConfig;
import com.midavel.android.auth.Authorization;
import com.midavel.android.auth.NativeAuthForm;
import com.midavel.android.dialogs.MessageBoxFragment;
import com.midavel.android.fragments.NoViewSaveFragment;
import com.midavel.android.fragments.TopmostFragments;
import com.midavel.android.functional.Fn;
import com.midavel.android.plugin.RequestState;
import com.midavel.android.utils.AndroidCompatibility;
import com.google.inject.Singleton;

import java.net.URL;

@Singleton
public class AccountListFragment extends NoViewSaveFragment {
	
	/**
	 * Static so showOrNotDummy() can be called without an instance. It is null while no view
	 * exists.
	 */
	static TextView txtDummy;
	/**
	 * Per instance and toggled only by isChecked; it decides whether a tap edits an account or
	 * switches to it.
	 */
	boolean isEditButtonChecked;
	
	/**
	 * Consumes only a Back release and passes every other key on, so the list cannot be left while
	 * it is registered. It is registered while a switch request runs and by
	 * registerKeyInterceptorAfterRemoveAccount.
	 */
	static AppActivity.KeyInterceptor disableButtonHandler = new AppActivity.KeyInterceptor() {
		@Override
		public boolean interceptKey(int keyCode, KeyEvent event) {
			if (event.getAction() == KeyEvent.ACTION_UP
					&& keyCode == KeyEvent.KEYCODE_BACK) {
				return true;
			}
			return false;
		}
	};
	
	public static void registerKeyInterceptorAfterRemoveAccount(){		
		AppActivity.instance.registerKeyEventInterceptor(disableButtonHandler);
	}
	
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		return inflater.inflate(R.layout.account_list, container, false);
	}
	

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
	
		// Both views are looked up in the activity's layout rather than this fragment's view, so
		// they exist outside the list.
		final RelativeLayout authProgress = (RelativeLayout) AppActivity.instance.findViewById(R.id.authProgress);		
		final ProgressBar progressBar = (ProgressBar) AppActivity.instance.findViewById(R.id.progress);
		final RelativeLayout actionBar = (RelativeLayout) view.findViewById(R.id.actionbar);
		final ListView list = (ListView) view.findViewById(R.id.accountList);
		final ImageView addButton = (ImageView) view.findViewById(R.id.addButton);
		final ImageView workModeButton = (ImageView) view.findViewById(R.id.workModeButton);
		final TextView workModeTextView = (TextView) view.findViewById(R.id.workModeTextView);
		// The toolbar background is built from the configured color, image and large-screen image.
		// It is applied together with the progress bar tint on the UI thread.
		AppConfig.ControllerSettings.ToolbarBackground toolbarBackgroundConfig = AppActivity.instance.getAppConfig().controllerSettings.toolbarBackground;
		final Drawable toolbarBackground = AppConfig.createBackgroundConsideringLargeScreens(AppActivity.instance.getResources(), toolbarBackgroundConfig.color, toolbarBackgroundConfig.image, toolbarBackgroundConfig.imageLarge);		
		AppActivity.instance.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				progressBar.getIndeterminateDrawable().setColorFilter(AppActivity.instance.getAppConfig().controllerSettings.progressBarColor, PorterDuff.Mode.SRC_ATOP);
				AndroidCompatibility.setViewBackground(actionBar, toolbarBackground);
			}
		});
		txtDummy = (TextView) view.findViewById(R.id.txtDummy);
		// A new adapter is made for each view. The listeners and the storage observer below
		// capture this one.
		final AccountAdapter adapter = new AccountAdapter();
		for (UserAccount account : AccountStorage.getAccounts()){
			adapter.add(account);			
		}
		list.setAdapter(adapter);
		AppActivity.instance.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				showOrNotDummy();
			}
		});	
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
		addButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				NativeAuthForm.addNewUser();
			}
		});
		list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
				final UserAccount account = (UserAccount) adapter.getItem(position);
				if (isEditButtonChecked) {
					NativeAuthForm.editUser(account);
				} else {
					// This is the already-active case. No request is sent; the Back blocker is
					// released, the list is hidden, and the action bar and drawers come back.
					if (account.equals(AccountStorage.fromPreferences()) && AppActivity.instance.mPref.getAuthStatus()) {
						AppActivity.instance.unregisterKeyEventInterceptor(disableButtonHandler);
						TopmostFragments.hide(AccountListFragment.class);
						AppActivity.instance.getSupportActionBar().show();
						AppActivity.instance.drawerController.unlockDrawers();
					} else {					
						AppActivity.instance.registerKeyEventInterceptor(disableButtonHandler);
						AppActivity.instance.runOnUiThread(new Runnable() {
							@Override
							public void run() {
								authProgress.setVisibility(View.VISIBLE);
							}
						});
						// The request goes to the account's server URL with the checkout path
						// appended, using the stored login and password and ignoring cookies.
						final String checkoutUrlPath = Utils.getCheckoutUrlPath();					
						URL requestUrl = Utils.appendUrlPath(account.serverUrl, checkoutUrlPath);
						Authorization.asyncRequest(requestUrl, account.login, account.password, Authorization.Cookie.IGNORE, new Fn.VoidUnary<Authorization.Response>() {
							@Override
							public void apply(final Authorization.Response authResponse) {
								if (authResponse.responseStatus == RequestState.Success) {									
									AppActivity.instance.runOnUiThread(new Runnable() {
										@Override
										public void run() {
											// saveData gets the same checkout path that was used
											// for the request. Progress is hidden and Back is
											// released before the restart.
											Authorization.saveData(account, checkoutUrlPath, authResponse);								
											authProgress.setVisibility(View.GONE);
											AppActivity.instance.unregisterKeyEventInterceptor(disableButtonHandler);										
											Utils.restartTheApp(AppActivity.instance);
										}
									});
								} else {
									AppActivity.instance.runOnUiThread(new Runnable() {
										@Override
										public void run() {
											// On failure, the overlay is hidden and Back is
											// released so the user can pick again. The message
											// comes from the response and has an empty title.
											authProgress.setVisibility(View.GONE);
											AppActivity.instance.unregisterKeyEventInterceptor(disableButtonHandler);
										}
									});
									MessageBoxFragment.show("", Utils.getAuthorizationResponseMessage(authResponse));
								}
							}
						});
					}					
				}
			}
		});
		// Each new view replaces the observer, so changes to storage refill the most recent
		// adapter. The refill is posted to the UI thread.
		AccountStorage.setDataSetObserver(new DataSetObserver() {
			@Override
			public void onChanged() {
				AppActivity.instance.runOnUiThread(new Runnable() {
					@Override
					public void run() {
						adapter.clear();
						for (UserAccount account : AccountStorage.getAccounts()){
							adapter.add(account);
						}
					}
				});
			}
		});	
	}
	


	public static void setStatusBarBackground() {
		// A fixed color is applied to the app's top-most view group on the UI thread.
		final Drawable statusBarBackground = new ColorDrawable(Color.parseColor("#556574"));
		AppActivity.instance.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				AndroidCompatibility.setViewBackground(Utils.getAppTopMostViewGroup(), statusBarBackground);
			}
		});
	}
	
	@Override
	public void onDestroyView() {
		super.onDestroyView();
		txtDummy = null;
	}

	/**
	 * Reads emptiness from AccountStorage rather than the adapter. It does nothing while no view
	 * exists, because txtDummy is null then.
	 */
	public static void showOrNotDummy() {
		if (txtDummy != null) {
			txtDummy.setVisibility(AccountStorage.isEmpty() ? View.VISIBLE : View.GONE);
		}
	}

	
	/**
	 * The flag is flipped and the new value returned, the same toggle used by both edit-mode
	 * controls.
	 */
	private boolean isChecked() {
				
		if (isEditButtonChecked) {
			isEditButtonChecked = false;			
			return false;
		} else {
			isEditButtonChecked = true;
			return true;
		}
	}
}
