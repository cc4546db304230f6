package talvazo.mcard;

import android.app.ActionBar;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.Menu;
import android.webkit.JavascriptInterface;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.google.analytics.tracking.android.EasyTracker;

/**
 * Shows the card registration page in a WebView and lets page script close this screen through the
 * MCardApp bridge.
 */
public class ApplyMCardActivity extends Activity {
	private final static String TAG = "Apply MCard Activity";
	private static final String APPLY_MCARD_URL = "https://www.register-portal.example/member/register/mobile/card";
		
	@Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        
        setContentView(R.layout.activity_apply_mcard);
        ActionBar mActionBar = getActionBar();
        
        /* Remove the page title and home button (left side of action bar) */
        mActionBar.setDisplayShowTitleEnabled(false);
        mActionBar.setDisplayShowHomeEnabled(false);
        
        WebView myWebView = (WebView)findViewById(R.id.applyMCardWebView);
        myWebView.setWebViewClient(new ApplyMCardWebViewClient());
        
        WebSettings webSetting = myWebView.getSettings();
        webSetting.setJavaScriptEnabled(true);
        
        /* This JavascriptInterface code to call functions of Java from Javascript*/
        /* The first parameter is the instance and the second parameter is the name that is used in JS code to call functions inside */
        myWebView.addJavascriptInterface(new JavaScriptInterface(this), "MCardApp");
        
        // Load only after the client and bridge are set, so the first page already has link
        // routing and MCardApp available.
        myWebView.loadUrl(APPLY_MCARD_URL);
        
    }
	
	@Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.apply_mcard, menu);
        return true;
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
    
    /*
     * Function to finish this activity
     */
    public void finishActivity()
    {
    	finish();
    }
	
	private class ApplyMCardWebViewClient extends WebViewClient {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // Only the register site opens here, beside the MCardApp bridge; other sites open outside.
            if (Uri.parse(APPLY_MCARD_URL).getHost().equals(Uri.parse(url).getHost())) {
                view.loadUrl(url);
            } else {
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
            }
            // Returning true tells the WebView this method has handled the url, so it does not
            // also load it itself.
            return true;
        }
    }
	
	public class JavaScriptInterface {
        Activity activity;
        
        JavaScriptInterface(Activity activity) {
            this.activity = activity;
        }
        
        @JavascriptInterface
        public void receiveValueFromJs(String name) {
        	
        }
        
        @JavascriptInterface
        public void done() {
        	// Page script calls MCardApp.done() to close this screen.
        	finishActivity();
        }
    }
}
