/*
 * Lets the logged-in user change their password. changePassword checks the typed old password
 * against the one held on the current User, and only on a match sends the new password through
 * MCardAPIWrapper with this activity as the callback. receiveAsyncResult, on a RES_CODE of "0",
 * copies the new password from the field into the User, stores the User on the application and
 * shows a success dialog. The platinum member type swaps the background and header and turns the
 * heading text white.
 */
package talvazo.mcard;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.Menu;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.analytics.tracking.android.EasyTracker;

import java.util.HashMap;

public class ChangePasswordActivity extends Activity implements BaseAsyncInterface{
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_change_password);
		
		MCardApplication app = (MCardApplication) this.getApplication();
		int level = app.getMemberType();
		// The user id is only logged here; changePassword reads the User again when the button is
		// used.
		String userId = app.getCurrentUserId();
		Log.i("Change Password", "USER ID: " + userId);
		
		// member type 2 is platinum
		if (level == MCardApplication.CARD_TYPE_PLATINUM){
			View rootView = this.getWindow().getDecorView().findViewById(android.R.id.content);
			rootView.setBackground(this.getResources().getDrawable(R.drawable.platinum_background));
			
			ImageView imgTopPassword = (ImageView) findViewById(R.id.top_setting);
			imgTopPassword.setImageResource(R.drawable.platinum_top_setting);
			
			TextView txtChangePassword = (TextView) findViewById(R.id.text_change_password);
			txtChangePassword.setTextColor(Color.WHITE);
		}
	}
	
	@Override
	public void onStart(){
		super.onStart();
		
		EasyTracker.getInstance().activityStart(this);
	}
	
	@Override
	public void onStop(){
		super.onStop();
		
		EasyTracker.getInstance().activityStop(this);
	}
	
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.change_password, menu);
		return true;
	}
	
	public void changePassword(View v){
		User user = ((MCardApplication)this.getApplication()).getCurrentUser();

		// With no current user the click does nothing and shows no message.
		if (user != null){
			EditText editOldPassword = (EditText) findViewById (R.id.edit_old_password);
			String oldPassword = editOldPassword.getText().toString();
			
			EditText editNewPassword = (EditText) findViewById (R.id.edit_new_password);
			String newPassword = editNewPassword.getText().toString();
			
			// The check is local: the typed text must equal the password stored on the User
			// exactly, case included, before any request is sent.
			if (oldPassword.equals(user.getPassword())){
				MCardAPIWrapper service = new MCardAPIWrapper(MoreActivityGroup.group, this);
				// Success handling happens in receiveAsyncResult, which rereads the new-password
				// field.
				service.changeUserPassword(user.getUserId(), newPassword);
			}else{
				new AlertDialog.Builder(MoreActivityGroup.group)
		    	.setTitle("Error")
		    	.setMessage("The old password is not matched")
		    	.setPositiveButton("OK", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
					}
				}).show();
			}
		}
	}
	
	@SuppressWarnings("unchecked")
	public void receiveAsyncResult(Object result){
		HashMap<String, Object> response = (HashMap<String, Object>) result;
		
		// RES_CODE arrives as a String; "0" means success, and any other code shows nothing.
		if (Integer.parseInt((String) response.get("RES_CODE")) == 0){
			User user = ((MCardApplication)this.getApplication()).getCurrentUser();
			// Reads the field again rather than a saved copy, so the text present when the
			// response arrives is what gets stored.
			EditText editNewPassword = (EditText) findViewById (R.id.edit_new_password);
			user.setPassword(editNewPassword.getText().toString());
			
			((MCardApplication) this.getApplication()).setUser(user);
			
			new AlertDialog.Builder(MoreActivityGroup.group)
	    	.setTitle("Done")
	    	.setMessage("Change password successfully")
	    	.setPositiveButton("OK", new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int which) {
				}
			}).show();
		}
	}

}
