/*
 * Lists the privileges of one category, filtered by a location tab. onCreate reads the category
 * extra, sets the background and header by member type and category title, and requests the list
 * through MCardAPIWrapper. receiveAsyncResult replaces the privileges list and rebuilds the
 * adapter through fillData. The tab buttons change selectedLocation and request the list again.
 * Tapping a row starts PrivilegeDetailActivity inside PrivilegeActivityGroup's local activity
 * manager and hands its view to the group. The back key is passed on to the group, and each row
 * loads its image in its own background task.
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
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.google.analytics.tracking.android.EasyTracker;

import java.io.InputStream;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;

public class PrivilegeListActivity extends ListActivity implements BaseAsyncInterface {
	/**
	 * Location codes sent unchanged to listPrivilege as the location filter; selectedLocation
	 * always holds one of these three.
	 */
	private static final int LOCATION_ALL = 1;
	private static final int LOCATION_BANGKOK = 2;
	private static final int LOCATION_OTHERS = 3;
	
	ArrayList<Privilege> privileges;
	PrivilegeCategory category;
	
	/**
	 * Static, so it is shared by every instance of this activity, and each onCreate overwrites it
	 * with the language current at that moment.
	 */
	static private String currentLanguage;
	/**
	 * Kept across requests so that a reload after a language change keeps the tab the user picked.
	 */
	int selectedLocation = LOCATION_ALL;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_privilege_list);
		
		// Starts empty so the list field is never null before the first response arrives.
		privileges = new ArrayList<Privilege>();
		
		Intent intent = getIntent();
    	
    	MCardApplication app = (MCardApplication)getApplication();
    	int memberType = app.getMemberType();
    	String userId = app.getCurrentUserId();
    	currentLanguage = app.getLanguage();
    	// The category is used without a null check below, so the caller has to supply it.
    	category = (PrivilegeCategory)intent.getSerializableExtra("category");
    	
    	// Display the correct Background and Header Color Depending on MCard Member Type
    	if(memberType == MCardApplication.CARD_TYPE_PLATINUM) {
    		// Set Background to platinum
    		View background = getWindow().getDecorView().findViewById(android.R.id.content);
    		background.setBackground(getResources().getDrawable(R.drawable.platinum_background));
    		
    		// Set Header to Platinum Top Header
    		int headerId = R.drawable.platinum_top_privilege;
			// Exact, case-sensitive title match: "Travel & Leisure" selects platinum_top_travel,
			// and any unmatched title keeps platinum_top_privilege.
			if(category.getTitle().equals("Dining")) {
				headerId = R.drawable.platinum_top_dining;
			}
			else if(category.getTitle().equals("Health & Beauty")) {
				headerId = R.drawable.platinum_top_health;
			}
			else if(category.getTitle().equals("Travel & Leisure")) {
				headerId = R.drawable.platinum_top_travel;
			}
			else if(category.getTitle().equals("Edutainment")) {
				headerId = R.drawable.platinum_top_edutainment;
			}
			else if(category.getTitle().equals("Entertainment")) {
				headerId = R.drawable.platinum_top_entertainment;
			}
			else if(category.getTitle().equals("Service")) {
				headerId = R.drawable.platinum_top_service;
			}
			ImageView topImageView = (ImageView)this.findViewById(R.id.top_privilege_list);
			topImageView.setImageResource(headerId);
    	}
    	else {
    		// Set Background to MCard
    		View background = getWindow().getDecorView().findViewById(android.R.id.content);
    		// Non-platinum members get the MCard background; unlike the detail screen, no text
    		// colors are changed here.
    		background.setBackground(getResources().getDrawable(R.drawable.mcard_background));

    		int headerId = R.drawable.mcard_top_privilege;
			if(category.getTitle().equals("Dining")) {
				headerId = R.drawable.mcard_top_dining;
			}
			else if(category.getTitle().equals("Health & Beauty")) {
				headerId = R.drawable.mcard_top_health;
			}
			else if(category.getTitle().equals("Travel & Leisure")) {
				headerId = R.drawable.mcard_top_travel;
			}
			else if(category.getTitle().equals("Edutainment")) {
				headerId = R.drawable.mcard_top_edutainment;
			}
			else if(category.getTitle().equals("Entertainment")) {
				headerId = R.drawable.mcard_top_entertainment;
			}
			else if(category.getTitle().equals("Service")) {
				headerId = R.drawable.mcard_top_service;
			}
			ImageView topImageView = (ImageView)this.findViewById(R.id.top_privilege_list);
			topImageView.setImageResource(headerId);
    	}
    	
    	// The group is passed along with this activity; the list arrives later in
    	// receiveAsyncResult, which fills the view.
    	MCardAPIWrapper api = new MCardAPIWrapper(PrivilegeActivityGroup.group, this);
    	
    	// Always Default to Load "All" Tab;
		api.listPrivilege(userId, category.getCategoryId(), selectedLocation);
	}

	@Override
	public void onResume() {
		super.onResume();
		MCardApplication app = (MCardApplication)getApplication();
		// Matches on the first resume after onCreate, so only a return after the application
		// language changed triggers a reload.
		if(currentLanguage.equals(app.getLanguage())) {
			// Language has not been changed - Do Nothing
		}
		else {
			// Language has been changed - So get New Data
			currentLanguage = app.getLanguage();
			MCardAPIWrapper api = new MCardAPIWrapper(PrivilegeActivityGroup.group, this);
	    	// The reload keeps the current tab by reusing selectedLocation, so a user on the
	    	// Bangkok tab still sees the Bangkok list in the new language.
	    	api.listPrivilege(app.getCurrentUserId(), category.getCategoryId(), selectedLocation);
		}
	}
	
	/*** Start of Method for Google Analytics ***/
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
	/*** End of Method for Google Analytics ***/

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.privilege_list, menu);
		return true;
	}
	
	public void fillData() {
		// A new adapter is built over the current privileges list each time. onListItemClick
		// indexes that same list, so positions in the view and in the field always match.
		PrivilegeArrayAdapter adapter = new PrivilegeArrayAdapter(this, android.R.layout.simple_list_item_1, privileges);
		setListAdapter(adapter);
	}
	
	@Override
	protected void onListItemClick(ListView l, View v, int position, long id) {
		super.onListItemClick(l, v, position, id);
		
		Intent i = new Intent(this, PrivilegeDetailActivity.class);
		// The privilege and the category are both passed, because PrivilegeDetailActivity needs
		// the category to choose its header image.
		i.putExtra("privilege", privileges.get(position));
		i.putExtra("category", category);
		
		// The detail activity runs inside the group's local activity manager, and its decor view
		// is taken to be shown in place of this list.
		View view = PrivilegeActivityGroup.group.getLocalActivityManager()
				.startActivity("", i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP))
				.getDecorView();
		// The group's replaceView shows the detail view; going back is then handled through the
		// group rather than by this activity.
		PrivilegeActivityGroup.group.replaceView(view);
	}

	/*** Start of Implementation of Interface Method ***/
	@SuppressWarnings("unchecked")
	@Override
	public void receiveAsyncResult(Object result) {
		HashMap<String, Object> response = (HashMap<String, Object>)result;
		// RES_CODE has to be a numeric String; any other value throws NumberFormatException before
		// the list is touched.
		int resCode = Integer.parseInt((String)response.get("RES_CODE"));
		
		if(resCode==0) {
			// Success
			privileges = (ArrayList<Privilege>)response.get("PRIVILEGE");
			// Both branches end in fillData, and a null list is replaced with an empty one, so the
			// adapter never receives null.
			if(privileges!=null && privileges.size() > 0) {
				this.fillData();
			}
			else {
				// List is Empty
				privileges = new ArrayList<Privilege>();
				this.fillData();
			}
		}
		else {
			// Any other resCode is treated as an Empty List
			privileges = new ArrayList<Privilege>();
			this.fillData();
		}
		
		
	}
	/*** End of Implementation of Interface Method ***/
	
	/*** Start of UI Event Methods ***/
	public void selectAllLocation(View view) {
		// The request is sent first and the tab backgrounds change right away; the list itself
		// only changes when the response arrives.
		selectedLocation = LOCATION_ALL;
		MCardApplication app = (MCardApplication)getApplication();

    	MCardAPIWrapper api = new MCardAPIWrapper(PrivilegeActivityGroup.group, this);
		api.listPrivilege(app.getCurrentUserId(), category.getCategoryId(), selectedLocation);
		
		// Change the Selected Tab to be 'All' Tab
		Button allTabBtn = (Button)findViewById(R.id.button_all);
		Button bkkTabBtn = (Button)findViewById(R.id.button_bangkok);
		Button othTabBtn = (Button)findViewById(R.id.button_others);
		
		// Exactly one tab gets its selected drawable and the other two get their unselected ones,
		// so the highlight always matches selectedLocation.
		allTabBtn.setBackground(getResources().getDrawable(R.drawable.mcard_tab_all_selected));
		bkkTabBtn.setBackground(getResources().getDrawable(R.drawable.mcard_tab_bkk_unselected));
		othTabBtn.setBackground(getResources().getDrawable(R.drawable.mcard_tab_others_unselected));
	}
	
	public void selectBangkokLocation(View view) {
		// Same flow as selectAllLocation, with the Bangkok filter and the Bangkok tab highlighted.
		selectedLocation = LOCATION_BANGKOK;
		MCardApplication app = (MCardApplication)getApplication();

    	MCardAPIWrapper api = new MCardAPIWrapper(PrivilegeActivityGroup.group, this);
		api.listPrivilege(app.getCurrentUserId(), category.getCategoryId(), selectedLocation);
		
		// Change the Selected Tab to be 'Bangkok' Tab
		Button allTabBtn = (Button)findViewById(R.id.button_all);
		Button bkkTabBtn = (Button)findViewById(R.id.button_bangkok);
		Button othTabBtn = (Button)findViewById(R.id.button_others);
		
		allTabBtn.setBackground(getResources().getDrawable(R.drawable.mcard_tab_all_unselected));
		bkkTabBtn.setBackground(getResources().getDrawable(R.drawable.mcard_tab_bkk_selected));
		othTabBtn.setBackground(getResources().getDrawable(R.drawable.mcard_tab_others_unselected));
	}
	
	public void selectOthersLocation(View view) {
		// Same flow as selectAllLocation, with the Others filter and the Others tab highlighted.
		selectedLocation = LOCATION_OTHERS;
		MCardApplication app = (MCardApplication)getApplication();

    	MCardAPIWrapper api = new MCardAPIWrapper(PrivilegeActivityGroup.group, this);
		api.listPrivilege(app.getCurrentUserId(), category.getCategoryId(), selectedLocation);
		
		// Change the Selected Tab to be 'Others' Tab
		Button allTabBtn = (Button)findViewById(R.id.button_all);
		Button bkkTabBtn = (Button)findViewById(R.id.button_bangkok);
		Button othTabBtn = (Button)findViewById(R.id.button_others);
		
		allTabBtn.setBackground(getResources().getDrawable(R.drawable.mcard_tab_all_unselected));
		bkkTabBtn.setBackground(getResources().getDrawable(R.drawable.mcard_tab_bkk_unselected));
		othTabBtn.setBackground(getResources().getDrawable(R.drawable.mcard_tab_others_selected));
	}
	/*** End of UI Event Methods ***/
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean handled = false;
        // Back is handed to the group so it can step back through its own views instead of this
        // embedded activity handling it; every other key goes to the default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            PrivilegeActivityGroup.group.back();
            handled = true;
        }
        else {
        	handled = super.onKeyDown(keyCode, event);
        }
        return handled;
    }

    @Override
    public void onBackPressed() {
        // Also routes the system back action to the group, so both back paths behave the same way.
        PrivilegeActivityGroup.group.back();
    }
	
	/**
	 * Builds each row from privilege_list_row instead of the simple_list_item_1 layout passed to
	 * the superclass.
	 */
	private class PrivilegeArrayAdapter extends ArrayAdapter<Privilege> {
		Context context;
		ArrayList<Privilege> privileges;
		/**
		 * Maps each Privilege to its position when the adapter is built. Lookups rely on
		 * Privilege's equals and hashCode, and for equal items only the last position is kept.
		 */
		HashMap<Privilege, Integer> mIdMap = new HashMap<Privilege, Integer>();
		
		public PrivilegeArrayAdapter(Context context, int textviewResourceId, ArrayList<Privilege> objects) {
			super(context, textviewResourceId, objects);
			this.context = context;
			this.privileges = objects;
			
			for (int i = 0; i < objects.size(); ++i) {
				mIdMap.put(objects.get(i), i);
			}
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			Privilege privilege = privileges.get(position);
			
			LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			// Each call inflates a new row and starts a new download for it.
			View rowView = inflater.inflate(R.layout.privilege_list_row, parent, false);
			
			TextView shopText = (TextView)rowView.findViewById(R.id.privilege_row_text_shop);
			ImageView imageView = (ImageView)rowView.findViewById(R.id.privilege_row_icon);
			TextView dateText = (TextView)rowView.findViewById(R.id.privilege_row_text_date);
			TextView locationText = (TextView)rowView.findViewById(R.id.privilege_row_text_location);
			
            shopText.setText(privilege.getShopName());
            dateText.setText(privilege.getPrivilegeDate());
            locationText.setText(privilege.getTitle());
            
            // Executing Image Download
            ProgressBar pb = (ProgressBar)rowView.findViewById(R.id.privilege_progress_bar);
            // The row's progress bar stays visible until this task finishes and is hidden whether
            // or not an image was loaded.
            new DownloadImageTask(pb, imageView).execute(privilege.getImageUrl());
            
            // For Platinum Members, Set Date as WHITE TEXT
            MCardApplication app = (MCardApplication)getApplication();
            int memberType = app.getMemberType();
            // Only platinum members get white date text on their rows; the shop and title text
            // keep the layout's colors.
            if(memberType == MCardApplication.CARD_TYPE_PLATINUM) {
            	dateText.setTextColor(Color.WHITE);
            }
            
			return rowView;
		}
		
		@Override
	    public long getItemId(int position) {
	    	Privilege item = getItem(position);
	    	// The Integer from mIdMap is unboxed on return, so an item missing from the map would
	    	// throw NullPointerException here.
	    	return mIdMap.get(item);
	    }
		
		@Override
		public boolean hasStableIds() {
			// Stable ids are declared because getItemId returns the position stored when the
			// adapter was built, which stays fixed for this adapter's list.
			return true;
		}
	}
	
	private class DownloadImageTask extends AsyncTask<String, Void, Bitmap> {
	    ImageView bmImage;
	    ProgressBar pb;

		public DownloadImageTask(ProgressBar pb, ImageView bmImage) {
	        this.pb = pb;
			this.bmImage = bmImage;
	    }
		
	    @Override
	    protected void onPreExecute() {
	    }
	    
	    @Override
	    protected Bitmap doInBackground(String... urls) {
	        // Only the first URL is used. Any failure is logged and yields null;
	        // try-with-resources closes the stream either way.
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

	    @Override
	    protected void onPostExecute(Bitmap result) {
	    	// Runs on the main thread; a null bitmap leaves the icon empty once the progress bar
	    	// is gone.
	    	pb.setVisibility(View.GONE); // Hide Progress Bar
	        bmImage.setImageBitmap(result);
	    }
	}
}
