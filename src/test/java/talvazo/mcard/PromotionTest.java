/*
 * Checks the Promotion tab: rows come from the server, a tapped row opens its detail, and the list
 * refetches when the language has changed by the time it is shown again.
 */
package talvazo.mcard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import android.widget.TextView;

import org.junit.Test;

public class PromotionTest extends AppTestCase {

	private static String title(PromotionListActivity list, int row) {
		return ((Promotion) list.getListAdapter().getItem(row)).getTitle();
	}

	@Test
	public void listFromTheServerTapForDetailAndALanguageChangeRefetches() throws Exception {
		openTab(MainActivity.SELECTED_TAB_PROMOTION);
		PromotionListActivity list = (PromotionListActivity) current(PromotionActivityGroup.group);
		waitFor(() -> list.getListAdapter() != null);
		// The Thai title is kept so that it can be compared with the titles after the language
		// changes.
		String thai = title(list, 0);
		assertEquals(2, list.getListAdapter().getCount());

		tapRow(list, 0);
		PromotionDetailActivity detail = (PromotionDetailActivity) current(PromotionActivityGroup.group);
		assertEquals(thai, ((TextView) detail.findViewById(R.id.text_promotion_name)).getText().toString());

		app().setLanguage("en");
		PromotionActivityGroup.group.back();
		// back returns the same list instance, so the wait below watches that list refresh in
		// place.
		assertSame(list, current(PromotionActivityGroup.group));
		waitFor(() -> !title(list, 0).equals(thai));

		// Going to the detail and back once more under Thai brings the original Thai title back.
		app().setLanguage("th");
		tapRow(list, 0);
		PromotionActivityGroup.group.back();
		waitFor(() -> title(list, 0).equals(thai));
	}
}
