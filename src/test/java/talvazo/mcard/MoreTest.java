/*
 * Walks the More tab's rows: row 0 for events, row 1 for contact us and row 2 for settings.
 * Settings' own rows 0 to 2 are logout, change password and language. openMore opens the tab and
 * returns its menu screen, and each later step takes the group's current screen. Tests sign in
 * first where a row needs a member. The change-password test puts the server password back in a
 * finally block so the shared account still signs in for later tests.
 */
package talvazo.mcard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;
import android.widget.TextView;

import org.junit.Test;

/** The More tab: events, contact us and specials, settings. */
public class MoreTest extends AppTestCase {

	private static MoreActivity openMore() {
		openTab(MainActivity.SELECTED_TAB_MORE);
		return (MoreActivity) current(MoreActivityGroup.group);
	}

	private static String title(EventListActivity list, int row) {
		// The event list adapter's rows are Event objects.
		return ((Event) list.getListAdapter().getItem(row)).getTitle();
	}

	@Test
	public void eventsFromTheServerRefetchedOnALanguageChangeTapForDetail() throws Exception {
		MainActivity main = openTab(MainActivity.SELECTED_TAB_MORE);
		tapRow((MoreActivity) current(MoreActivityGroup.group), 0);
		EventListActivity list = (EventListActivity) current(MoreActivityGroup.group);
		waitFor(() -> list.getListAdapter() != null);
		assertEquals(2, list.getListAdapter().getCount());
		// Before the language changes, the first title is not the English one.
		assertFalse(title(list, 0).equals("M-Card charity run"));

		app().setLanguage("en");
		// Leaving the tab and coming back makes the same list instance refetch in the new
		// language, and the wait below watches that list.
		main.getTabHost().setCurrentTab(MainActivity.SELECTED_TAB_POINT);
		main.getTabHost().setCurrentTab(MainActivity.SELECTED_TAB_MORE);
		waitFor(() -> title(list, 0).equals("M-Card charity run"));

		tapRow(list, 0);
		EventDetailActivity detail = (EventDetailActivity) current(MoreActivityGroup.group);
		assertEquals("M-Card charity run", ((TextView) detail.findViewById(R.id.text_event_title)).getText().toString());
	}

	@Test
	public void contactUsShowsTheCardAndItsPlatinumClubOpensTheSpecials() throws Exception {
		signIn(PLATINUM_USER, PLATINUM_PASSWORD);
		tapRow(openMore(), 1);
		ContactUsActivity contact = (ContactUsActivity) current(MoreActivityGroup.group);
		// The platinum member's card image is shown on the contact screen.
		assertEquals(R.drawable.platinum_card, drawn(contact, R.id.contact_us_card));

		click(contact, "Platinum Club");
		SpecialListActivity specials = (SpecialListActivity) current(MoreActivityGroup.group);
		tapRow(specials, 0);
		assertTrue(current(MoreActivityGroup.group) instanceof SpecialDetailActivity);
		// Two backs go from the special detail through the specials list back to contact us.
		MoreActivityGroup.group.back();
		MoreActivityGroup.group.back();
		assertTrue(current(MoreActivityGroup.group) instanceof ContactUsActivity);
	}

	@Test
	public void logoutClearsTheMemberAndThePopupCountersAndGoesBackToSignIn() throws Exception {
		signIn(MCARD_USER, MCARD_PASSWORD);
		// A non-zero popup count is stored so that the logout can be seen resetting it to 0.
		Shared.commitPopupCountPerWeek(app(), 2);
		tapRow(openMore(), 2);
		SettingActivity settings = (SettingActivity) current(MoreActivityGroup.group);
		tapRow(settings, 0);

		assertNull(app().getCurrentUser());
		// Reading the user again from storage shows the logout removed it there too, not only in
		// memory.
		app().readUser();
		assertNull(app().getCurrentUser());
		assertEquals(0, (int) Shared.getPopupCountPerWeek(app()));
		assertEquals(app().getString(R.string.alert_logout_success_msg_th), alertMessage());
		tapPositive();
		waitForStarted(LoginActivity.class);
	}

	@Test
	public void changePasswordNeedsTheOldOneAndChangesItOnTheServer() throws Exception {
		signIn(PLATINUM_USER, PLATINUM_PASSWORD);
		tapRow(openMore(), 2);
		tapRow((SettingActivity) current(MoreActivityGroup.group), 1);
		ChangePasswordActivity change = (ChangePasswordActivity) current(MoreActivityGroup.group);
		((EditText) change.findViewById(R.id.edit_old_password)).setText("wrong");
		((EditText) change.findViewById(R.id.edit_new_password)).setText("newsecret");
		// A wrong old password is refused with a message before any change is made.
		click(change, "Change");
		assertEquals("The old password is not matched", alertMessage());

		((EditText) change.findViewById(R.id.edit_old_password)).setText(PLATINUM_PASSWORD);
		click(change, "Change");
		try {
			waitFor(() -> "Change password successfully".equals(alertMessage()));
			// After the change, the locally held member carries the new password, and the server
			// accepts it for login.
			assertEquals("newsecret", app().getCurrentUser().getPassword());
			assertFalse(call(api -> api.login(PLATINUM_USER, "newsecret")).get("USER") == null);
		} finally {
			// Puts back the original password on the server whatever the outcome, because other
			// tests sign in with the same account.
			call(api -> api.changeUserPassword(app().getCurrentUserId(), PLATINUM_PASSWORD));
		}
	}

	@Test
	public void englishIsSavedAndTheMemberRefreshed() throws Exception {
		User member = signIn(MCARD_USER, MCARD_PASSWORD);
		// A stale local password lets the test see that the language change reloads the member
		// from the server.
		member.setPassword("stale");
		tapRow(openMore(), 2);
		tapRow((SettingActivity) current(MoreActivityGroup.group), 2);
		ChangeLanguageActivity language = (ChangeLanguageActivity) current(MoreActivityGroup.group);
		tapRow(language, 1);

		assertEquals("en", app().getLanguage());
		waitFor(() -> "Language is changed to English".equals(alertMessage()));
		assertEquals(MCARD_PASSWORD, app().getCurrentUser().getPassword());
		// readLanguage reloads the language from storage, which shows that English was saved.
		app().readLanguage();
		assertEquals("en", app().getLanguage());
	}
}
