/*
 * Shows the categories of one redemption campaign as a list inside whichever activity group hosts
 * it, the home group or the point group. onCreate reads the campaign from the launching intent,
 * themes the screen by member type and asks MCardAPIWrapper for that campaign's categories, and
 * receiveAsyncResult takes the reply map and builds the adapter. onResume repeats the request when
 * the application language has changed since the last load. A tapped row opens the redemption list
 * for that campaign and category in the same host group, and back is routed to that group instead
 * of finishing this activity.
 */
package talvazo.mcard;

import android.app.ListActivity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Html;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.analytics.tracking.android.EasyTracker;

import java.util.ArrayList;
import java.util.HashMap;

public class CampaignCategoryListActivity extends ListActivity implements BaseAsyncInterface {
	private final static String TAG = "Campaign category list";
	/**
	 * Language the current list was loaded in; onResume compares it with the application's
	 * language to decide whether to reload.
	 */
	private String currentLanguage;
	/**
	 * Filled only by a reply with code 0 and null until then; row positions in the list index
	 * straight into it.
	 */
	private ArrayList<CampaignCategory> categories;
	private Campaign campaign;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_campaign_category_list);
		
		Intent intent = this.getIntent();
		// The launcher must put a Campaign under the key campaign, as CampaignListActivity does;
		// the getCampaignId calls below need it non-null.
		campaign = (Campaign)intent.getSerializableExtra("campaign");
		
		MCardApplication application = (MCardApplication) getApplication();
    	int memberType = application.getMemberType();
    	currentLanguage = application.getLanguage();
    	
    	// Platinum members get the platinum background and header image; every other member type
    	// gets the MCard pair.
    	if (memberType == MCardApplication.CARD_TYPE_PLATINUM)
    	{
    		View rootTextView = getWindow().getDecorView().findViewById(android.R.id.content);
        	rootTextView.setBackground(getResources().getDrawable(R.drawable.platinum_background));
        	ImageView topCampaignCategoryListView = (ImageView)findViewById(R.id.top_campaign_category_list);
        	topCampaignCategoryListView.setImageResource(R.drawable.platinum_top_redemption);
    	}
    	else
    	{
    		View rootTextView = getWindow().getDecorView().findViewById(android.R.id.content);
        	rootTextView.setBackground(getResources().getDrawable(R.drawable.mcard_background));
        	ImageView topCampaignCategoryListView = (ImageView)findViewById(R.id.top_campaign_category_list);
        	topCampaignCategoryListView.setImageResource(R.drawable.mcard_top_redemption);
    	}
		
		// The request goes through whichever group hosts this activity; if the parent is neither
		// group, no request is sent and the list stays empty.
		if (getParent() instanceof HomeActivityGroup)
		{
			MCardAPIWrapper mCardAPIWrapper = new MCardAPIWrapper(HomeActivityGroup.group, this);
			mCardAPIWrapper.listRedemptionCategory(campaign.getCampaignId());
		}
		else if (getParent() instanceof PointActivityGroup)
		{
			MCardAPIWrapper mCardAPIWrapper = new MCardAPIWrapper(PointActivityGroup.group, this);
			mCardAPIWrapper.listRedemptionCategory(campaign.getCampaignId());
		}
	}
	
	/* This is used to load data from web when language changed */
    @Override
    public void onResume() {
        super.onResume();
        
    	MCardApplication application = (MCardApplication) getApplication();
        // Example: the list is loaded in one language, the user switches language on another
        // screen and returns; the stored value no longer matches, so it is updated first and the
        // categories are fetched again.
        if (!currentLanguage.equals(application.getLanguage()))
        {
        	currentLanguage = application.getLanguage();
        	
        	if (getParent() instanceof HomeActivityGroup)
    		{
    			MCardAPIWrapper mCardAPIWrapper = new MCardAPIWrapper(HomeActivityGroup.group, this);
    			mCardAPIWrapper.listRedemptionCategory(campaign.getCampaignId());
    		}
    		else if (getParent() instanceof PointActivityGroup)
    		{
    			MCardAPIWrapper mCardAPIWrapper = new MCardAPIWrapper(PointActivityGroup.group, this);
    			mCardAPIWrapper.listRedemptionCategory(campaign.getCampaignId());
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
		getMenuInflater().inflate(R.menu.campaign_category_list, menu);
		return true;
	}
	
	@Override
	protected void onListItemClick(ListView l, View v, int position, long id) {
		super.onListItemClick(l, v, position, id);
		
		Intent intent = new Intent(this, RedemptionListActivity.class);
		intent.putExtra("campaign", campaign);
		// The row position indexes the same list the adapter shows, so this extra is the tapped
		// category.
		intent.putExtra("category", categories.get(position));
		
		if (getParent() instanceof HomeActivityGroup)
		{
			// FLAG_ACTIVITY_CLEAR_TOP makes the local activity manager finish any activity already
			// held under redemption_list and start a new one, so the new extras take effect; its
			// decor view is then handed to the group's replaceView.
			View window = HomeActivityGroup.group.getLocalActivityManager().startActivity("redemption_list", intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)).getDecorView();
			HomeActivityGroup.group.replaceView(window, "redemption_list");
		}
		else if (getParent() instanceof PointActivityGroup)
		{
			View window = PointActivityGroup.group.getLocalActivityManager().startActivity("redemption_list", intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)).getDecorView();
			PointActivityGroup.group.replaceView(window, "redemption_list");
		}
	}

	@SuppressWarnings("unchecked")
	@Override
	public void receiveAsyncResult(Object result) {
		Log.i(TAG, "RECEIVE RESULT!");
		
		HashMap<String, Object> data =  (HashMap<String, Object>) result;
		
		// RES_CODE arrives as a String; a missing or non-numeric value makes parseInt throw.
		int res_code = Integer.parseInt((String) data.get("RES_CODE"));
		
		// Only code 0 replaces the list; any other code leaves the rows already shown untouched.
		if (res_code == 0)
		{
			categories = (ArrayList<CampaignCategory>) data.get("CATEGORY");
			fillData();
		}
	}
	
	public void fillData()
	{
		CampaignCategoryArrayAdapter adapter = new CampaignCategoryArrayAdapter(this, android.R.layout.simple_list_item_1, categories);
		setListAdapter(adapter);
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean superReturn;
		// Back is always consumed here, even when neither group is the parent and nothing happens,
		// so the system never finishes this activity on that key.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			if (getParent() instanceof HomeActivityGroup)
			{
				HomeActivityGroup.group.back();
			}
			else if (getParent() instanceof PointActivityGroup)
			{
				PointActivityGroup.group.back();
			}
			
			superReturn = true;
		}
		else {
			superReturn = super.onKeyDown(keyCode, event);
		}
		return superReturn;
	}
	
	@Override
	public void onBackPressed() {
		if (getParent() instanceof HomeActivityGroup)
		{
			HomeActivityGroup.group.back();
		}
		else if (getParent() instanceof PointActivityGroup)
		{
			PointActivityGroup.group.back();
		}
	}
	
	/**
	 * Draws each category name in its own inflated row; the list it holds is the activity's
	 * categories list itself, so positions match onListItemClick.
	 */
	private class CampaignCategoryArrayAdapter extends ArrayAdapter<CampaignCategory>
	{		
		ArrayList<CampaignCategory> categories;
		Context context;
	
		public CampaignCategoryArrayAdapter(Context context, int textviewResourceId, ArrayList<CampaignCategory> objects) {
			super(context, textviewResourceId, objects);
			
			categories = objects;
			this.context = context;
		}
		
		@Override
		public View getView(int position, View cView, ViewGroup parent) {
			CampaignCategory category = categories.get(position);
			TextView rowText;
			
			LayoutInflater inflaterService = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			View rowView = inflaterService.inflate(R.layout.list_promotion, parent, false);
			
			rowText = (TextView) rowView.findViewById(R.id.list_row_text);
			// Names are rendered as HTML, so for example a name holding &amp; shows as a single
			// ampersand.
			rowText.setText(Html.fromHtml(category.getName()));
			
			MCardApplication application = (MCardApplication) getApplication();
	    	int memberType = application.getMemberType();
	    	// Platinum rows get white text; other member types keep the text colour from the
	    	// list_promotion layout.
	    	if (memberType == MCardApplication.CARD_TYPE_PLATINUM)
	    	{
	    		rowText.setTextColor(Color.WHITE);
	    	}
			
			return rowView;
		}
		
	}
}
