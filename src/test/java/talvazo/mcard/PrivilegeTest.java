/*
 * Covers the Privilege tab: category list, then privileges filtered by location, then a detail
 * screen with a call button. It also covers the header image chosen from the category and the
 * member's card. openCategory switches to English so a category can be found by its title text,
 * taps its row and waits for the privilege list. Each call to openCategory opens the tab again, so
 * one test can visit several categories.
 */
package talvazo.mcard;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import org.junit.Test;

public class PrivilegeTest extends AppTestCase {

	/** The privilege list of the category titled so, from the Privilege tab, in English. */
	private static PrivilegeListActivity openCategory(String title) throws Exception {
		app().setLanguage("en");
		openTab(MainActivity.SELECTED_TAB_PRIVILEGE);
		PrivilegeCategoryListActivity categories = (PrivilegeCategoryListActivity) current(PrivilegeActivityGroup.group);
		waitFor(() -> categories.getListAdapter() != null);
		// Every row with a matching title is tapped. If none matches, the current screen stays the
		// category list and the cast below fails.
		for (int row = 0; row < categories.getListAdapter().getCount(); row++) {
			if (((PrivilegeCategory) categories.getListAdapter().getItem(row)).getTitle().equals(title)) {
				tapRow(categories, row);
			}
		}
		PrivilegeListActivity list = (PrivilegeListActivity) current(PrivilegeActivityGroup.group);
		waitFor(() -> list.getListAdapter() != null);
		return list;
	}

	@Test
	public void categoriesThenPrivilegesByLocationThenDetailWithACallButton() throws Exception {
		PrivilegeListActivity list = openCategory("Dining");
		// For a guest, Dining has its own header image.
		assertEquals(R.drawable.mcard_top_dining, drawn(list, R.id.top_privilege_list));
		// Before any location filter, the Dining list shows both of its privileges.
		assertEquals(2, list.getListAdapter().getCount());

		// Bangkok leaves one of the two privileges, Others leaves the other, and All brings back
		// both.
		click(list, "Bangkok");
		waitFor(() -> list.getListAdapter().getCount() == 1);
		assertEquals("Baan Thai Kitchen", ((Privilege) list.getListAdapter().getItem(0)).getShopName());
		click(list, "Others");
		waitFor(() -> "Khao Soi House".equals(((Privilege) list.getListAdapter().getItem(0)).getShopName()));
		click(list, "All");
		waitFor(() -> list.getListAdapter().getCount() == 2);

		tapRow(list, 0);
		PrivilegeDetailActivity detail = (PrivilegeDetailActivity) current(PrivilegeActivityGroup.group);
		assertEquals(R.drawable.mcard_top_dining, drawn(detail, R.id.top_privilege));
		assertEquals(View.VISIBLE, detail.findViewById(R.id.call_btn).getVisibility());
		click(detail, "Call");
		// Waits for a started intent whose action is ACTION_CALL; its data is a tel: URI built
		// from the shop's number.
		Intent call = waitForStarted(intent -> Intent.ACTION_CALL.equals(intent.getAction()));
		assertEquals(Uri.parse("tel:02-123-4567"), call.getData());
	}

	@Test
	public void thereIsNoCallButtonWithoutANumber() throws Exception {
		PrivilegeListActivity list = openCategory("Health & Beauty");
		tapRow(list, 0);
		PrivilegeDetailActivity detail = (PrivilegeDetailActivity) current(PrivilegeActivityGroup.group);

		// With no number the button is INVISIBLE rather than GONE, so it still keeps its place in
		// the layout.
		assertEquals(View.INVISIBLE, detail.findViewById(R.id.call_btn).getVisibility());
	}

	@Test
	public void anMCardMemberInAnotherCategoryGetsTheMCardHeader() throws Exception {
		signIn(MCARD_USER, MCARD_PASSWORD);
		PrivilegeListActivity list = openCategory("Shopping");
		// For an M-Card member, a category without its own image gets the general M-Card header,
		// on both the list and the detail screen.
		assertEquals(R.drawable.mcard_top_privilege, drawn(list, R.id.top_privilege_list));

		tapRow(list, 0);
		assertEquals(R.drawable.mcard_top_privilege, drawn(current(PrivilegeActivityGroup.group), R.id.top_privilege));
	}

	@Test
	public void aPlatinumMemberGetsThePlatinumHeaders() throws Exception {
		signIn(PLATINUM_USER, PLATINUM_PASSWORD);
		// A platinum member gets platinum headers both for a category with its own image and for
		// one without.
		assertEquals(R.drawable.platinum_top_dining, drawn(openCategory("Dining"), R.id.top_privilege_list));
		assertEquals(R.drawable.platinum_top_privilege, drawn(openCategory("Shopping"), R.id.top_privilege_list));
	}
}
