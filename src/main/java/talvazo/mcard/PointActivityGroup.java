/*
 * Hosts the points tab as a stack of child-activity views, starting with PointActivity under
 * "point_activity". history and historyIds are parallel lists that replaceView and back always
 * change together, so the id at each index names the view at the same index. The backTo methods
 * pop until a fixed depth remains. On resume, a missing user brings up a login prompt whose OK
 * replaces this group with LoginActivity.
 */
package talvazo.mcard;

import android.app.ActivityGroup;
import android.app.AlertDialog;
import android.app.LocalActivityManager;
import android.app.TabActivity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;

import java.util.ArrayList;

public class PointActivityGroup extends ActivityGroup {

	private ArrayList history;
	private ArrayList historyIds;
	public static PointActivityGroup group;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		history = new ArrayList();
		historyIds = new ArrayList();
		group = this;
		View view = getLocalActivityManager().startActivity(
				"point_activity",
				new Intent(PointActivityGroup.this, PointActivity.class)
						.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP))
				.getDecorView();
		this.replaceView(view, "point_activity");
	}

	@Override
	public void onResume(){
		super.onResume();
		Log.i("POINT ACTIVITY GROUP", "RESUME ACTIVITY");
		if(((MCardApplication)getApplication()).getCurrentUser() == null) {
			new AlertDialog.Builder(group)
			.setTitle("M-Card")
			.setMessage("กรุณา Login")
			.setPositiveButton("OK", new DialogInterface.OnClickListener(){
				@Override
				public void onClick(DialogInterface dlg, int which) {
					showLoginActivity();
				}
			})
			.show();
		}
	}
	
	public void showLoginActivity() {
		Intent loginIntent = new Intent(this, LoginActivity.class);
		loginIntent.setFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
		startActivity(loginIntent);
		this.finish();
	}


	public void replaceView(View v, String id) {
		history.add(v);
		historyIds.add(id);
		setContentView(v);
	}

	public void backToRedemptionList() {
		// Pops until three views remain, so five entries take two back calls, and three or fewer
		// do nothing. These loops never call back at size 1, so they never finish the group.
		while(history.size() > 3) {
			back();
		}
	}

	public void backToMRedemption() {
		while(history.size() > 2) {
			back();
		}
	}

	public void backToMHome() {
		while(history.size() > 1){
			back();
		}

		// This group must be hosted in a TabActivity, because any other parent makes the cast
		// throw.
		TabActivity parent = (TabActivity) this.getParent();
		parent.getTabHost().setCurrentTab(MainActivity.SELECTED_TAB_REDEMPTION);
	}

	public void back() {
		if(history.size() > 1) {
			history.remove(history.size()-1);
			historyIds.remove(historyIds.size()-1);
			// Read after the pop, so this is the id of the view about to be shown.
			String id = (String) historyIds.get(historyIds.size()-1);
			if (id.equals("redemption_summary")){
				// Restart the summary screen instead of reusing its cached view
				LocalActivityManager mgr = getLocalActivityManager();
				// The restarted window's view is shown, but history still holds the older view at
				// this index.
				Window newWindow = mgr.startActivity(id, mgr.getActivity(id).getIntent().addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
				setContentView(newWindow.getDecorView());
			}else{
				setContentView((View)history.get(history.size()-1));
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
	

}
