/*
 * Lists the current user's promotions. onCreate styles the screen by member type and requests the
 * list through MCardAPIWrapper. The reply comes back in receiveAsyncResult, which replaces the
 * promotions list and has fillData install a PromotionArrayAdapter over it. Each row is inflated
 * fresh and starts its own DownloadImageTask for the thumbnail, which hides that row's progress
 * bar when it finishes. Tapping a row opens PromotionDetailActivity inside PromotionActivityGroup
 * by swapping the group's displayed view. onResume refetches the list when the application
 * language has changed since the last fetch.
 */
package talvazo.mcard;

import android.app.ListActivity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.google.analytics.tracking.android.EasyTracker;

import java.io.InputStream;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;

public class PromotionListActivity extends ListActivity implements BaseAsyncInterface{
	
	private String[] cities = {"Bergen",
            "New York",
            "Paris",
            "Bergen",
            "New York",
            "Paris",
            "Bergen",
            "New York",
            "Paris",
            "Bergen",
            "New York",
            "Paris",
            "Bergen",
            "New York",
            "Paris" };
	private ListAdapter adapter;
	/**
	 * Empty until the first successful reply, so the screen shows no rows while the request is
	 * pending. Row positions index this list directly.
	 */
	private ArrayList<Promotion>  promotions;
	/**
	 * Static and shared across instances; onCreate sets it, and onResume updates it when the
	 * language changed and the list is refetched.
	 */
	private static String currentLanguage;
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_promotion_list);
		promotions = new ArrayList<Promotion>();
		MCardApplication app = (MCardApplication) getApplication();
		int memberType = app.getMemberType();
		String userId = app.getCurrentUserId();
		currentLanguage = app.getLanguage();
		
		// Platinum members also get a different header image in top_promotion_list, besides the
		// platinum background.
		if(memberType == MCardApplication.CARD_TYPE_PLATINUM) {
			View rootView = getWindow().getDecorView().findViewById(android.R.id.content);
			rootView.setBackground(getResources().getDrawable(R.drawable.platinum_background));
			ImageView top = (ImageView) findViewById(R.id.top_promotion_list);
			top.setImageResource(R.drawable.platinum_top_promotion);
		} else {
			View rootView = getWindow().getDecorView().findViewById(android.R.id.content);
			rootView.setBackground(getResources().getDrawable(R.drawable.mcard_background));
		}
		MCardAPIWrapper m = new MCardAPIWrapper(PromotionActivityGroup.group,this);
		// The result comes back asynchronously in receiveAsyncResult; until then no list adapter
		// is set.
		m.listPromotion(userId);
	}
	
	
	@Override
	public void onResume() {
	    super.onResume();
	    MCardApplication app = (MCardApplication) getApplication();
	    // Any exception from the comparison or the request is printed and swallowed, so resuming
	    // goes on without a refetch.
	    try {
	    if(!currentLanguage.equals(app.getLanguage())) {
	    	currentLanguage = app.getLanguage();
	    	MCardAPIWrapper m = new MCardAPIWrapper(PromotionActivityGroup.group,this);
			m.listPromotion(app.getCurrentUserId());
	    }
	    }catch(Exception e) {
	    	e.printStackTrace();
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
	public void fillData() {
		// The simple_list_item_1 id goes only to the superclass. getView is overridden without
		// calling super and inflates promotion_list_row instead.
		PromotionArrayAdapter promotionAdapter = new PromotionArrayAdapter(this,android.R.layout.simple_list_item_1,promotions);
		setListAdapter(promotionAdapter);
	}
	
	
	
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.promotion_list, menu);
		return true;
	}

	@Override
	protected void onListItemClick(ListView l, View v, int position, long id) {
		super.onListItemClick(l, v, position, id);
	    
	    Intent i = new Intent(this,PromotionDetailActivity.class);
	    // The click position maps straight into promotions, because the adapter was built from
	    // this same list in fillData.
	    i.putExtra("promotion", promotions.get(position));
	    // load the new activity in parent group
        View view = PromotionActivityGroup.group.getLocalActivityManager().startActivity("", i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)).getDecorView();
        // The detail activity's decor view replaces this list inside the group, so the detail
        // screen appears within the group and not as a separate window.
        PromotionActivityGroup.group.replaceView(view);
	
	}
	
	@Override
	public void receiveAsyncResult(Object result) {
		Log.i("PROMOTION_LIST" ,"RECEIVE RESULT!");
		HashMap<String, Object> res = (HashMap<String, Object>)result;
		int code = Integer.parseInt((String) res.get("RES_CODE"));
		if(code == 0) {
			// Raw cast: the PROMOTION entry must be an ArrayList of Promotion, or getView later
			// fails with ClassCastException when it reads an element.
			promotions = (ArrayList)(res.get("PROMOTION"));
			fillData();
		}
	}
	
	/**
	 * Keeps its own reference to the list so getView can read promotions by position.
	 */
	private class PromotionArrayAdapter extends ArrayAdapter<Promotion> {
		  Context context; 
		  ArrayList<Promotion> promotions;
		  
		  public PromotionArrayAdapter(Context context, int textviewResourceId,
				ArrayList<Promotion> objects) {
			super(context, textviewResourceId, objects);
			this.context = context;
			this.promotions = objects;
		}
		  


	@Override
		  public View getView(int position, View convertView, ViewGroup parent) {
		    // 1. Create inflater 
		    LayoutInflater inflater = (LayoutInflater)
		        context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		    Promotion promotion = promotions.get(position);
		    // 2. Get rowView from inflater
		    View rowView = inflater.inflate(R.layout.promotion_list_row, parent, false);
		    TextView v = (TextView) rowView.findViewById(R.id.promotion_row_text_name);
		    ImageView icon = (ImageView) rowView.findViewById(R.id.promotion_row_icon);
		    TextView tdate = (TextView) rowView.findViewById(R.id.promotion_row_text_date);
		    TextView tlocation = (TextView) rowView.findViewById(R.id.promotion_row_text_location);
		    v.setText(promotion.getTitle());
		    tdate.setText(promotion.getPromotionDate());
		    tlocation.setText(promotion.getLocation());
		    // change the icon
		    ProgressBar pb = (ProgressBar) rowView.findViewById(R.id.promotion_progress_bar);
		    // Each row owns its task, and the task hides the progress bar of that same row when it
		    // finishes.
		    new DownloadImageTask(pb,icon).execute(promotion.getThumbnailUrl()); 
		    MCardApplication app = (MCardApplication) getApplication();
		    int memberType = app.getMemberType();
		    // For platinum members only the date turns white; the title and location keep the row
		    // layout's colours.
		    if(memberType == MCardApplication.CARD_TYPE_PLATINUM) {
		    	tdate.setTextColor(Color.WHITE);
		    }

		    return rowView;
		  }
		} 
	
	private class DownloadImageTask extends AsyncTask<String, Void, Bitmap> {
	    ProgressBar pb;
	    ImageView bmImage;
	    

	    /**
	     * Does nothing, so the progress bar keeps whatever visibility the row layout gives it
	     * until onPostExecute.
	     */
	    protected void onPreExecute() {
	    }
	    public DownloadImageTask(ProgressBar pb, ImageView bmImage) {
	        this.pb = pb;
	        this.bmImage = bmImage;
	    }

	    protected Bitmap doInBackground(String... urls) {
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

	    protected void onPostExecute(Bitmap result) {
	        // The bar is hidden even when the download failed and result is null, which leaves the
	        // icon empty.
	        pb.setVisibility(View.GONE);
	        bmImage.setImageBitmap(result);
	    }
	}


}
