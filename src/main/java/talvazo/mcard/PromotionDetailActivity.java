/*
 * Shows one promotion passed in the launching intent: title, date and location as HTML-rendered
 * text, the detail HTML in a WebView, and an image that DownloadImageTask fetches off the UI
 * thread. The background and some text colours depend on the member type read from
 * MCardApplication. The static currentLanguage holds the language seen at creation. onResume
 * compares it with the application's current language and, when it differs, asks MCardAPIWrapper
 * for the promotion again. That reply arrives in receiveAsyncResult and repaints the same views.
 * The share handlers start the Facebook or Twitter screen through the parent activity.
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

public class PromotionDetailActivity extends Activity implements BaseAsyncInterface {

	private static final String TAG = "Promotion Detail Activity";
	Promotion promotion;
	/**
	 * Static, so every instance of this activity reads and writes one value, and a later
	 * instance's onCreate overwrites what an earlier one compares against.
	 */
	private static String currentLanguage;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_promotion_detail);
		MCardApplication app = (MCardApplication) getApplication();
		int memberType = app.getMemberType();
		currentLanguage = app.getLanguage();
		Intent i = getIntent();
		// The launcher must put a Serializable Promotion under the key "promotion"; if it is
		// missing, the getTitle call below throws NullPointerException.
		promotion = (Promotion) i.getSerializableExtra("promotion");
		TextView tpName = (TextView) findViewById(R.id.text_promotion_name);
		TextView tpDate = (TextView) findViewById(R.id.text_promotion_date);
		TextView tpLocation = (TextView) findViewById(R.id.text_promotion_location);
		WebView tpDetail = (WebView) findViewById(R.id.text_promotion_detail);
		tpDetail.getSettings().setJavaScriptEnabled(true);
		tpName.setText(Html.fromHtml(promotion.getTitle()));
		tpDate.setText(Html.fromHtml(promotion.getPromotionDate()));
		tpLocation.setText(Html.fromHtml(promotion.getLocation()));
		// The detail string is loaded as UTF-8 HTML with no base or history URL, so non-ASCII text
		// in it renders as characters rather than escapes.
		tpDetail.loadDataWithBaseURL(null, promotion.getDetail(),
				"text/html; charset=utf-8", "UTF-8", null);
		// Platinum members get the platinum background and white date and location text; every
		// other member type gets the standard background with the layout's text colours.
		if (memberType == MCardApplication.CARD_TYPE_PLATINUM) {
			View rootView = getWindow().getDecorView().findViewById(
					android.R.id.content);
			rootView.setBackground(getResources().getDrawable(
					R.drawable.platinum_background));
			tpDate.setTextColor(Color.WHITE);
			tpLocation.setTextColor(Color.WHITE);
		} else {
			View rootView = getWindow().getDecorView().findViewById(
					android.R.id.content);
			rootView.setBackground(getResources().getDrawable(
					R.drawable.mcard_background));
		}
		// The download runs on a worker thread, and the bitmap is applied in onPostExecute on the
		// UI thread.
		new DownloadImageTask((ImageView) findViewById(R.id.promotion_image)).execute(promotion.getImageUrl()); 

	}
	
	@Override
	public void onResume() {
	    super.onResume();
	    MCardApplication app = (MCardApplication) getApplication();
	    // Right after onCreate the two values match, so a refetch happens only when the language
	    // changed while this screen was in the background.
	    if(!currentLanguage.equals(app.getLanguage())) {
		    currentLanguage = app.getLanguage();
		    // The wrapper delivers its reply by calling receiveAsyncResult on this activity.
		    MCardAPIWrapper m = new MCardAPIWrapper(PromotionActivityGroup.group,this);
			m.getPromotionDetail(app.getCurrentUserId(), promotion.getPromotionId());
	    }
	}
	
	@Override
	public void onStart() {
	  super.onStart();
	  // Paired with activityStop in onStop so analytics counts the time this screen is visible.
	  EasyTracker.getInstance().activityStart(this);
	}
	
	@Override
	  public void onStop() {
	    super.onStop();
	    EasyTracker.getInstance().activityStop(this);
	  }
	@Override
	public void receiveAsyncResult(Object result) {
		Log.i(TAG ,"RECEIVE RESULT!");
		HashMap<String, Object> res = (HashMap<String, Object>)result;
		// RES_CODE arrives as a String, and "0" means success; any other code leaves the screen as
		// it was.
		int code = Integer.parseInt((String) res.get("RES_CODE"));
		if(code == 0) {
			// Replacing the field means later shares send the refreshed promotion, but the image
			// is not downloaded again.
			promotion = (Promotion)(res.get("PROMOTION"));
			TextView tpName = (TextView) findViewById(R.id.text_promotion_name);
			TextView tpDate = (TextView) findViewById(R.id.text_promotion_date);
			TextView tpLocation = (TextView) findViewById(R.id.text_promotion_location);
			WebView tpDetail = (WebView) findViewById(R.id.text_promotion_detail);
			tpDetail.getSettings().setJavaScriptEnabled(true);
			tpName.setText(Html.fromHtml(promotion.getTitle()));
			tpDate.setText(Html.fromHtml(promotion.getPromotionDate()));
			tpLocation.setText(Html.fromHtml(promotion.getLocation()));
			tpDetail.loadDataWithBaseURL(null, promotion.getDetail(),
					"text/html; charset=utf-8", "UTF-8", null);
			
		}
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.promotion_detail, menu);
		return true;
	}

	// facebook share
	public void fbShare(View v) {
		try {
			Intent i = new Intent(PromotionDetailActivity.this,MCardFacebookActivity.class);
			// The whole promotion goes to the share screen as a Serializable extra under the key
			// "object".
			i.putExtra("object", promotion);
			i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			// Started through the parent group, because this screen runs embedded in that group.
			getParent().startActivityForResult(i, 1);
		} catch (Exception e) {
			Log.w(TAG,"Exception in fbShare()");
			e.printStackTrace();
		}
	}

	// twitter share
	public void twtShare(View v) {
		
		try {
			Log.i(TAG,"Twitter Share Intent Creating");
			Intent i = new Intent(PromotionDetailActivity.this,TwitterActivity.class);
			i.putExtra("object", promotion);
			i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK); 
			// Uses the same request code 1 as the Facebook share; any exception, such as a missing
			// parent, is logged and the tap does nothing.
			getParent().startActivityForResult(i, 1);
		} catch (Exception e) {
			Log.w(TAG,"Exception in twtShare()");
			e.printStackTrace();
		}
	}
	
	/**
	 * Loads one image URL into the ImageView given at construction.
	 */
	private class DownloadImageTask extends AsyncTask<String, Void, Bitmap> {
	    ImageView bmImage;

	    public DownloadImageTask(ImageView bmImage) {
	        this.bmImage = bmImage;
	    }

	    protected Bitmap doInBackground(String... urls) {
	        String urldisplay = urls[0];
	        Bitmap mIcon11 = null;
	        // try-with-resources closes the stream. On any failure the method returns null, and
	        // setImageBitmap(null) leaves the view empty.
	        try (InputStream in = new URL(urldisplay).openStream()) {
	            mIcon11 = BitmapFactory.decodeStream(in);
	        } catch (Exception e) {
	            Log.e("Error", e.toString());
	            e.printStackTrace();
	        }
	        return mIcon11;
	    }

	    protected void onPostExecute(Bitmap result) {
	        bmImage.setImageBitmap(result);
	    }
	}

}
