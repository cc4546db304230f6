/*
 * Hosts MoreActivity and swaps whole decor views on one window, keeping each shown view in a
 * history list so the back key can step back through them. Each resume builds a new history and
 * restarts the child under the id "CitiesActivity", so the stack starts again from that one view.
 * Other screens push onto it through replaceView on the static group field.
 */
package talvazo.mcard;

import android.app.ActivityGroup;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;

import java.util.ArrayList;

public class MoreActivityGroup extends ActivityGroup {

	private ArrayList<View> history;
	/**
	 * Points at the instance that last ran onResume; the key handlers reach the stack through it.
	 */
	public static MoreActivityGroup group;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}
	
	@Override
	protected void onResume(){
		super.onResume();
		history = new ArrayList<View>();
		
		group = this;
		View view = getLocalActivityManager().startActivity(
				"CitiesActivity",
				new Intent(MoreActivityGroup.this, MoreActivity.class)
						.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP))
				.getDecorView();
		
		
		this.replaceView(view);
		
	}
	public void replaceView(View v) {
		// The list's top is always the view on screen, and back relies on this.
		history.add(v);
		Log.i("REPLACE VIEW", "History Size: "+history.size());
		setContentView(v);
	}

	public void back() {
		Log.i("REPLACE VIEW", "Back Function - Old History Size: "+history.size());
		// With one view left there is nothing to go back to, so the group finishes. For example,
		// size 3 becomes 2 and the second view is shown, while size 1 finishes.
		if(history.size() > 1) {
			history.remove(history.size()-1);
			Log.i("REPLACE VIEW", "Back Function - New History Size: "+history.size());
			setContentView(history.get(history.size()-1));
		}else {
			Log.i("REPLACE VIEW", "FINISHING APPLICATION");
			finish();
		}
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
	    if (keyCode == KeyEvent.KEYCODE_BACK) {
			Log.i("REPLACE VIEW", "On Key Down - Old History Size: "+history.size());
			group.back();
			Log.i("REPLACE VIEW", "On Key Down - New History Size: "+history.size());
	        return true;
	    }
	    return super.onKeyDown(keyCode, event);
	}
	
	@Override
	public void onBackPressed() {
		Log.i("REPLACE VIEW", "On Key Pressed - Old History Size: "+history.size());
		group.back();
		Log.i("REPLACE VIEW", "On Key Pressed - New History Size: "+history.size());
	}

	
	
}
