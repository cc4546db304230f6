/*
 * Shows the contact screen with the card image that matches the member's type, and hands all
 * navigation to the shared MoreActivityGroup: the Platinum Club button pushes the specials list
 * into that group, and Back is passed to the group instead of closing this screen.
 */
package talvazo.mcard;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;

/**
 * Contact details inside MoreActivityGroup; its Platinum Club button opens the specials list in
 * the same group.
 */
public class ContactUsActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_contact_us);
		
		ImageView card = (ImageView) findViewById(R.id.contact_us_card);
		// Any member type other than platinum gets the standard card image.
		if(((MCardApplication) getApplication()).getMemberType() == MCardApplication.CARD_TYPE_PLATINUM) {
			card.setImageResource(R.drawable.platinum_card);
		} else {
			card.setImageResource(R.drawable.mcard_card);
		}
	}
	
	public void platinumClubBtnClicked(View v) {
		Intent i = new Intent(this, SpecialListActivity.class);
		View view = MoreActivityGroup.group.getLocalActivityManager().startActivity("special_list", i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)).getDecorView();
		MoreActivityGroup.group.replaceView(view);
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// Consuming the key here keeps the system from finishing this embedded activity; the
			// group pops its own history instead.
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
