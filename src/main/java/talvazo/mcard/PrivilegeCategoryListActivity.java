/*
 * Lists privilege categories for the signed-in member and opens a category's privilege list inside
 * PrivilegeActivityGroup. onCreate styles the screen by member type and requests the categories
 * through MCardAPIWrapper. A successful reply in receiveAsyncResult replaces the list and rebuilds
 * the adapter. onResume repeats the request only when the app language differs from the one last
 * recorded, and a tap starts PrivilegeListActivity with the chosen category and pushes its view
 * onto the group's stack.
 */
package talvazo.mcard;

import android.app.ListActivity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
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

public class PrivilegeCategoryListActivity extends ListActivity implements BaseAsyncInterface {

	/**
	 * Empty until a successful reply replaces it as a whole; the adapter and the click handler
	 * both index into it.
	 */
	ArrayList<PrivilegeCategory> privilegeCategories;
	/**
	 * Static, so it is shared by every instance, and the language recorded by any onCreate or
	 * reload is what onResume compares against.
	 */
	private static String currentLanguage;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_privilege_category_list);
		
		privilegeCategories = new ArrayList<PrivilegeCategory>();
		
		MCardApplication app = (MCardApplication) getApplication();
		int memberType = app.getMemberType();
		String userId = app.getCurrentUserId();
		currentLanguage = app.getLanguage();
		
		if(memberType == MCardApplication.CARD_TYPE_PLATINUM) { // Platinum Member
			View v = getWindow().getDecorView().findViewById(android.R.id.content);
			v.setBackground(getResources().getDrawable(R.drawable.platinum_background));
			
			ImageView imageRef = (ImageView)findViewById(R.id.top_privilege_category_list);
			imageRef.setImageResource(R.drawable.platinum_top_privilege);
			
			
		}
		else { // Regular Member
			View v = getWindow().getDecorView().findViewById(android.R.id.content);
			v.setBackground(getResources().getDrawable(R.drawable.mcard_background));
			
			ImageView imageRef = (ImageView)findViewById(R.id.top_privilege_category_list);
			imageRef.setImageResource(R.drawable.mcard_top_privilege);
		}
		
		// The request is made once per creation; later reloads come only from onResume after a
		// language change.
		MCardAPIWrapper api = new MCardAPIWrapper(PrivilegeActivityGroup.group, this);
		api.listPrivilegeCategory(userId); 
	}
	
	@Override
	public void onResume(){
        super.onResume();
        
		MCardApplication app = (MCardApplication) getApplication();
        
        // Reload categories when the language was changed elsewhere
        if(!currentLanguage.equals(app.getLanguage())){
        	// Recorded before the request is sent, so a further resume without another change
        	// makes no second request.
        	currentLanguage = app.getLanguage();
        	
    		MCardAPIWrapper api = new MCardAPIWrapper(PrivilegeActivityGroup.group, this);
    		api.listPrivilegeCategory(app.getCurrentUserId()); 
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
		getMenuInflater().inflate(R.menu.privilege_category_list, menu);
		return true;
	}
	
	@Override
	public void receiveAsyncResult(Object result) {
		Log.i("PRIVILEGE_CATEGORY_LIST","RECEIVE RESULT!");

		HashMap<String, Object> data = (HashMap<String, Object>)result;
    	// A non-numeric or missing RES_CODE makes parseInt throw, and any non-zero code keeps the
    	// current list and adapter.
    	int response_code = Integer.parseInt((String)data.get("RES_CODE"));
		if (response_code == 0) {			
			privilegeCategories = (ArrayList<PrivilegeCategory>)data.get("PRIVILEGE_CATEGORY");
			fillData();
		}
	}
	
	/*
	 * Fill Data
	 */
	
	public void fillData(){
		
		// A new adapter is built over the current list on each successful reply.
		// simple_list_item_1 only goes to the superclass, since getView inflates its own row
		// layout.
		PrivilegeCategoryArrayAdapter adapter = new PrivilegeCategoryArrayAdapter(this, android.R.layout.simple_list_item_1, privilegeCategories);
	    setListAdapter(adapter);
	}
	
	@Override
    protected void onListItemClick(ListView l, View v, int position, long id) {
		super.onListItemClick(l, v, position, id);	
		
		Intent i = new Intent(this,PrivilegeListActivity.class);

        // position indexes privilegeCategories, which the adapter also draws from, so the category
        // sent matches the row tapped. This putExtra overload needs PrivilegeCategory to be
        // Serializable or Parcelable.
        i.putExtra("category", privilegeCategories.get(position));
        
        // Every category uses the same empty id in the group's local activity manager.
        View view = PrivilegeActivityGroup.group.getLocalActivityManager()
                .startActivity("",
                        i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)).getDecorView();

        PrivilegeActivityGroup.group.replaceView(view);
	}

	private class PrivilegeCategoryArrayAdapter extends ArrayAdapter<PrivilegeCategory> {
		Context context;
		ArrayList<PrivilegeCategory> categories;


		public PrivilegeCategoryArrayAdapter(Context context, int textviewResourceId, ArrayList<PrivilegeCategory> objects) {
			super(context, textviewResourceId, objects);
		    categories = objects;
		    this.context = context;
		  }
		
		  @Override
		  public View getView(int position, View convertView, ViewGroup parent) {
			  // A new row is inflated on every call, and convertView is not reused.
			  PrivilegeCategory category = categories.get(position);
			  LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			  View rowView = inflater.inflate(R.layout.list_promotion, parent, false);
			  TextView textView = (TextView) rowView.findViewById(R.id.list_row_text);
			  textView.setText(category.getTitle());
			  MCardApplication app = (MCardApplication) getApplication();
			  
			  // Member type is read again for each row, and only platinum rows get white text.
			  if(app.getMemberType() == MCardApplication.CARD_TYPE_PLATINUM) {
				  textView.setTextColor(Color.WHITE);
			  }
			  
			  return rowView;
		  }
	}
}
