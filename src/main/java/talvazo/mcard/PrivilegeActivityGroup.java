/*
 * Hosts the privilege tab as a stack of decor views, rooted at PrivilegeCategoryListActivity under
 * the id "CitiesActivity". replaceView pushes and shows a view, and back pops and shows the one
 * below, finishing the group once only the root remains. Activity results with RESULT_OK are
 * passed on to the current child activity.
 */
package talvazo.mcard;

import android.app.Activity;
import android.app.ActivityGroup;
import android.app.LocalActivityManager;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;

import java.util.ArrayList;

public class PrivilegeActivityGroup extends ActivityGroup {

	/**
	 * Set in onCreate to the latest instance; child screens and the key handlers reach the stack
	 * through it.
	 */
	public static PrivilegeActivityGroup group;
	private ArrayList<View> history;
	private static final String TAG = "Privilege Activity Group";
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		history = new ArrayList<View>();
		group = this;
		View view = getLocalActivityManager().startActivity(
				"CitiesActivity",
				new Intent(PrivilegeActivityGroup.this, PrivilegeCategoryListActivity.class)
						.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP))
				.getDecorView();
		this.replaceView(view);
	}

	@Override
	protected void onResume(){
		super.onResume();
		Log.w(TAG, "On RESUME");

	}
	
	public void replaceView(View v) {
		history.add(v);
		setContentView(v);
	}

	public void back() {
		if(history.size() > 1) {
			history.remove(history.size()-1);
			setContentView(history.get(history.size()-1));
			// The context of each view's content is its hosting activity. For a privilege list, onResume is
			// called by hand because only the view is swapped and the activity gets no lifecycle
			// callback.
			Activity act = (Activity) history.get(history.size()-1).findViewById(android.R.id.content).getContext();
			
			// Only PrivilegeListActivity is refreshed this way, and other screens are shown as
			// they were left.
			if(act instanceof PrivilegeListActivity) {
				Log.i(TAG, "Activity is Promotion List Activity - try to do 'onResume()'");
				((PrivilegeListActivity) act).onResume();
			}
			
		}else {
			finish();
		}
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
	    if (keyCode == KeyEvent.KEYCODE_BACK) {
	    	group.back();
	        return true;
	    }
	    return super.onKeyDown(keyCode, event);
	}
	
	@Override
	public void onBackPressed() {
		group.back();
	}
	
	
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
	  Log.w("ACTIVITY GROUP", "ON ACTIVITY RESULT");  
	  
	  // Results with any other code are dropped. The current child must be a
	  // PrivilegeDetailActivity, or the cast throws.
	  if (resultCode == Activity.RESULT_OK) {
		  	LocalActivityManager mLocalActivityManager = getLocalActivityManager();
			PrivilegeDetailActivity parentActivity =  (PrivilegeDetailActivity)mLocalActivityManager.getCurrentActivity();
			parentActivity.onActivityResult(requestCode, resultCode, data);
	  }
	}
}
