/*
 * Settings list with three fixed rows: logout, change password and language. Its background and
 * header are themed for platinum or regular members. Logging out deletes the stored user, resets
 * the popup schedule in the shared preferences, and shows a dialog whose button opens the login
 * screen. The dialog's texts follow the language the application holds. The other two rows start
 * their activity inside the group held in MoreActivityGroup.group and swap that group's view. The
 * back key and back button are also handed to the group.
 */
package talvazo.mcard;

import android.app.AlertDialog;
import android.app.ListActivity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.ListView;

import com.google.analytics.tracking.android.EasyTracker;

public class SettingActivity extends ListActivity {

	/**
	 * onListItemClick acts on positions 0, 1 and 2, so reordering these labels changes what each
	 * row does.
	 */
	private String[] settingList = { "Logout", "Change Password", "TH/EN" };

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_setting);

		MCardApplication app = (MCardApplication) getApplication();

		// Only the platinum member type gets the platinum background and header; every other type
		// gets the regular ones.
		if (app.getMemberType() == MCardApplication.CARD_TYPE_PLATINUM) {
			View rootView = this.getWindow().getDecorView().findViewById(android.R.id.content);
			rootView.setBackground(getResources().getDrawable(R.drawable.platinum_background));
			((ImageView) findViewById(R.id.top_setting)).setImageResource(R.drawable.platinum_top_setting);
		} else {
			View rootView = this.getWindow().getDecorView().findViewById(android.R.id.content);
			rootView.setBackground(getResources().getDrawable(R.drawable.mcard_background));
			((ImageView) findViewById(R.id.top_setting)).setImageResource(R.drawable.mcard_top_setting);
		}

		fillData();
		
	}

	@Override
	public void onStart() {
	    super.onStart();
	    EasyTracker.getInstance().activityStart(this); 
	}

	@Override
	public void onStop() {
	    super.onStop();
	    EasyTracker.getInstance().activityStop(this); 
	}
	
	/**
	 * Binds each label of settingList to one row built from the list_promotion layout.
	 */
	public void fillData() {
		// Create an array adapter to list the items
		ArrayAdapter<String> settingListAdapter = new ArrayAdapter<String>(this, R.layout.list_promotion, settingList);
		// Associate the list adapter with the listview 
		this.setListAdapter(settingListAdapter);
    }

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.setting, menu);
		return true;
	}

	@Override
	protected void onListItemClick(ListView l, View v, int position, long id) {
		super.onListItemClick(l, v, position, id);
		
		// The user is deleted before the dialog appears, so the user stays deleted even if the
		// button is never pressed.
		if (position == 0) {
			((MCardApplication) getApplication()).deleteUser();
			
			String title = null;
			String msg = null;
			String btnTxt = null;
			
			// The Thai texts are used only when the stored language equals the language_th
			// resource; any other value gives the English texts.
			String language = ((MCardApplication) getApplication()).getLanguage();
			if(language.equals(getResources().getText(R.string.language_th)))
				title = getResources().getString(R.string.alert_logout_success_th);
			else 
				title = getResources().getString(R.string.alert_logout_success_en);
			
			if(language.equals(getResources().getText(R.string.language_th)))
				msg = getResources().getString(R.string.alert_logout_success_msg_th);
			else 
				msg = getResources().getString(R.string.alert_logout_success_msg_en);
			
			if(language.equals(getResources().getText(R.string.language_th)))
				btnTxt = getResources().getString(R.string.title_alert_accept_btn_th);
			else 
				btnTxt = getResources().getString(R.string.title_alert_accept_btn_en);
		
			// Writes day of year 1, year "2015", weekly count 0 and show-day 1. These equal the
			// defaults the Shared getters return when nothing is stored.
			Shared.commitPopupDayOfYear(SettingActivity.this, 1);
	    	Shared.commitPopupYear(SettingActivity.this, "2015");
	    	Shared.commitPopupCountPerWeek(SettingActivity.this, 0);
	    	Shared.commitPopupShowDay(SettingActivity.this, 1);
			
			// The dialog is built on the activity group rather than on this activity.
			new AlertDialog.Builder(MoreActivityGroup.group)
				.setTitle(title)
				.setMessage(msg)
				.setPositiveButton(btnTxt, new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						redirectToLogin();
					}
				})
				.show();
		} else if (position == 1) {
			//Change password
			MCardApplication app = (MCardApplication) getApplication();
			// Nothing happens when the stored user id is "0".
			if (!app.getCurrentUserId().equals("0")) {
				Intent i = new Intent(this, ChangePasswordActivity.class);
				// The local activity manager starts the activity under the id "" with
				// FLAG_ACTIVITY_CLEAR_TOP. Its window's decor view then replaces the group's
				// current view.
				View view = MoreActivityGroup.group.getLocalActivityManager().startActivity("", i
						.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)).getDecorView();
				MoreActivityGroup.group.replaceView(view);
			}
		} else if (position == 2) {
			//Change language
			Intent i = new Intent(this, ChangeLanguageActivity.class);
			// Same steps as change password, but with no user id check.
			View view = MoreActivityGroup.group.getLocalActivityManager().startActivity("", i
					.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)).getDecorView();
			MoreActivityGroup.group.replaceView(view);
		} 
		
	}
	
	public void redirectToLogin(){
		  Intent intent = new Intent(this,LoginActivity.class);
	      startActivity(intent);
	      // finish() removes this screen, so going back from login does not return to it.
	      finish();
	}
	
	@Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
   	    // Returning true consumes the back key, so the system does not also finish this activity;
   	    // the group's back() decides where to go.
   	    if (keyCode == KeyEvent.KEYCODE_BACK) {
   		  MoreActivityGroup.group.back();
   	      return true;
   	    }
   	    return super.onKeyDown(keyCode, event);
    }
	
	@Override
	public void onBackPressed() {
		MoreActivityGroup.group.back();
	}
}
