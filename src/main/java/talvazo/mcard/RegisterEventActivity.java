/*
 * Shows a campaign registration page in a WebView and reacts to the URLs that page navigates to.
 * When the application has a current user, the user's card id, pcid, first name, surname and email
 * are added to the page URL as query parameters. A URL ending in "success=1" closes the screen,
 * and one ending in "share=1" fetches share text from a second endpoint and opens a share chooser.
 * A link to any other host opens in an outside viewer. Opening the screen also stores the
 * popup-just-show flag as true in the shared preferences.
 */
package talvazo.mcard;

import android.app.ActionBar;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Bundle;
import android.webkit.JavascriptInterface;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.androidquery.AQuery;
import com.androidquery.callback.AjaxCallback;
import com.androidquery.callback.AjaxStatus;
import com.google.analytics.tracking.android.EasyTracker;

public class RegisterEventActivity extends Activity {
	
	private static final String TAG = "Apply MCard Activity";
	private final String REGISTER_EVENT_URL = "https://www.shop-portal.example/mobile/campaign/url.php";
	private final String REGISTER_EVENT_FB_DETAIL_URL = "http://www.shop-portal.example/mobile/campaign/share.php";
	
	@Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register_event);
        
        Shared.commitPopupJustShow(this, true);
        
        ActionBar actionBar = getActionBar();
        actionBar.setDisplayShowTitleEnabled(false);
        actionBar.setDisplayShowHomeEnabled(false);
        
        MCardApplication app = (MCardApplication) getApplication();
        
        WebView webview = (WebView)findViewById(R.id.applyRegisterEvent);
        webview.setWebViewClient(new RegisterEventWebViewClient());
        webview.getSettings().setJavaScriptEnabled(true);
		// The bridge object is visible to page script as "MCardApp". This is why links to other
		// hosts are sent outside instead of being loaded here.
		webview.addJavascriptInterface(new JavaScriptInterface(this), "MCardApp");
		
		if(app.getCurrentUser()!=null){
			// Each value goes through Uri.encode, so spaces, ampersands or non-ASCII letters
			// cannot break the query string. For example, a surname "Lee & Co" is sent as
			// "Lee%20%26%20Co".
			webview.loadUrl(REGISTER_EVENT_URL+"?mcard_id="+Uri.encode(app.getCurrentUser().getMcardId()) +
	        		"&pcid=" + Uri.encode(app.getCurrentUser().getPcId()) + 
	        		"&name=" + Uri.encode(app.getCurrentUser().getFirstName()) + 
	        		"&surname=" + Uri.encode(app.getCurrentUser().getLastName()) + 
	        		"&email=" + Uri.encode(app.getCurrentUser().getEmail()));
		} else {
			// With no current user, the page is loaded with no query parameters.
			webview.loadUrl(REGISTER_EVENT_URL);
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
    
    
    public class JavaScriptInterface {
    	Activity activity;
        
    	JavaScriptInterface(Activity act) {
            activity = act;
        }

		@JavascriptInterface
        public void done() {
			
        }
		
    	@JavascriptInterface
    	public void receiveValueFromJs(String str) {
		}
    }

    private class RegisterEventWebViewClient extends WebViewClient {
    	
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
			// The checks run in order, so a URL ending in "success=1" closes the screen whatever
			// its host. In both of the first two cases false is returned, so the WebView still
			// loads that URL itself.
			if (url.endsWith("success=1")) {
				finish();
			} else if (url.endsWith("share=1")) {
				shareRegisterEvent();
			} else if (!Uri.parse(REGISTER_EVENT_URL).getHost().equals(Uri.parse(url).getHost())) {
				// Other sites open outside, away from the MCardApp bridge.
				startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
				return true;
			}
			
            // Links on the registration host return false, so the WebView loads them in place.
            return false;
        }
        
        @Override
        public void onReceivedSslError (WebView view, SslErrorHandler handler, SslError error) { 
            // Every certificate error cancels the request, so the page is not shown over that
            // connection.
            handler.cancel() ; 
        } 
        
    }
    
    /**
     * Fetches the share text with AQuery; the chooser appears only when the reply arrives in the
     * callback. The reply is read as "title|text": "Join us|Register now" gives title and subject
     * "Join us" and body "Register now". Any fields after the second are ignored. A reply with no
     * "|", or a failed request that yields a null object, shows nothing.
     */
    private void shareRegisterEvent(){
    	(new AQuery(this)).ajax(REGISTER_EVENT_FB_DETAIL_URL, String.class, new AjaxCallback<String>() {
			public void callback(String url, String object, AjaxStatus status) {
				if (object != null && object.contains("|")) {
					String[] strArrFBDetail = object.split("\\|");
					// split takes a regex, so the pipe is escaped. The length check catches
					// replies like "title|": split drops the trailing empty string and leaves a
					// single element.
					if (strArrFBDetail != null && strArrFBDetail.length >= 2) {
						Intent sendIntent = new Intent(Intent.ACTION_SEND);
				        sendIntent.setType("text/plain");
				        sendIntent.putExtra(Intent.EXTRA_TITLE, strArrFBDetail[0]);
				        sendIntent.putExtra(Intent.EXTRA_SUBJECT, strArrFBDetail[0]);
				        sendIntent.putExtra(Intent.EXTRA_TEXT, strArrFBDetail[1]);
				        startActivity(Intent.createChooser(sendIntent, "Share via"));
					}
				}
				
				
				super.callback(url, object, status);
			}
		});
    }
}
