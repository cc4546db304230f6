/*
 * Shows the Home tab's first screen with a background chosen by member type; its redemption button
 * pushes CampaignListActivity into HomeActivityGroup under the id "campaign_list".
 */
package talvazo.mcard;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

/**
 * The Home tab's first screen; its M-Redemption button opens the campaigns inside
 * HomeActivityGroup.
 */
public class HomeActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_home);
		
		MCardApplication app = (MCardApplication) getApplication();
		ImageView background = (ImageView) findViewById(R.id.home_background_image);
		if(app.getMemberType() == MCardApplication.CARD_TYPE_PLATINUM) {
			background.setImageResource(R.drawable.platinum_background);
		} else {
			background.setImageResource(R.drawable.mcard_background);
		}
	}
	
	public void redemptionBtnClicked(View v) {
		Intent i = new Intent(this, CampaignListActivity.class);
		View view = HomeActivityGroup.group.getLocalActivityManager()
				.startActivity("campaign_list", i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)).getDecorView();
		// The id is recorded beside the view so that the group's back() can tell which screen it
		// uncovers.
		HomeActivityGroup.group.replaceView(view, "campaign_list");
	}
}
