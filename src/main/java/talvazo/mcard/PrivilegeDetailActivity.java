/*
 * Shows the details of one privilege inside the privilege activity group. setupView reads the
 * Privilege and PrivilegeCategory intent extras, fills the text views and a WebView with the
 * detail HTML, picks the background and header by member type and category title, and starts a
 * background image download. onResume compares the saved language with the application's and, when
 * they differ, asks MCardAPIWrapper for fresh detail data, which comes back through
 * receiveAsyncResult and refills the same views. The share buttons start the Facebook or Twitter
 * activity through the parent activity, and the call button dials the shop's number.
 */
package talvazo.mcard;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Html;
import android.util.Log;
import android.view.Menu;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.analytics.tracking.android.EasyTracker;

import java.io.InputStream;
import java.net.URL;
import java.util.HashMap;

/**
 * Implements BaseAsyncInterface because it passes itself to MCardAPIWrapper, whose responses come
 * back through receiveAsyncResult.
 */
public class PrivilegeDetailActivity extends Activity implements BaseAsyncInterface {
	private static final String TAG = "Privilege Detail Activity";
	
	Context mContext;
	Privilege privilege;
	PrivilegeCategory category;
	/**
	 * Language in effect when the data was last loaded; onResume compares it with the
	 * application's current language to decide whether to reload.
	 */
	String currentLanguage;
	boolean isCallingTwitterService;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_privilege_detail);
		
		MCardApplication app = (MCardApplication)getApplication();
		// onResume calls equals on this value, so it has to be set here, before the first resume.
		currentLanguage = app.getLanguage();
		
		this.setupView();
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.privilege_detail, menu);
		return true;
	}
	
	@Override
	public void onResume() {
		super.onResume();
		Log.i(TAG, "ON RESUME");
		MCardApplication app = (MCardApplication)getApplication();
		// On the first resume after onCreate the two values match, so nothing is fetched. If the
		// user switches the language from, say, English to another one and comes back, they
		// differ, the new language is saved and the detail is requested again.
		if(currentLanguage.equals(app.getLanguage())) {
			// Language has not been changed - Do Nothing
		}
		else {
			// Language has been changed - So get New Data
			currentLanguage = app.getLanguage();
			// The request uses the privilege field set in setupView, so onCreate has to have run
			// first. The result arrives in receiveAsyncResult, not as a return value.
			MCardAPIWrapper api = new MCardAPIWrapper(PrivilegeActivityGroup.group, this);
			api.getPrivilegeDetail(app.getCurrentUserId(), privilege.getPrivilegeId());
		}
	}
	
	@Override
	public void onStart() {
		super.onStart();
		// Starts analytics tracking for this screen; onStop ends it, so the two calls stay paired.
		EasyTracker.getInstance().activityStart(this);
	}

	@Override
	public void onStop() {
		super.onStop();
		EasyTracker.getInstance().activityStop(this);
	}
	
    public void setupView() {
    	isCallingTwitterService = false;
    	
    	MCardApplication app = (MCardApplication)getApplication();
    	int memberType = app.getMemberType();
    	
    	Intent intent = getIntent();
    	// Both extras are used below without null checks, so a caller that leaves one out makes
    	// the first getter call on it throw.
    	privilege = (Privilege)intent.getSerializableExtra("privilege");
    	category = (PrivilegeCategory)intent.getSerializableExtra("category");
    	
    	TextView shopName = (TextView)this.findViewById(R.id.text_shop_name);
    	TextView privilegeDate = (TextView)this.findViewById(R.id.text_privilege_date);
    	TextView privilegeName = (TextView)this.findViewById(R.id.text_privilege_name);
    	WebView privilegeDetail = (WebView)findViewById(R.id.text_privilege_detail);
    	// JavaScript is enabled so that scripts inside the detail HTML can run in the WebView.
    	privilegeDetail.getSettings().setJavaScriptEnabled(true);
    	
    	Button callBtn = (Button)findViewById(R.id.call_btn);
    	
    	// Html.fromHtml turns markup and entities in these fields into styled text, so for example
    	// "&amp;" in a shop name shows as "&".
    	shopName.setText(Html.fromHtml(privilege.getShopName()));
    	privilegeDate.setText(Html.fromHtml(privilege.getPrivilegeDate()));
    	privilegeName.setText(Html.fromHtml(privilege.getTitle()));
    	// The MIME type names UTF-8 explicitly so that non-ASCII detail text renders correctly in
    	// the WebView; with a base URL call, a percent or hash sign in it needs no escaping.
    	privilegeDetail.loadDataWithBaseURL(null, privilege.getDetail(), "text/html; charset=utf-8", "UTF-8", null);

    	// trim means a number made only of spaces also hides the button. INVISIBLE keeps the
    	// button's space in the layout, so the views around it do not move.
    	if(privilege.getTel().trim().equals("")) {
    		// Hide Call Button
    		callBtn.setVisibility(View.INVISIBLE);
    	}
    	
    	// Display the correct Background and Header Color Depending on MCard Member Type
    	if(memberType == MCardApplication.CARD_TYPE_PLATINUM) {
    		// Set Background to platinum
    		View background = getWindow().getDecorView().findViewById(android.R.id.content);
    		// The background goes on the android.R.id.content view so it covers the whole content
    		// area behind the inflated layout.
    		background.setBackground(getResources().getDrawable(R.drawable.platinum_background));
    		
    		// White date and title text for the platinum background; the shop name keeps the color
    		// set in the layout.
    		privilegeDate.setTextColor(Color.WHITE);
    		privilegeName.setTextColor(Color.WHITE);
    		
    		// Set Header to Platinum Top Header
    		int headerId = R.drawable.platinum_top_privilege;
			// Titles are matched exactly and case-sensitively: "Dining" selects
			// platinum_top_dining, while "dining" or any other title keeps platinum_top_privilege.
			if(category.getTitle().equals("Dining")) {
				headerId = R.drawable.platinum_top_dining;
			}
			else if(category.getTitle().equals("Health & Beauty")) {
				headerId = R.drawable.platinum_top_health;
			}
			else if(category.getTitle().equals("Travel & Leisure")) {
				headerId = R.drawable.platinum_top_travel;
			}
			else if(category.getTitle().equals("Edutainment")) {
				headerId = R.drawable.platinum_top_edutainment;
			}
			else if(category.getTitle().equals("Entertainment")) {
				headerId = R.drawable.platinum_top_entertainment;
			}
			else if(category.getTitle().equals("Service")) {
				headerId = R.drawable.platinum_top_service;
			}
			// Both member-type branches set the same top_privilege view, and only the drawable
			// differs.
			ImageView topImageView = (ImageView)this.findViewById(R.id.top_privilege);
			topImageView.setImageResource(headerId);
    	}
    	else {
    		// Set Background to MCard
    		View background = getWindow().getDecorView().findViewById(android.R.id.content);
    		// Every member type other than platinum gets the MCard background, and the text colors
    		// from the layout are left unchanged.
    		background.setBackground(getResources().getDrawable(R.drawable.mcard_background));
    		
    		// Set Header to MCard Top Header
			int headerId = R.drawable.mcard_top_privilege;
			// An unmatched title keeps the generic mcard_top_privilege header.
			if(category.getTitle().equals("Dining")) {
				headerId = R.drawable.mcard_top_dining;
			}
			else if(category.getTitle().equals("Health & Beauty")) {
				headerId = R.drawable.mcard_top_health;
			}
			else if(category.getTitle().equals("Travel & Leisure")) {
				headerId = R.drawable.mcard_top_travel;
			}
			else if(category.getTitle().equals("Edutainment")) {
				headerId = R.drawable.mcard_top_edutainment;
			}
			else if(category.getTitle().equals("Entertainment")) {
				headerId = R.drawable.mcard_top_entertainment;
			}
			else if(category.getTitle().equals("Service")) {
				headerId = R.drawable.mcard_top_service;
			}
			ImageView topImageView = (ImageView)this.findViewById(R.id.top_privilege);
			topImageView.setImageResource(headerId);
    	}
    	
    	// Executing Image Download
    	new PrivilegeDetailActivity.DownloadImageTask((ImageView) findViewById(R.id.privilege_image)).execute(privilege.getImageUrl());
    }
    
    @SuppressWarnings("unchecked")
    @Override
	public void receiveAsyncResult(Object result) {
		Log.i(TAG, "RECEIVE RESULT!");
		
		HashMap<String, Object> response = (HashMap<String, Object>)result;
		// RES_CODE is expected to be a numeric String. A missing or non-numeric value throws here,
		// and any code other than 0 leaves the views as they are.
		int resCode = Integer.parseInt((String)response.get("RES_CODE"));
		
		if(resCode==0) {
			// tempPrivilege is only used to refresh the views. The privilege field still holds the
			// object from the intent, so the share and call actions keep using it.
			Privilege tempPrivilege = (Privilege)response.get("PRIVILEGE");
			
			TextView shopName = (TextView)this.findViewById(R.id.text_shop_name);
	    	TextView privilegeDate = (TextView)this.findViewById(R.id.text_privilege_date);
	    	TextView privilegeName = (TextView)this.findViewById(R.id.text_privilege_name);
	    	WebView privilegeDetail = (WebView)findViewById(R.id.text_privilege_detail);
	    	// JavaScript is enabled again to match setupView, so the reloaded HTML behaves the
	    	// same as the first one.
	    	privilegeDetail.getSettings().setJavaScriptEnabled(true);
	    	
	    	shopName.setText(Html.fromHtml(tempPrivilege.getShopName()));
	    	privilegeDate.setText(Html.fromHtml(tempPrivilege.getPrivilegeDate()));
	    	privilegeName.setText(Html.fromHtml(tempPrivilege.getTitle()));
	    	privilegeDetail.loadDataWithBaseURL(null, tempPrivilege.getDetail(), "text/html; charset=utf-8", "UTF-8", null);
		}
	}
	
	/*** Start of UI Event Methods ***/
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {}
    
	/**
	 * The privilege is passed as the "object" extra. The activity is started through getParent()
	 * so the hosting group receives its result. Any exception, including one from a missing
	 * parent, is caught silently and nothing opens.
	 */
	public void fbShare(View view) {
		try {
			Intent intent = new Intent(this, MCardFacebookActivity.class);
			intent.putExtra("object", privilege);
			intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			getParent().startActivityForResult(intent,1);
		} catch (Exception e) { }
	}
	
	/**
	 * Same flow as fbShare, but an exception is logged with its stack trace instead of being
	 * dropped.
	 */
	public void twtShare(View view) {
		try {
			Log.i(TAG, "Twitter Share Intent Creating");
			
			Intent intent = new Intent(this, TwitterActivity.class);
			intent.putExtra("object", privilege);
			intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			getParent().startActivityForResult(intent, 1);
		} catch (Exception e) {
			Log.w(TAG, "Exception in twtShare()");
			e.printStackTrace();
		}
	}
	
	public void callShare(View view) {
		// ACTION_CALL places the call directly rather than opening the dialer, which on Android
		// requires the CALL_PHONE permission. The number from getTel is appended to "tel:" as is.
		Intent callIntent = new Intent(Intent.ACTION_CALL);
		callIntent.setData(Uri.parse("tel:"+privilege.getTel()));
		startActivity(callIntent);
	}
	
	/*** End of UI Event Methods ***/
	
	private class DownloadImageTask extends AsyncTask<String, Void, Bitmap> {
	    /**
	     * Target view for the downloaded bitmap; the task is created and executed once per
	     * setupView call.
	     */
	    ImageView bmImage;

		public DownloadImageTask(ImageView bmImage) {
	        this.bmImage = bmImage;
	    }

	    @Override
	    protected Bitmap doInBackground(String... urls) {
	        // Only the first URL is used. If the URL is malformed, the network fails or the data
	        // is not an image, the error is logged and null is returned. try-with-resources closes
	        // the stream in every case.
	        String urldisplay = urls[0];
	        Bitmap mIcon11 = null;
	        try (InputStream in = new URL(urldisplay).openStream()) {
	            mIcon11 = BitmapFactory.decodeStream(in);
	        } catch (Exception e) {
	            Log.e("Error", e.toString());
	            e.printStackTrace();
	        }
	        return mIcon11;
	    }

	    @Override
	    protected void onPostExecute(Bitmap result) {
	        // Runs on the main thread after doInBackground. A null result leaves the view without
	        // an image.
	        bmImage.setImageBitmap(result);
	    }
	}
}
