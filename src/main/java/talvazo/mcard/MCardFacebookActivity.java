/*
 * Lets the user post an item to their Facebook feed with an editable message. The item arrives as
 * a serializable intent extra, and the screen is built in code and styled by the member card type.
 * Tapping Share shows a blocking progress dialog and opens a new Facebook session; its status
 * callback calls publishToWall. publishToWall first makes sure publish_actions is granted, then
 * maps the item's fields onto post parameters and sends them to me/feed in a background task. The
 * dialog stays up until a callback dismisses it, and the result alert finishes the activity with
 * RESULT_OK.
 */
package talvazo.mcard;

import android.annotation.SuppressLint;
import android.app.ActionBar;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.Scroller;
import android.widget.TextView;

import com.facebook.FacebookRequestError;
import com.facebook.HttpMethod;
import com.facebook.Request;
import com.facebook.RequestAsyncTask;
import com.facebook.Response;
import com.facebook.Session;
import com.facebook.SessionState;
import com.facebook.model.GraphObject;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

@SuppressLint("NewApi") public class MCardFacebookActivity extends Activity 
{
	final MCardFacebookActivity activity = this;
	ScrollView scroll;
	LinearLayout layout;
	TextView fbLabText;
	EditText fbMsgEdit;
	Button fbShareBtn;
	/**
	 * Created on each Share tap; the session and request callbacks dismiss it, so they rely on a
	 * tap having happened first.
	 */
	ProgressDialog pd;
	
	// Get Object
	Object obj;
	
	private static final String TAG = "MCARD FACEBOOK ACTIVITY";
	/**
	 * The permission set needed to post; publishToWall checks the session's granted permissions
	 * against it with isSubsetOf.
	 */
	private static final List<String> PERMISSIONS = Arrays.asList("publish_actions");
	private static final String PENDING_PUBLISH_KEY = "pendingPublishReauthorization";
	/**
	 * True between asking for publish permission and the callback that brings the answer; it lets
	 * publishToWall tell a pending request from a refused one.
	 */
	private boolean pendingPublishReauthorization = false;

	@Override
	public void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState); 
		
		// Get data from other activity
		obj = getIntent().getSerializableExtra("object");
		
		// Set view
		setupView();
	}
	
	public void setupView() 
	{
		// Create Action Bar
		ActionBar actionbar = getActionBar();
		actionbar.setDisplayShowTitleEnabled(false);
		actionbar.setDisplayShowHomeEnabled(false);
		
		// Create Linear Layout
		layout = new LinearLayout(this);
		LayoutParams lp = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		layout.setOrientation(LinearLayout.VERTICAL);
		layout.setLayoutParams(lp);
		
		// Text Label message facebook - "Message:"
		fbLabText = new TextView(this);
		fbLabText.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
		fbLabText.setText("Message:");
		fbLabText.setTextSize(16);
		fbLabText.setTypeface(Typeface.DEFAULT_BOLD);
		layout.addView(fbLabText);
		
		// Edit Text for message facebook
		fbMsgEdit = new EditText(this);
		fbMsgEdit.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
		fbMsgEdit.setText("Shared by M-Card android application");
		fbMsgEdit.setMaxLines(4);
		// A Scroller plus the vertical scroll bar lets text past the four visible lines scroll
		// inside the box.
		fbMsgEdit.setScroller(new Scroller(this));
		fbMsgEdit.setVerticalScrollBarEnabled(true);

		layout.addView(fbMsgEdit);
		
		// Button for sharing
		fbShareBtn = new Button(this);
		// Converts dp to pixels with the screen density, so the button keeps its physical size; at
		// density 2.0, 100dp gives 200 px and 40dp gives 80 px.
		int btnWidth = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 100, getResources().getDisplayMetrics());
		int btnHeight = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 40, getResources().getDisplayMetrics());
		fbShareBtn.setLayoutParams(new LayoutParams(btnWidth, btnHeight));
		fbShareBtn.setBackgroundColor(Color.parseColor("#3B5998")); // Color Facebook's logo
		fbShareBtn.setText("Share");
		fbShareBtn.setTextColor(Color.WHITE);
		
		// If member type is Platinum
		// Set Platinum background
		MCardApplication app = (MCardApplication) getApplication();
		if (app.getMemberType() == MCardApplication.CARD_TYPE_PLATINUM) 
		{
			// View.setBackground exists only from API 16 (Jelly Bean), so older devices use
			// setBackgroundDrawable instead.
			if(Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN)
			  layout.setBackgroundDrawable(getResources().getDrawable(R.drawable.platinum_background));
			else
			  layout.setBackground(getResources().getDrawable(R.drawable.platinum_background));
			
			fbLabText.setTextColor(Color.WHITE);
			fbMsgEdit.setTextColor(Color.WHITE);
			
		} 
		// Otherwise
		// Set default background
		else 
		{
			if(Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN)
				layout.setBackgroundDrawable(getResources().getDrawable(R.drawable.mcard_background));
			else
			    layout.setBackground(getResources().getDrawable(R.drawable.mcard_background));
			
			fbLabText.setTextColor(Color.BLACK);
			fbMsgEdit.setTextColor(Color.BLACK);
		}
		
		// Listener for button
		fbShareBtn.setOnClickListener(new View.OnClickListener() 
		{
			@Override
			public void onClick(View v) 
			{
				// Create Progress dialog
				pd = new ProgressDialog(MCardFacebookActivity.this);
				pd.setTitle("Processing...");
				pd.setMessage("Please wait.");
				// With cancelable false a back press doesn't close it; only the session and
				// request callbacks do.
				pd.setCancelable(false);
				pd.setIndeterminate(true);
				pd.show();

				// Begin creating facebooks's connection.
				createFacebookConnection();
			}
		});
		
		layout.addView(fbShareBtn);

        // Show the soft keyboard for the edit text
        InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(Activity.INPUT_METHOD_SERVICE);
        inputMethodManager.showSoftInput(fbMsgEdit, InputMethodManager.SHOW_IMPLICIT);
		
		setContentView(layout);
	}

	/**
	 * Ends the screen with RESULT_OK and an empty intent, as the OK button in showAlertDialog also
	 * does.
	 */
	public void setFinish() 
	{
		Intent returnIntent = new Intent();
		setResult(RESULT_OK,returnIntent);
		finish();
	}

	// Handle a session.
	public void createFacebookConnection() 
	{
		Log.w("Facebook Test", "Create Facebook Connection");

		// A fresh session on every tap, made the active one so onActivityResult and publishToWall
		// can reach it through Session.getActiveSession.
		Session session = new Session(this);
		Session.setActiveSession(session);

		// Handle a session status.
		Session.StatusCallback statusCallback = new Session.StatusCallback() {

			@Override
			public void call(Session session, SessionState state,
					Exception exception) {

				String msg = "Facebook session status changed - "
						+ session.getState() + " - "
						+ "Exception: " + exception;
				
				// publish post.
				if (session.isOpened() || session.getPermissions().contains("publish_actions")) 
				{
					Log.i("Facebook test", "Session is opened");

						publishToWall();

				} 
				else if (session.isOpened()) 
				{
					Session.OpenRequest opreq = new Session.OpenRequest(
							MCardFacebookActivity.this).setCallback(this);
					List<String> permission = new ArrayList<String>();
					permission.add("publish_actions");
					opreq.setPermissions(permission);

					session.openForPublish(opreq);
				} 
				else 
				{
					// Any state that isn't open only closes the progress dialog, leaving the user
					// on the form to try again.
					if(pd != null && pd.isShowing())
						pd.dismiss();
				}
			}
		};

		// A newly built session is in a created state, neither open nor closed, so this branch
		// starts the read login with the status callback; the else path opens through
		// openActiveSession, which may show the login UI.
		if (!session.isOpened() && !session.isClosed()
				&& session.getState() != SessionState.OPENING) {
			session.openForRead(new Session.OpenRequest(this)
					.setCallback(statusCallback));
		} else {
			// connect facebook.
			Session.openActiveSession(this, true, statusCallback);
		}
	}
	
	private void setVisibilityForRepublishButton(Boolean v) {

	}	

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) 
	{
		super.onActivityResult(requestCode, resultCode, data);
		// Hands login and permission dialog results to the active session, which then fires the
		// status callback; without this the flow never reaches publishToWall.
		Session.getActiveSession().onActivityResult(this, requestCode,
				resultCode, data);
	}

	private void publishToWall() 
	{
		// Null only if no session was ever made active; then nothing is posted.
		Session session = Session.getActiveSession();
		
		if (session != null) 
		{
			// Check for publish permissions    
		    List<String> permissions = session.getPermissions();
		    // Missing publish_actions triggers a permission request and returns without posting;
		    // the status callback calls this method again once the request is answered. Still
		    // missing then, the user declined: stop and close the progress dialog instead of asking
		    // again.
		    if (!isSubsetOf(PERMISSIONS, permissions)) 
		    {
		        if (pendingPublishReauthorization) 
		        {
		            pendingPublishReauthorization = false;
		            pd.dismiss();
		            return;
		        }
		        pendingPublishReauthorization = true;
		        
		        Session.NewPermissionsRequest newPermissionsRequest = new Session
		                .NewPermissionsRequest(this, PERMISSIONS);
		        session.requestNewPublishPermissions(newPermissionsRequest);
		        
		        return;
		    }

			// Fields a type doesn't supply stay empty strings; for example, only Privilege fills
			// description.
			String name = "";
			String caption = "";
			String description = "";
			String message = fbMsgEdit.getText().toString();
			String picture = "";

			// Only these four item types fill the post; any other type, or a missing extra, leaves
			// name, caption and picture empty and posts just the message.
			if(obj instanceof Privilege)
			{
				name = ((Privilege)obj).getShopName(); 
				caption = ((Privilege)obj).getTitle();
				description = ((Privilege)obj).getDetail();
				picture = ((Privilege)obj).getImageUrl();
			}
			else if(obj instanceof Promotion)
			{
				name = ((Promotion)obj).getTitle(); 
				caption = ((Promotion)obj).getPromotionDate();
				picture = ((Promotion)obj).getImageUrl();
			}
			else if(obj instanceof Product)
			{
				name = ((Product)obj).getName();
				caption = ((Product)obj).getDescription();				
				picture = ((Product)obj).getImageUrl();
			}
			else if(obj instanceof Event)
			{
				name = ((Event)obj).getTitle();
				caption = ((Event)obj).getDescription();
				picture = ((Event)obj).getThumbnailUrl();
			}
			
			// Keys follow the Graph API feed post fields; empty values are put in the bundle as
			// well.
			Bundle postParams = new Bundle();
			postParams.putString("name", name);
			postParams.putString("caption", caption);
			postParams.putString("description", description);
			postParams.putString("message", message);
			postParams.putString("picture", picture);
			
			Request.Callback callback = new Request.Callback() {
				public void onCompleted(Response response) {
					String postId = null;
					try {
						GraphObject result = response.getGraphObject();
						
						// A failed request has no graph object
						if (result != null) {
							JSONObject jsonObj = result.getInnerJSONObject();
							postId = jsonObj.getString("id");
						}
					} catch(JSONException e) {
						Log.i(TAG, "JSON error " + e.getMessage());
					}

					// Success is decided by the error field, not by whether an id was parsed; both
					// branches close the dialog before the alert.
					FacebookRequestError error = response.getError();
					if (error != null) {
						pd.dismiss();

						// Display an error dialog.
						showAlertDialog(false, error.toString());
					} else {
						pd.dismiss();

						// Display the success dialog and finish this activity.
						showAlertDialog(true, null);
					}

				}
			};
			
			// POSTs to the current user's feed; RequestAsyncTask runs the request off the UI
			// thread and delivers the callback back on it.
			Request request = new Request(session, "me/feed", postParams, 
			                      HttpMethod.POST, callback);
			
			RequestAsyncTask task = new RequestAsyncTask(request);
			task.execute();
	    }
	}

	/*
	 * Display an alert dialog with a message about published post.
	 */
	private void showAlertDialog(boolean status, String msg) 
	{	
	    // Title and body come from string resources on success; on failure the body is the error
	    // text from the request.
	    Resources r = getResources();
	    StringBuilder alertMsg = new StringBuilder();
	    String alertTitle;

	    // Success message
	    if(status) {
	        alertTitle = r.getString(R.string.fb_publish_success_title);
	        alertMsg.append(r.getString(R.string.fb_publish_success_msg));
	    } 
	    // Display the error message
	    else {
	        alertTitle = r.getString(R.string.fb_publish_failure_title);
	        alertMsg.append(msg);
	    } 

	    new AlertDialog.Builder(this)
	    .setTitle(alertTitle)
	    .setMessage(alertMsg.toString())
	    .setPositiveButton("OK", new DialogInterface.OnClickListener() {
	        public void onClick(DialogInterface dialogInterface, int i) {
				// Either outcome ends the activity with RESULT_OK, so callers can't tell success
				// from failure by the result code.
				setResult(RESULT_OK, new Intent());
	            finish(); // Done, finish this activity
	        }
	    })
	    .show();
	}
	
	/**
	 * True when every element of subset is in superset, and true for an empty subset. Example:
	 * [publish_actions] against [basic_info, publish_actions] is true; against [basic_info] it is
	 * false.
	 */
	private boolean isSubsetOf(Collection<String> subset, Collection<String> superset) {
	    for (String string : subset) {
	        if (!superset.contains(string)) {
	            return false;
	        }
	    }
	    return true;
	}
}
