/*
 * Hosts the promotion screens in one window as a stack of activity views. onCreate stores this
 * instance in the static group field, starts PromotionListActivity in the local activity manager
 * and shows its decor view through replaceView, which pushes each view onto history. back pops the
 * top view, shows the one below and resumes it by hand when it belongs to PromotionListActivity;
 * with one view left it finishes the group.
 */
package talvazo.mcard;

import android.app.Activity;
import android.app.ActivityGroup;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;

import java.util.ArrayList;

public class PromotionActivityGroup extends ActivityGroup {
	private static final String TAG = "Promotion Activity Group";
	
	/**
	 * Static so that embedded activities can reach the group; it is null until onCreate runs.
	 */
	public static PromotionActivityGroup group;
	private ArrayList history;
	
	@SuppressWarnings("rawtypes")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		history = new ArrayList();
		group = this;
		
		View view = getLocalActivityManager().
				startActivity("CitiesActivity", new Intent(this, PromotionListActivity.class)
				.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP))
				.getDecorView();
		this.replaceView(view);
	}
	
	public void replaceView(View v) {
		history.add(v);
		setContentView(v);
	}
	
	public void back() {
		// With one view left, such as only the list, there is nothing to pop, so the group
		// finishes.
		if(history.size() > 1) {
			Log.i(TAG, "History Size: " + history.size());
			
			history.remove(history.size()-1);
			setContentView( (View)history.get(history.size() - 1) );
			// onResume is called by hand because the list becomes visible again without any
			// lifecycle callback. This lets it reload after a language change.
			// The decor view's own context is not the activity since Android 7; its content's is.
			Activity act = (Activity)((View)history.get(history.size() - 1)).findViewById(android.R.id.content).getContext();
			if(act instanceof PromotionListActivity) {
				Log.i(TAG, "Activity is Promotion List Activity - try to do 'onResume()'");
				((PromotionListActivity)act).onResume();
			}
		}
		else {
			finish();
		}
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean handled = false;
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Back is routed through back(), so each press removes one view from history.
            PromotionActivityGroup.group.back();
            handled = true;
        }
        else {
        	handled = super.onKeyDown(keyCode, event);
        }
        return handled;
    }
	

	@Override
	public void onBackPressed() {
        PromotionActivityGroup.group.back();
    }
}
