/*
 * Drives the Home and Point tabs of MainActivity and checks that M-Redemption screens open inside
 * the tab's own activity group, not as separate activities. Tests that need a member call signIn
 * first. The Point test also fetches the same point record from the server through call, so the
 * screen's text can be compared with it. Each test opens a tab by its MainActivity index, takes
 * the group's current screen, and waits for loads that finish later before it asserts.
 */
package talvazo.mcard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.graphics.Color;
import android.widget.TextView;

import java.util.HashMap;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;

/** The Home and Point tabs, each opening M-Redemption inside itself. */
public class HomeAndPointTest extends AppTestCase {

	@Test
	public void homesRedemptionButtonOpensTheCampaignsInsideTheHomeTab() throws Exception {
		openTab(MainActivity.SELECTED_TAB_REDEMPTION);
		HomeActivity home = (HomeActivity) current(HomeActivityGroup.group);
		click(home, "M-Redemption");

		CampaignListActivity campaigns = (CampaignListActivity) current(HomeActivityGroup.group);
		// The parent is the Home group itself, which shows the campaign list was started inside
		// the tab rather than in a window of its own.
		assertSame(HomeActivityGroup.group, campaigns.getParent());
		waitFor(() -> campaigns.getListAdapter() != null);
		HomeActivityGroup.group.back();
		// After back, the group shows the home screen's decor view again, so the same HomeActivity
		// instance was kept and not recreated.
		assertSame(home.getWindow().getDecorView(), shown(HomeActivityGroup.group));
	}

	@Test
	public void pointWithoutAMemberAsksToLogIn() throws Exception {
		openTab(MainActivity.SELECTED_TAB_POINT);
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("กรุณา Login", shadowOf(dialog).getMessage().toString());

		// The positive button leads to LoginActivity and the Point group finishes, so a guest does
		// not stay on the tab.
		tapPositive();
		waitForStarted(LoginActivity.class);
		assertTrue(PointActivityGroup.group.isFinishing());
	}

	@Test
	public void pointShowsTheMembersNameCardBalanceAndExpiringPoints() throws Exception {
		User member = signIn(MCARD_USER, MCARD_PASSWORD);
		HashMap<String, Object> points = call(api -> api.getMcardPoint(member.getUserId(), member.getMcardId()));
		openTab(MainActivity.SELECTED_TAB_POINT);
		PointActivity point = (PointActivity) current(PointActivityGroup.group);

		// The name field holds a dash until the member is loaded, so a change from the dash marks
		// the end of the load.
		waitFor(() -> !text(point, R.id.point_name).equals("-"));
		assertEquals("คุณ" + member.getFirstName() + " " + member.getLastName(), text(point, R.id.point_name));
		assertEquals(member.getMcardId(), text(point, R.id.point_mcard_no));
		// The server gives POINT as a string; the screen shows it with digit grouping, so "12345"
		// appears as 12,345 under a comma-grouping locale.
		assertEquals(String.format("%,d", Integer.parseInt((String) points.get("POINT"))), text(point, R.id.point_label));
		assertEquals("คะแนนสะสมจะหมดอายุใน " + points.get("MBDATT"), text(point, R.id.text_expire_point_label));
		assertEquals(points.get("MBCEXP"), text(point, R.id.expire_point_label));
		// An ordinary member gets the standard card image; the platinum test below expects a
		// different one.
		assertEquals(R.drawable.mcard_card, drawn(point, R.id.point_card));

		click(point, "Redeem Rewards");
		assertTrue(current(PointActivityGroup.group) instanceof CampaignListActivity);
	}

	@Test
	public void platinumPointIsInEnglishOnThePlatinumCardInWhite() throws Exception {
		User member = signIn(PLATINUM_USER, PLATINUM_PASSWORD);
		// The language is set before the tab opens so that the screen fills in the English name
		// fields.
		app().setLanguage("en");
		openTab(MainActivity.SELECTED_TAB_POINT);
		PointActivity point = (PointActivity) current(PointActivityGroup.group);

		waitFor(() -> !text(point, R.id.point_name).equals("-"));
		assertEquals("Khun " + member.getFirstName_en() + " " + member.getLastName_en(), text(point, R.id.point_name));
		assertTrue(text(point, R.id.text_expire_point_label).startsWith("Points will expire on "));
		assertEquals(R.drawable.platinum_card, drawn(point, R.id.point_card));
		// On the platinum card the member's name is drawn in white.
		assertEquals(Color.WHITE, ((TextView) point.findViewById(R.id.point_name)).getCurrentTextColor());
	}
}
