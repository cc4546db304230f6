/*
 * Shows the redemption products of one campaign, optionally narrowed to one category, inside
 * whichever tab group hosts the screen. onCreate reads the campaign and category from the intent,
 * styles the screen by member type and asks MCardAPIWrapper for the list. The wrapper reports back
 * through receiveAsyncResult, which stores the products and calls fillData to bind them to
 * ProductArrayAdapter, whose rows each fetch their vendor icon with DownloadImageTask. The same
 * products list backs both the adapter and onListItemClick, so a tapped position maps straight to
 * the product handed to the detail screen. Navigation forward and back goes through the hosting
 * group's static instance.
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
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.google.analytics.tracking.android.EasyTracker;

import java.io.InputStream;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;

public class RedemptionListActivity extends ListActivity implements BaseAsyncInterface {
	/**
	 * Replaced as a whole by each successful result; onListItemClick indexes it by list position,
	 * which only works because fillData hands this same list to the adapter.
	 */
	private ArrayList<Product> products;
	
	private Campaign campaign;
	private CampaignCategory category;
	
	/**
	 * Kept per instance, since the Home and Point tabs each host their own list.
	 */
	private String currentLanguage ;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_redemption_list);

        
        //	Initial Fields
        products = new ArrayList<Product>();
        
        
        // The campaign extra is required, since its id is read unconditionally below; the category
        // extra is optional.
        campaign = (Campaign) getIntent().getSerializableExtra("campaign");
        category = (CampaignCategory) getIntent().getSerializableExtra("category");
        
        int campaignId = this.campaign.getCampaignId();
        // Zero stands for "no category", e.g. a campaign opened without a category extra is
        // requested with categoryId 0.
        int categoryId = 0;
        if(category != null)
        {
        	categoryId = category.getCategoryId();
        }
        
        MCardApplication appMcard = (MCardApplication)getApplication();
		int memberType = appMcard.getMemberType();  
        final String userId = appMcard.getCurrentUserId();
        currentLanguage = appMcard.getLanguage();
        
        
        // Platinum members get the platinum background and header image; every other member type
        // falls to the default mcard artwork.
        if(memberType == MCardApplication.CARD_TYPE_PLATINUM)
		{
	    	View viewV = getWindow().getDecorView().findViewById(android.R.id.content);
        	viewV.setBackground(getResources().getDrawable(R.drawable.platinum_background));
        	
        	ImageView topImgV = (ImageView) findViewById(R.id.top_redemption_list);
	    	topImgV.setImageResource(R.drawable.platinum_top_redemption);

		} else {
			 View viewV = getWindow().getDecorView().findViewById(android.R.id.content);
	        	viewV.setBackground(getResources().getDrawable(R.drawable.mcard_background));
	        	
	        	ImageView topImgV = (ImageView) findViewById(R.id.top_redemption_list);
		    	topImgV.setImageResource(R.drawable.mcard_top_redemption);
		}      
        
        //	Get data from server
        if(getParent() instanceof HomeActivityGroup){    		
    		// The group, not this embedded activity, is passed as the wrapper's context, and this
    		// activity as the callback that later receives receiveAsyncResult. If the parent is
    		// neither group, no request is made and the list stays empty.
    		MCardAPIWrapper wrapper = new MCardAPIWrapper(HomeActivityGroup.group, this);		
    		wrapper.listRedemption(userId, campaignId, categoryId);
    	}else if(getParent() instanceof PointActivityGroup){    		
    		MCardAPIWrapper wrapper = new MCardAPIWrapper(PointActivityGroup.group, this);		
    		wrapper.listRedemption(userId, campaignId, categoryId);
    	}
        
        
	}
	
	@Override
    public void onResume() {
		super.onResume();
		
        MCardApplication appMcard = (MCardApplication)getApplication();
		
		// currentLanguage was captured in onCreate, so the first onResume after creation matches
		// and does not fetch twice; a reload only happens when the language changed while this
		// screen was in the background.
		if(!currentLanguage.equals(appMcard.getLanguage()))
		{
			Log.e("Redemption List" , "Getting data (Different Language triggering)");
			currentLanguage = appMcard.getLanguage();
			
			int categoryId = 0;
	        if(category != null)
	        {
	        	categoryId = category.getCategoryId();
	        }
			
			if(getParent() instanceof HomeActivityGroup){    		
	    		MCardAPIWrapper wrapper = new MCardAPIWrapper(HomeActivityGroup.group, this);		
	    		wrapper.listRedemption(appMcard.getCurrentUserId(), campaign.getCampaignId(), categoryId);
	    	}else if(getParent() instanceof PointActivityGroup){    		
	    		MCardAPIWrapper wrapper = new MCardAPIWrapper(PointActivityGroup.group, this);		
	    		wrapper.listRedemption(appMcard.getCurrentUserId(), campaign.getCampaignId(), categoryId);
	    	}
			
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
		getMenuInflater().inflate(R.menu.redemption_list, menu);
		return true;
	}
	
	@SuppressWarnings("unchecked")
	@Override
	public void receiveAsyncResult(Object result){
		Log.i("REDEMPTION_LIST", "RECEIVE RESULT!");
		final HashMap<String, Object> ret = (HashMap<String, Object>) result;		
		// RES_CODE arrives as a String and is parsed; only "0" replaces the list and rebinds the
		// adapter, any other code leaves the current rows as they were. A non-numeric code would
		// throw NumberFormatException here.
		if(Integer.parseInt((String) ret.get("RES_CODE"))==0){
			this.products = (ArrayList<Product>) ret.get("REDEMPTION");
			fillData();
		}
	}
	
	@Override
	protected void onListItemClick(ListView l, View v, int position, long id) {
		super.onListItemClick(l, v, position, id);
		
		// The selected Product travels to the detail screen as a serializable extra.
		Intent intent = new Intent(this, RedemptionDetailActivity.class);
		intent.putExtra("product", this.products.get(position));
		
		if(getParent() instanceof HomeActivityGroup){
			// The detail screen is started inside the group's local activity manager under the id
			// "redemption_detail", and its decor view replaces the group's current view; CLEAR_TOP
			// lets a repeat visit reuse that id.
			View view = HomeActivityGroup.group.getLocalActivityManager()
	    			.startActivity("redemption_detail", intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)).getDecorView();
	    	HomeActivityGroup.group.replaceView(view, "redemption_detail");
		}else if(getParent() instanceof PointActivityGroup){
			View view = PointActivityGroup.group.getLocalActivityManager()
	    			.startActivity("redemption_detail", intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)).getDecorView();
	    	PointActivityGroup.group.replaceView(view, "redemption_detail");
		}
	}
	
	
	/**
	 * Builds a fresh adapter on every call rather than updating the old one, so each new result
	 * fully replaces what the list shows.
	 */
	public void fillData(){
		
		ProductArrayAdapter adapter = new ProductArrayAdapter(this, android.R.layout.simple_list_item_1, this.products);
		setListAdapter(adapter);
	}
	
	private class ProductArrayAdapter extends ArrayAdapter<Product>
	{
		Context context;
		/**
		 * Holds the same list object the adapter was built with, so getView and the base
		 * ArrayAdapter read identical rows.
		 */
		ArrayList<Product> products;
		
		public ProductArrayAdapter(Context context, int textviewResourceId, ArrayList<Product> objects) {
			super(context, textviewResourceId, objects);
			
			this.context = context;
			this.products = objects;
		}
		
		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// A new row view is inflated on every call and convertView is not reused, so every
			// bind also starts a new icon download for that row.
			Product product = this.products.get(position);
			
			LayoutInflater inflater = (LayoutInflater) context
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			View rowView = inflater.inflate(R.layout.redemption_list_row, parent, false);
			
			
			
			TextView textName = (TextView) rowView.findViewById(R.id.redemption_row_text_name);
			TextView textVendor = (TextView) rowView.findViewById(R.id.redemption_row_text_vendor);
			TextView textDate = (TextView) rowView.findViewById(R.id.redemption_row_text_date);

			ImageView imageView = (ImageView) rowView.findViewById(R.id.redemption_row_icon);
			
			
			textName.setText(product.getName());
			textVendor.setText(product.getVendorName());
			textDate.setText(product.getRedeemDate());
			ProgressBar pb 	= (ProgressBar) rowView.findViewById(R.id.redemption_progress_bar);
			// Rows without a vendor image URL start no download and keep the layout's default
			// image and progress bar.
			if(product.getVendorImageUrl() != null)
				new DownloadImageTask(pb, imageView).execute(product.getVendorImageUrl());

			MCardApplication appMcard = (MCardApplication)getApplication();
			int memberType = appMcard.getMemberType(); 
		    // Platinum rows switch their three texts to white; other member types keep the
		    // layout's colors.
		    if(memberType == MCardApplication.CARD_TYPE_PLATINUM)
			{
				textName.setTextColor(Color.WHITE);
				textVendor.setTextColor(Color.WHITE);
				textDate.setTextColor(Color.WHITE);
			}
			
			return rowView;
		}
		
	}
	
	/**
	 * Loads one icon off the UI thread: doInBackground opens the URL and decodes it on a worker
	 * thread, and onPostExecute then updates the row on the UI thread.
	 */
	private class DownloadImageTask extends AsyncTask<String, Void, Bitmap> {
		ProgressBar pb;
	    ImageView bmImage;

	    public DownloadImageTask(ProgressBar pb, ImageView bmImage) {
	        this.pb			= pb;
	    	this.bmImage	= bmImage;
	    }

	    protected void onPreExecute() {
	    }

	    protected Bitmap doInBackground(String... urls) {
	        String urldisplay = urls[0];
	        Bitmap mIcon11 = null;
	        // Any failure, such as a malformed URL, a network error or an undecodable stream, is
	        // caught and leaves the result null.
	        try (InputStream in = new URL(urldisplay).openStream()) {
	            mIcon11 = BitmapFactory.decodeStream(in);
	        } catch (Exception e) {
	            e.printStackTrace();
	        }
	        return mIcon11;
	    }

	    protected void onPostExecute(Bitmap result) {
	        // The progress bar is hidden even when the download failed; a null bitmap then clears
	        // the image view.
	        this.pb.setVisibility(View.GONE);
	    	bmImage.setImageBitmap(result);
	    }
	}
	
	 public boolean onKeyDown(int keyCode, KeyEvent event) {
	    // Back is handed to the hosting group, which owns the stack of embedded screens; returning
	    // true keeps the key from reaching the default handling.
	    if (keyCode == KeyEvent.KEYCODE_BACK) {
	        if(getParent() instanceof HomeActivityGroup){
				HomeActivityGroup.group.back();
			}else if(getParent() instanceof PointActivityGroup){
				PointActivityGroup.group.back();
			}
	        
	        return true;
	    }else{
	    	return super.onKeyDown(keyCode, event);
	    }
	}
	 
	@Override
	public void onBackPressed() {
		// Same routing as onKeyDown, covering back presses that arrive through this callback
		// instead.
		if(getParent() instanceof HomeActivityGroup){
			HomeActivityGroup.group.back();
		}else if(getParent() instanceof PointActivityGroup){
			PointActivityGroup.group.back();
		}
	}
	 
	
	
}
