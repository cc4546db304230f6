/*
 * Shows the More tab's menu of three entries and opens the chosen screen inside the More tab's
 * activity group instead of as a separate activity. The background and header image follow the
 * member card type, and Google Analytics' EasyTracker records the screen between onStart and
 * onStop.
 */
package talvazo.mcard;

import android.app.ListActivity;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.ListView;

import com.google.analytics.tracking.android.EasyTracker;

public class MoreActivity extends ListActivity
{
	/**
	 * Row order here is the position that onListItemClick switches on; reordering or adding
	 * entries needs the matching branch changed.
	 */
	private String[] moreList = 
		{ 
			"Events & Activities",
			"Contact Us",
			"Setting"
		};
	
	@Override
	protected void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_more);
		
		// Get card type from application
		MCardApplication app = ((MCardApplication) this.getApplication());
			
		// If member type is Platinum
		// Set background by Platinum
		if(app.getMemberType() == MCardApplication.CARD_TYPE_PLATINUM) 
		{	
		    // The window's content view is the parent of the inflated layout, so its background
		    // covers the whole screen.
		    final View rootView = getWindow().getDecorView().findViewById(android.R.id.content);
		    
			// Change background platinum
			rootView.setBackground(getResources().getDrawable(R.drawable.platinum_background));
			
			// Change background of header.
		    ImageView topImg = (ImageView) findViewById(R.id.top_more);
			topImg.setImageResource(R.drawable.platinum_top_more);
		} 
		// Otherwise
		// Set default background
		else 
		{
		    final View rootView = getWindow().getDecorView().findViewById(android.R.id.content);
			
			// Set background of layout
			rootView.setBackground(getResources().getDrawable(R.drawable.mcard_background));
			
			// Set background of header.
		    ImageView topImg = (ImageView) findViewById(R.id.top_more);
			topImg.setImageResource(R.drawable.mcard_top_more);
		}
			
		fillData();
	}
	
	@Override
	public void onStart() {
		super.onStart();
		// Pairs with activityStop in onStop so the tracker sees matching starts and stops.
		EasyTracker.getInstance().activityStart(this);
	}

	@Override
	public void onStop() {
		super.onStop();
		EasyTracker.getInstance().activityStop(this);
	}
	
	public void fillData()
	{
		// Uses the list_promotion row layout for each entry; this ArrayAdapter constructor expects
		// that layout to be a single TextView filled with each string.
		ArrayAdapter<String> moreListAdapter = new ArrayAdapter<String>(this, R.layout.list_promotion, moreList);      
        setListAdapter(moreListAdapter);  
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) 
	{
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.more, menu);
		return true;
	}
	
	@Override
	protected void onListItemClick(ListView l, View v,int position, long id) 
	{
		super.onListItemClick(l, v, position, id);
		
		if(position == 0)
		{
			Intent i = new Intent(this, EventListActivity.class);
			// Starts the target in the group's LocalActivityManager and swaps its window's decor
			// view into the tab; all three entries use the same empty id, with CLEAR_TOP on the
			// intent.
			View view = MoreActivityGroup.group.getLocalActivityManager().startActivity("" , i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)).getDecorView();	
			MoreActivityGroup.group.replaceView(view);
		} 
		else if (position == 1) 
		{	
			Intent i = new Intent(this, ContactUsActivity.class);
			View view = MoreActivityGroup.group.getLocalActivityManager().startActivity("" , i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)).getDecorView();	
			MoreActivityGroup.group.replaceView(view);
		}
		else if (position == 2) 
		{	
			Intent i = new Intent(this, SettingActivity.class);
			View view = MoreActivityGroup.group.getLocalActivityManager().startActivity("" , i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)).getDecorView();	
			MoreActivityGroup.group.replaceView(view);
		}
	}
}
