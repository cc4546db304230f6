/*
 * Loads a survey page for the current user in two steps. onCreate asks MCardAPIWrapper for the
 * user's information. receiveAsyncResult then stores the returned user on the application and only
 * then builds the WebView, appending the user's card id to the survey URL. With no current user
 * nothing is requested and the WebView stays empty. The page can call done() through the
 * "MCardApp" bridge to open the main screen and close this one. Links on the survey host stay in
 * the WebView; links to other hosts open outside.
 */
package talvazo.mcard;

import android.app.ActionBar;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.Menu;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.google.analytics.tracking.android.EasyTracker;

import java.util.HashMap;

public class SurveyActivity extends Activity implements BaseAsyncInterface{

	private static final String TAG = "Survey Activity";
	private static final String BASE_SURVEY_URL = "https://www.shop-portal.example/campaign/index.php?m_card_id="; 
	private WebView webView;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_survey);
		
		ActionBar actionBar = getActionBar();
		actionBar.setDisplayShowTitleEnabled(false);
		actionBar.setDisplayShowHomeEnabled(false);
		
		MCardApplication app = (MCardApplication) getApplication();
		// Without a current user, no request is made and receiveAsyncResult is never called from
		// here.
		if(app.getCurrentUser() != null){
			MCardAPIWrapper apiWrapper = new MCardAPIWrapper(this, SurveyActivity.this);
			apiWrapper.getUserInformation(app.getCurrentUser().getUserId());
		}	
		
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

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.survey, menu);
		return true;
	}
	
	/**
	 * Configures the WebView on each call and loads BASE_SURVEY_URL with mcardId appended as is.
	 * For example, an id "123" gives a URL ending "m_card_id=123".
	 */
	public void showSurveyWebView(String mcardId) {
		WebView webview = (WebView)findViewById(R.id.surveyWebView);
		webview.setWebViewClient(new MyWebViewClient());
        webview.getSettings().setJavaScriptEnabled(true);
		webview.addJavascriptInterface(new JavaScriptInterface(this), "MCardApp");
		Log.i(TAG, "Loading webview's url: " + BASE_SURVEY_URL + mcardId);
		webview.loadUrl(BASE_SURVEY_URL + mcardId);
	}

	@Override
	public void receiveAsyncResult(Object result) {
		@SuppressWarnings("unchecked")
		HashMap<String, Object> response = (HashMap<String, Object>) result;
		
		// Acts only when the map holds a "USER" entry whose class is exactly User. A missing
		// entry, a subclass or any other object is ignored.
		if( (response.get("USER") != null) && (response.get("USER").getClass() == User.class) ) {
			// Any exception while saving the user or loading the page is caught and printed, and
			// the screen stays as it is.
			try {
				User responseUser = (User) response.get("USER");
				
				((MCardApplication) getApplication()).setUser(responseUser);
				Log.i("HOME ACTIVITY", "SAVE USER COMPLETE!!" + responseUser.toString());
				
				showSurveyWebView(responseUser.getMcardId());
			} catch (Exception e) {
				e.printStackTrace();
			}
		} 
	}
	
    public class JavaScriptInterface {
    	Activity activity;
        
    	JavaScriptInterface(Activity act) {
            activity = act;
        }

		@JavascriptInterface
        public void done() {
			// Page script calling MCardApp.done() ends the survey through finishActivity.
			finishActivity();
        }
		
    	@JavascriptInterface
    	public void receiveValueFromJs(String str) {
		}
    }
    
    /**
     * MainActivity is started first, and finish() then removes this screen from the back stack.
     */
    public void finishActivity() {
    	Intent intent = new Intent(this, MainActivity.class);
		startActivity(intent);
		finish();
    }
    
    private class MyWebViewClient extends WebViewClient {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // Only the survey's site opens here, beside the MCardApp bridge; other sites open outside.
            if (Uri.parse(BASE_SURVEY_URL).getHost().equals(Uri.parse(url).getHost())) {
                // True is returned in both branches, so every navigation goes through this method.
                // Same-host URLs are loaded explicitly here rather than by the WebView's default
                // handling.
                view.loadUrl(url);
            } else {
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
            }
            return true;
        }
    }
    
}
