/*
 * Hosts the Home tab's screens as embedded activities and keeps its own navigation history:
 * history holds each shown view and historyIds the id it was started under, kept the same length
 * by replaceView and back. The first entry is HomeActivity; backToMRedemption pops down to two
 * entries and backToMHome down to one before switching the parent tab. The static group points at
 * the latest instance so child screens can push and pop.
 */
package talvazo.mcard;

import android.app.ActivityGroup;
import android.app.LocalActivityManager;
import android.app.TabActivity;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;

import java.util.ArrayList;

/**
 * The Home tab. Like PointActivityGroup it keeps two parallel stacks, views and their ids, with
 * HomeActivity at depth 1 and M-Redemption at depth 2.
 */
public class HomeActivityGroup extends ActivityGroup {

	private ArrayList history;
	private ArrayList historyIds;
	public static HomeActivityGroup group;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		history = new ArrayList();
		historyIds = new ArrayList();
		group = this;
		View view = getLocalActivityManager().startActivity(
				"home_activity",
				new Intent(HomeActivityGroup.this, HomeActivity.class)
						.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP))
				.getDecorView();
		this.replaceView(view, "home_activity");
	}

	public void replaceView(View v, String id) {
		history.add(v);
		historyIds.add(id);
		setContentView(v);
	}

	public void backToMRedemption() {
		// Stops at two entries; for example five entries take three back() calls.
		while(history.size() > 2) {
			back();
		}
	}

	public void backToMHome() {
		while(history.size() > 1){
			back();
		}

		TabActivity parent = (TabActivity) this.getParent();
		parent.getTabHost().setCurrentTab(MainActivity.SELECTED_TAB_REDEMPTION);
	}

	public void back() {
		if(history.size() > 1) {
			history.remove(history.size()-1);
			historyIds.remove(historyIds.size()-1);
			String id = (String) historyIds.get(historyIds.size()-1);
			if (id.equals("redemption_summary")){
				// Restart the summary screen instead of reusing its cached view
				LocalActivityManager mgr = getLocalActivityManager();
				// Reuses the intent the summary was first started with, so the restarted screen
				// gets the same extras.
				Window newWindow = mgr.startActivity(id, mgr.getActivity(id).getIntent().addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
				setContentView(newWindow.getDecorView());
			}else{
				setContentView((View)history.get(history.size()-1));
			}
		}else {
			// With only the first screen left, Back closes the whole group.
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
