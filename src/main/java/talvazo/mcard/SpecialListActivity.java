/*
 * Shows a fixed list of four names in the activity group held in MoreActivityGroup.group. Tapping
 * any row opens the same detail screen, and the tapped position is not passed on. The background
 * and header are chosen by comparing memberType with "mcard" and "platinum". The back key and back
 * button are handed to the group.
 */
package talvazo.mcard;

import android.app.ListActivity;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.ListView;

public class SpecialListActivity extends ListActivity {

	/**
	 * Rows 2 and 3 carry the same label.
	 */
	private String[] specialList = { "BANGKOK BITTER", "IBERRY", "BUG & BEE", "BUG & BEE" };
	private ListAdapter adapter;
	private static final String memberType = "mcard";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_special_list);

		// A value matching neither name leaves the layout's own background and header image in
		// place.
		if (memberType.equals("mcard")) { // MCards
			View rootView = this.getWindow().getDecorView().findViewById(android.R.id.content);
			rootView.setBackground(getResources().getDrawable(R.drawable.mcard_background));
			((ImageView) findViewById(R.id.top_special_list)).setImageResource(R.drawable.mcard_top_special);
		} else if (memberType.equals("platinum")) { // Platinum
			View rootView = this.getWindow().getDecorView().findViewById(android.R.id.content);
			rootView.setBackground(getResources().getDrawable(R.drawable.platinum_background));
			((ImageView) findViewById(R.id.top_special_list)).setImageResource(R.drawable.platinum_top_special);
		}

		fillData();
	}

	public void fillData() {
		// Create an array adapter to list the items
		ArrayAdapter<String> specialListAdapter = new ArrayAdapter<String>(this, R.layout.list_promotion, specialList);
		// Associate the list adapter with the listview
		this.setListAdapter(specialListAdapter);
    }

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.special_list, menu);
		return true;
	}

	@Override
	protected void onListItemClick(ListView l, View v, int position, long id) {
		super.onListItemClick(l, v, position, id);
		Intent i = new Intent(this, SpecialDetailActivity.class);
		// The detail activity is always started under the id "show_city". Its window's decor view
		// then replaces the group's current view.
		View view = MoreActivityGroup.group.getLocalActivityManager().startActivity("show_city", i).getDecorView();
		MoreActivityGroup.group.replaceView(view);
	}

	@Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
   	    // Returning true consumes the back key, so navigation is left to the group's back().
   	    if (keyCode == KeyEvent.KEYCODE_BACK) {
   		  MoreActivityGroup.group.back();
   	      return true;
   	    }
   	    return super.onKeyDown(keyCode, event);
    }
	
	@Override
	public void onBackPressed() {
		MoreActivityGroup.group.back();
	}
}
