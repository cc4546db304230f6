/*
 * Lists the redemption campaigns inside whichever activity group hosts it, the home group or the
 * point group. onCreate themes the screen by member type and asks MCardAPIWrapper for the campaign
 * list; receiveAsyncResult reads the reply map and sets the adapter, and onResume fetches again
 * when the application language has changed. Tapping a campaign opens, in the same group, either
 * its category list or its redemption list, passing the campaign along as an extra. Back presses
 * are handed to the hosting group rather than finishing this activity.
 */
package talvazo.mcard;

import android.app.ActivityGroup;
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

public class CampaignListActivity extends ListActivity implements BaseAsyncInterface {
	private final static String TAG = "Campaign list";
	/**
	 * Language of the loaded list, set in onCreate; onResume reloads when the application's
	 * language differs from it.
	 */
	private String currentLanguage;
	/**
	 * Null until a reply with code 0 arrives; positions in the shown list index directly into it.
	 */
	private ArrayList<Campaign> campaigns;
	
	@Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_campaign_list);
        
        MCardApplication application = (MCardApplication) getApplication();
    	int memberType = application.getMemberType();
    	currentLanguage = application.getLanguage();
    	
    	// Platinum members get the platinum background and header image; every other member type
    	// gets the MCard pair.
    	if (memberType == MCardApplication.CARD_TYPE_PLATINUM)
    	{
    		View rootTextView = getWindow().getDecorView().findViewById(android.R.id.content);
        	rootTextView.setBackground(getResources().getDrawable(R.drawable.platinum_background));
        	ImageView topCampaignListView = (ImageView)findViewById(R.id.top_campaign_list);
        	topCampaignListView.setImageResource(R.drawable.platinum_top_redemption);
    	}
    	else
    	{
    		View rootTextView = getWindow().getDecorView().findViewById(android.R.id.content);
        	rootTextView.setBackground(getResources().getDrawable(R.drawable.mcard_background));
        	ImageView topCampaignListView = (ImageView)findViewById(R.id.top_campaign_list);
        	topCampaignListView.setImageResource(R.drawable.mcard_top_redemption);
    	}
    	
    	// The cast requires the parent to be an ActivityGroup; a null parent passes the cast but
    	// matches neither branch, so no request is made.
    	ActivityGroup parentGroup = (ActivityGroup) getParent();
    	if (parentGroup instanceof HomeActivityGroup)
    	{
    		MCardAPIWrapper mCardAPIWrapper = new MCardAPIWrapper(HomeActivityGroup.group, this);
    		mCardAPIWrapper.listRedemptionCampaign();
    	}
    	else if (parentGroup instanceof PointActivityGroup)
    	{
    		MCardAPIWrapper mCardAPIWrapper = new MCardAPIWrapper(PointActivityGroup.group, this);
    		mCardAPIWrapper.listRedemptionCampaign();
    	}
	}
	
	/* This is used to load data from web when language changed */
    @Override
    public void onResume() {
        super.onResume();
        
    	MCardApplication application = (MCardApplication) getApplication();
        // Example: the list was loaded in one language and the user changes language elsewhere; on
        // return the stored value differs, so it is updated and the campaigns are fetched again in
        // the new language.
        if (!currentLanguage.equals(application.getLanguage()))
        {
        	currentLanguage = application.getLanguage();
        	
        	if (getParent() instanceof HomeActivityGroup)
    		{
    			MCardAPIWrapper mCardAPIWrapper = new MCardAPIWrapper(HomeActivityGroup.group, this);
    			mCardAPIWrapper.listRedemptionCampaign();
    		}
    		else if (getParent() instanceof PointActivityGroup)
    		{
    			MCardAPIWrapper mCardAPIWrapper = new MCardAPIWrapper(PointActivityGroup.group, this);
    			mCardAPIWrapper.listRedemptionCampaign();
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
		getMenuInflater().inflate(R.menu.campaign_list, menu);
		return true;
	}
	
	@Override
	protected void onListItemClick(ListView l, View v, int position, long id) {
		super.onListItemClick(l, v, position, id);
		// The tapped position matches this list because the adapter shows the same list in the
		// same order.
		Campaign selectedCampaign = campaigns.get(position);
		
		/* If this campaign has categories show the category list, otherwise show the redemption list */
		if (selectedCampaign.getCategoryCount() > 0)
		{
			// Example: a campaign whose category count is 3 opens the category list, which then
			// fetches those categories by campaign id; a count of 0 goes straight to the
			// redemption list.
			Intent intent = new Intent(this, CampaignCategoryListActivity.class);
			intent.putExtra("campaign", selectedCampaign);
			
			if (getParent() instanceof HomeActivityGroup)
			{
				// FLAG_ACTIVITY_CLEAR_TOP makes the local activity manager finish any activity
				// already held under this id and start a fresh one with the new campaign extra;
				// its decor view is then handed to the group's replaceView.
				View window = HomeActivityGroup.group.getLocalActivityManager().startActivity("campaign_category_list", intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)).getDecorView();
				HomeActivityGroup.group.replaceView(window, "campaign_category_list");
			}
			else if (getParent() instanceof PointActivityGroup)
			{
				View window = PointActivityGroup.group.getLocalActivityManager().startActivity("campaign_category_list", intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)).getDecorView();
				PointActivityGroup.group.replaceView(window, "campaign_category_list");
			}
		}
		else
		{
			// Only the campaign extra is sent on this path, so the redemption list receives no
			// category.
			Intent intent = new Intent(this, RedemptionListActivity.class);
			intent.putExtra("campaign", selectedCampaign);
			
			if (getParent() instanceof HomeActivityGroup)
			{
				View window = HomeActivityGroup.group.getLocalActivityManager().startActivity("redemption_list", intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)).getDecorView();
				HomeActivityGroup.group.replaceView(window, "redemption_list");
			}
			else if (getParent() instanceof PointActivityGroup)
			{
				View window = PointActivityGroup.group.getLocalActivityManager().startActivity("redemption_list", intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)).getDecorView();
				PointActivityGroup.group.replaceView(window, "redemption_list");
			}
		}
	}

	@SuppressWarnings("unchecked")
	@Override
	public void receiveAsyncResult(Object result) {
		Log.i(TAG, "RECEIVE RESULT!");
		
		HashMap<String, Object> data =  (HashMap<String, Object>) result;
		
		// RES_CODE arrives as a String; a missing or non-numeric value makes parseInt throw.
		int res_code = Integer.parseInt((String) data.get("RES_CODE"));
		
		// Only code 0 replaces the list; any other code keeps the rows already shown.
		if (res_code == 0)
		{
			campaigns = (ArrayList<Campaign>) data.get("CAMPAIGN");
			fillData();
		}
	}
	
	public void fillData()
	{
		CampaignArrayAdapter adapter = new CampaignArrayAdapter(this, android.R.layout.simple_list_item_1, campaigns);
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
	
	/**
	 * Mirrors the back-key routing in onKeyDown and never calls the superclass, so this activity
	 * is not finished here either.
	 */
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
	 * Draws each campaign name in its own inflated row; the list it holds is the activity's
	 * campaigns list itself.
	 */
	private class CampaignArrayAdapter extends ArrayAdapter<Campaign>
	{		
		ArrayList<Campaign> campaigns;
		Context context;
	
		public CampaignArrayAdapter(Context context, int textviewResourceId, ArrayList<Campaign> objects) {
			super(context, textviewResourceId, objects);
			
			campaigns = objects;
			this.context = context;
		}
		
		@Override
		public View getView(int position, View cView, ViewGroup parent) {
			Campaign campaign = campaigns.get(position);
			TextView rowText;
			
			LayoutInflater inflaterService = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			View rowView = inflaterService.inflate(R.layout.list_promotion, parent, false);
			
			rowText = (TextView) rowView.findViewById(R.id.list_row_text);
			// Names are rendered as HTML, so for example a name holding &amp; shows as a single
			// ampersand.
			rowText.setText(Html.fromHtml(campaign.getName()));
			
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
