/*
 * Shows an Event passed in the intent under "event". Title, date and description are rendered from
 * HTML into text views, the detail body goes into a WebView, and the thumbnail is fetched in the
 * background by DownloadImageTask. currentLanguage records the application language at creation.
 * When onResume finds that it has changed, it requests the event again through MCardAPIWrapper,
 * and receiveAsyncResult redraws the same views from the returned Event. fbShare and twtShare hand
 * the current event to sharing activities, which are started through the parent activity.
 */
package talvazo.mcard;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Html;
import android.util.Log;
import android.view.Menu;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.analytics.tracking.android.EasyTracker;

import java.io.InputStream;
import java.net.URL;
import java.util.HashMap;

public class EventDetailActivity extends Activity implements BaseAsyncInterface{
	
	private static final String TAG = "Event Detail Activity";
	
	/**
	 * Snapshot of the application language, compared in onResume to detect a change made on
	 * another screen.
	 */
	String currentLanguage;

	Event event;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_event_detail);
		
		MCardApplication app = (MCardApplication) this.getApplication();
		int level = app.getMemberType();
		currentLanguage = app.getLanguage();
		
		// The event must be present in the intent, because every field below is read from it
		// immediately.
		event = (Event) getIntent().getSerializableExtra ("event");
		
		TextView txtEventTitle = (TextView) findViewById(R.id.text_event_title);
		TextView txtEventDate = (TextView) findViewById(R.id.text_event_date);
		TextView txtEventDescription = (TextView) findViewById(R.id.text_event_description);
		WebView txtEventDetail = (WebView) findViewById(R.id.text_event_detail);
    	txtEventDetail.getSettings().setJavaScriptEnabled(true);
		
		txtEventTitle.setText(Html.fromHtml(event.getTitle()));
		txtEventDate.setText(Html.fromHtml(event.getNewsDate()));
		txtEventDescription.setText(Html.fromHtml(event.getDescription()));
		
		// Loads the detail as an inline UTF-8 HTML string, with no base URL and no history URL.
		txtEventDetail.loadDataWithBaseURL(null, event.getDetail(), "text/html; charset=utf-8", "UTF-8", null);
		
		// member type 2 is platinum
		if (level == MCardApplication.CARD_TYPE_PLATINUM){
			View rootView = this.getWindow().getDecorView().findViewById(android.R.id.content);
			rootView.setBackground(this.getResources().getDrawable(R.drawable.platinum_background));
			
			ImageView imgTopEvent = (ImageView) findViewById(R.id.top_event_list);
			imgTopEvent.setImageResource(R.drawable.platinum_top_event);
			// Only the date and description turn white; the title keeps its layout colour.
			txtEventDate.setTextColor(Color.WHITE);
			txtEventDescription.setTextColor(Color.WHITE);
		}else{
			View rootView = this.getWindow().getDecorView().findViewById(android.R.id.content);
			rootView.setBackground(this.getResources().getDrawable(R.drawable.mcard_background));
			
			ImageView imgTopEvent = (ImageView) findViewById(R.id.top_event_list);
			imgTopEvent.setImageResource(R.drawable.mcard_top_event);
		}
		
		// Runs the download off the main thread; the bitmap is set on the ImageView when the task
		// completes.
		new DownloadImageTask((ImageView) findViewById(R.id.event_image))
        .execute(event.getThumbnailUrl());
	}
	
	public void onResume(){
		super.onResume();
		
		MCardApplication app = (MCardApplication) this.getApplication();
		
		// The first onResume after onCreate sees equal values and sends nothing; a reload happens
		// only after the app language changed, for example through ChangeLanguageActivity, while
		// this screen existed.
		if (!currentLanguage.equals(app.getLanguage())){
			currentLanguage = app.getLanguage();
			
			MCardAPIWrapper service = new MCardAPIWrapper(MoreActivityGroup.group, this);
			service.getEventDetail(app.getCurrentUserId(), event.getEventId());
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

	
	@SuppressWarnings("unchecked")
	public void receiveAsyncResult(Object result){
		Log.i(TAG, "RECEIVE RESULT!");
		
		HashMap<String, Object> response = (HashMap<String, Object>)result;
		
		// Only a RES_CODE of "0" replaces the content; other codes leave the current event on
		// screen.
		if (Integer.parseInt((String)response.get("RES_CODE")) == 0){
			// Replacing the field means later fbShare and twtShare calls pass the refreshed event.
			event = (Event) response.get("EVENT");
			
			TextView txtEventTitle = (TextView) findViewById(R.id.text_event_title);
			TextView txtEventDate = (TextView) findViewById(R.id.text_event_date);
			TextView txtEventDescription = (TextView) findViewById(R.id.text_event_description);
			WebView txtEventDetail = (WebView) findViewById(R.id.text_event_detail);
	    	txtEventDetail.getSettings().setJavaScriptEnabled(true);
			
			txtEventTitle.setText(Html.fromHtml(event.getTitle()));
			txtEventDate.setText(Html.fromHtml(event.getNewsDate()));
			txtEventDescription.setText(Html.fromHtml(event.getDescription()));
			
			txtEventDetail.loadDataWithBaseURL(null, event.getDetail(), "text/html; charset=utf-8", "UTF-8", null);
		}
	}
	
	public void fbShare(View v) {
		try{
			Intent intent = new Intent(this, MCardFacebookActivity.class);
			intent.putExtra("object", event);
			intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);	
			// Started on the parent activity with request code 1, so any result goes to the
			// hosting group; any exception here is caught and ignored.
			getParent().startActivityForResult(intent, 1);
		}catch(Exception e){}
	}
	
	public void twtShare(View v){
		
		try{
			Log.i(TAG, "Twitter Share Intent Creating");
			Intent intent = new Intent(this, TwitterActivity.class);
			intent.putExtra("object", event);
			intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);	
			getParent().startActivityForResult(intent, 1);
		}catch(Exception e){
			// Unlike fbShare, a failure here is logged with its stack trace.
			Log.w(TAG, "Exception in twtShare()");
			e.printStackTrace();
		}
		
	}
	
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.event_detail, menu);
		return true;
	}
	
	private class DownloadImageTask extends AsyncTask<String, Void, Bitmap> {
	    ImageView bmImage;

	    public DownloadImageTask(ImageView bmImage) {
	        this.bmImage = bmImage;
	    }

	    protected Bitmap doInBackground(String... urls) {
	        // Only the first URL passed to execute is used.
	        String urldisplay = urls[0];
	        Bitmap mIcon11 = null;
	        // Try-with-resources closes the stream; any failure is logged and leaves the result
	        // null.
	        try (InputStream in = new URL(urldisplay).openStream()) {
	            mIcon11 = BitmapFactory.decodeStream(in);
	        } catch (Exception e) {
	            Log.e("Error", e.toString());
	            e.printStackTrace();
	        }
	        return mIcon11;
	    }

	    protected void onPostExecute(Bitmap result) {
	        // Runs on the UI thread; a null result clears the image view.
	        bmImage.setImageBitmap(result);
	    }
	}
}
