/*
 * Checks MainActivity's tab host and its weekly register-event popup. Tab indices come from
 * MainActivity constants. Each tab hosts an activity group, whose shown screen is read with
 * current. The popup tests set the counters kept in Shared before the tab opens.
 */
package talvazo.mcard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.widget.TabHost;

import java.util.Calendar;

import org.junit.Test;

public class MainActivityTest extends AppTestCase {

	@Test
	public void fiveTabsEachHostTheirGroupAndTheExtraPicksOne() throws Exception {
		MainActivity main = openTab(MainActivity.SELECTED_TAB_POINT);
		TabHost tabs = main.getTabHost();

		assertEquals(5, tabs.getTabWidget().getTabCount());
		assertEquals(MainActivity.SELECTED_TAB_POINT, tabs.getCurrentTab());
		assertTrue(main.getLocalActivityManager().getCurrentActivity() instanceof PointActivityGroup);
		assertTrue(current(PointActivityGroup.group) instanceof PointActivity);

		// The order follows tab indices 0 to 4.
		Class<?>[] groups = { HomeActivityGroup.class, PromotionActivityGroup.class,
				PrivilegeActivityGroup.class, PointActivityGroup.class, MoreActivityGroup.class };
		for (int i = 0; i < groups.length; i++) {
			// Each tab switch makes that tab's group the current activity of the local activity
			// manager.
			tabs.setCurrentTab(i);
			assertEquals(groups[i], main.getLocalActivityManager().getCurrentActivity().getClass());
		}
		assertTrue(current(HomeActivityGroup.group) instanceof HomeActivity);
		assertTrue(current(MoreActivityGroup.group) instanceof MoreActivity);
	}

	@Test
	public void resumeOpensTheRegisterEventPopupWhileTheWeeklyCountAllows() throws Exception {
		MainActivity main = openTab(MainActivity.SELECTED_TAB_REDEMPTION);

		waitForStarted(RegisterEventActivity.class);
		// Opening the tab once records one popup for this week.
		assertEquals(1, (int) Shared.getPopupCountPerWeek(main));
	}

	@Test
	public void popupWaitsAWeekOnceTheCountIsReached() throws Exception {
		Calendar today = Calendar.getInstance();
		// A count of 2, dated with today's year and day of year, is the state that the test
		// expects to hold the popup back.
		Shared.commitPopupCountPerWeek(app(), 2);
		Shared.commitPopupYear(app(), String.valueOf(today.get(Calendar.YEAR)));
		Shared.commitPopupDayOfYear(app(), today.get(Calendar.DAY_OF_YEAR));
		openTab(MainActivity.SELECTED_TAB_REDEMPTION);
		// Waits a fixed 1.5 seconds of wall time so that a popup started after a delay would
		// already show before the check that none started.
		long end = System.currentTimeMillis() + 1500;
		waitFor(() -> System.currentTimeMillis() > end);

		assertNull(shadowOf(app()).getNextStartedActivity());
	}
}
