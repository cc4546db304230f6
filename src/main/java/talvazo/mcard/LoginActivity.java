/*
 * Signs a member in before the main screens. onCreate goes straight to SurveyActivity when the
 * application already holds a user; otherwise the login button checks both fields and sends LOGIN,
 * and receiveAsyncResult stores the returned User and moves on, or shows an alert. Skip opens
 * MainActivity with no member set.
 */
package talvazo.mcard;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import java.util.HashMap;

/**
 * The launcher. A member saved from an earlier sign-in goes straight on to the survey; otherwise
 * the username and password are checked by the server.
 */
public class LoginActivity extends Activity implements BaseAsyncInterface {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		if(((MCardApplication) getApplication()).getCurrentUser() != null) {
			showSurveyActivity();
			// Returning before setContentView avoids inflating a login form for a screen that is
			// already finishing.
			return;
		}
		
		setContentView(R.layout.activity_login);
	}
	
	public void loginBtnClicked(View v) {
		String username = ((EditText) findViewById(R.id.edit_username)).getText().toString().trim();
		// Only the username is trimmed; a password made of spaces counts as entered.
		String password = ((EditText) findViewById(R.id.edit_password)).getText().toString();
		
		if(username.equals("") || password.equals("")) {
			showAlert("Please insert your username and password");
		} else {
			MCardAPIWrapper api = new MCardAPIWrapper(this, this);
			api.login(username, password);
		}
	}
	
	public void skipBtnClicked(View v) {
		startActivity(new Intent(this, MainActivity.class));
		finish();
	}
	
	public void applyMCardBtnClicked(View v) {
		startActivity(new Intent(this, ApplyMCardActivity.class));
	}
	
	@SuppressWarnings("unchecked")
	@Override
	public void receiveAsyncResult(Object result) {
		HashMap<String, Object> response = (HashMap<String, Object>) result;
		
		// A failed request also ends here with no USER, since the wrapper then returns only
		// RES_CODE and COMMAND.
		if(response.get("USER") != null) {
			((MCardApplication) getApplication()).setUser((User) response.get("USER"));
			showSurveyActivity();
		} else {
			showAlert("Login failed, please check your username and password");
		}
	}
	
	private void showSurveyActivity() {
		startActivity(new Intent(this, SurveyActivity.class));
		// Finishing removes the login screen, so Back from the survey does not return to it.
		finish();
	}
	
	private void showAlert(String msg) {
		new AlertDialog.Builder(this)
		.setTitle("M-Card")
		.setMessage(msg)
		.setPositiveButton("OK", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
			}
		}).show();
	}
}
