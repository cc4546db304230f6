/*
 * Drives redemption end to end against the server. It browses campaigns, categories and products
 * from the Home tab, redeems through the summary and verify screens, and tests the reference-code
 * screen with its countdown. openProduct walks the lists with tapWhenListed, which waits for each
 * list to load before tapping. Screens that need extras are started by showCode, summaryOf and the
 * verify test directly in a tab's LocalActivityManager, and replaceView puts their decor view into
 * the group. serverNumber reads points and stock from the API so that tests can compare amounts
 * before and after a redemption.
 */
package talvazo.mcard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityGroup;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;

import java.util.HashMap;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.util.ReflectionHelpers;

/** Browsing rewards, redeeming them and the verify screen. */
public class RewardsTest extends AppTestCase {

	/** Taps a row once the list screen that the group shows has its rows, and returns the next screen. */
	private static Activity tapWhenListed(ActivityGroup group, int row) throws Exception {
		// The cast is to the plain ListActivity so that any list screen in the group fits.
		android.app.ListActivity list = (android.app.ListActivity) current(group);
		waitFor(() -> list.getListAdapter() != null);
		tapRow(list, row);
		// current is read after the tap, so the result is the screen that the tap opened.
		return current(group);
	}

	/** M-Redemption from the Home tab, down to a product's detail. */
	private static RedemptionDetailActivity openProduct(int campaignRow, int categoryRow, int productRow) throws Exception {
		openTab(MainActivity.SELECTED_TAB_REDEMPTION);
		click(current(HomeActivityGroup.group), "M-Redemption");
		Activity next = tapWhenListed(HomeActivityGroup.group, campaignRow);
		// A negative categoryRow skips the category level, for campaigns whose row leads straight
		// to products.
		if (categoryRow >= 0) {
			assertTrue(next instanceof CampaignCategoryListActivity);
			next = tapWhenListed(HomeActivityGroup.group, categoryRow);
		}
		assertTrue(next instanceof RedemptionListActivity);
		RedemptionDetailActivity detail = (RedemptionDetailActivity) tapWhenListed(HomeActivityGroup.group, productRow);
		Spinner spinner = (Spinner) detail.findViewById(R.id.spinner);
		// The quantity spinner and the product name both fill in from the server, so the wait
		// covers both.
		waitFor(() -> spinner.getAdapter() != null && !text(detail, R.id.text_product_name).isEmpty());
		return detail;
	}

	private static int serverNumber(String key, java.util.function.Consumer<MCardAPIWrapper> request) throws Exception {
		// The value is turned into text and trimmed first, so surrounding whitespace does not make
		// parseInt fail.
		return Integer.parseInt(call(request).get(key).toString().trim());
	}

	@Test
	public void campaignsCategoriesProductsAndTheDetailWithItsStockAndTerms() throws Exception {
		signIn(MCARD_USER, MCARD_PASSWORD);
		RedemptionDetailActivity detail = openProduct(0, 0, 0);
		// The stock limit for product "1" is read from the server; the spinner has as many entries
		// as that limit.
		int stock = serverNumber("LIMIT", api -> api.getLimitStock("1", "0"));

		assertEquals(stock, ((Spinner) detail.findViewById(R.id.spinner)).getAdapter().getCount());
		assertEquals(View.VISIBLE, detail.findViewById(R.id.redeemBtn).getVisibility());
		click(detail, "Redeem");
		// Redeem before the terms have been opened is refused, and the detail screen stays.
		assertEquals("กรุณาอ่าน Terms & Condition ก่อน", alertMessage());
		assertTrue(current(HomeActivityGroup.group) instanceof RedemptionDetailActivity);
		click(detail, "Terms & Conditions");
		tapPositive();
		click(detail, "Redeem");
		assertTrue(current(HomeActivityGroup.group) instanceof RedemptionSummaryActivity);

		// backToMRedemption returns to the campaign list. Campaign row 1 leads straight to a
		// product list, with no category level.
		HomeActivityGroup.group.backToMRedemption();
		assertTrue(tapWhenListed(HomeActivityGroup.group, 1) instanceof RedemptionListActivity);
		RedemptionDetailActivity suitcase = (RedemptionDetailActivity) tapWhenListed(HomeActivityGroup.group, 0);
		waitFor(() -> !text(suitcase, R.id.text_product_name).isEmpty());
		// This product's Redeem button is GONE, so it takes no space at all.
		assertEquals(View.GONE, suitcase.findViewById(R.id.redeemBtn).getVisibility());
	}

	@Test
	public void redeemingTakesThePointsAndStockAndGivesACodeThatCloseLeaves() throws Exception {
		User member = signIn(MCARD_USER, MCARD_PASSWORD);
		int points = serverNumber("POINT", api -> api.getMcardPoint(member.getUserId(), member.getMcardId()));
		int stock = serverNumber("LIMIT", api -> api.getLimitStock("1", "0"));
		RedemptionDetailActivity detail = openProduct(0, 0, 0);
		((Spinner) detail.findViewById(R.id.spinner)).setSelection(1);
		// Idling the main looper delivers the spinner's selection callback before the terms are
		// opened.
		shadowOf(Looper.getMainLooper()).idle();
		click(detail, "Terms & Conditions");
		tapPositive();
		click(detail, "Redeem");
		RedemptionSummaryActivity summary = (RedemptionSummaryActivity) current(HomeActivityGroup.group);
		assertEquals("1000 Point", text(summary, R.id.text_product_point_per_item));
		// The summary fills in the member's balance from the server, so the test waits until it
		// equals the balance read before.
		waitFor(() -> text(summary, R.id.text_your_point).equals(String.valueOf(points)));

		click(summary, "Redeem");
		waitFor(() -> current(HomeActivityGroup.group) instanceof RedemptionReferanceCodeActivity);
		RedemptionReferanceCodeActivity code = (RedemptionReferanceCodeActivity) current(HomeActivityGroup.group);
		assertFalse(text(code, R.id.redemotion_reference_code).isEmpty());
		assertEquals("จำนวน : 2", text(code, R.id.redemotion_quantity));
		// The balance and the stock are read again from the server to compare with what was read
		// before redeeming.
		assertEquals(points - 1000, serverNumber("POINT", api -> api.getMcardPoint(member.getUserId(), member.getMcardId())));
		assertEquals(stock - 2, serverNumber("LIMIT", api -> api.getLimitStock("1", "0")));
		// The first tick shows 0:09:59, so the countdown starts from ten minutes.
		waitFor(() -> text(code, R.id.redemotion_countdown_time).equals("0:09:59"));

		click(code, "M-Home");
		// M-Home leaves the screen in place while the code is live; only after Close is confirmed
		// does the same button go home.
		assertSame(code, current(HomeActivityGroup.group));
		click(code, "Close");
		tapPositive();
		assertTrue(current(HomeActivityGroup.group) instanceof CampaignListActivity);
		click(code, "M-Home");
		assertTrue(current(HomeActivityGroup.group) instanceof HomeActivity);
	}

	/** A reference-code screen inside the Point tab, started as the summary starts it, once it counts down. */
	private static RedemptionReferanceCodeActivity showCode() throws Exception {
		// The reference map only needs REF_CODE for this screen.
		HashMap<String, Object> reference = new HashMap<String, Object>();
		reference.put("REF_CODE", "R1");
		Intent intent = new Intent(app(), RedemptionReferanceCodeActivity.class).putExtra("referance_data", reference)
				.putExtra("selectedQuantity", 1).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		View view = PointActivityGroup.group.getLocalActivityManager().startActivity("redemption_reference_code", intent).getDecorView();
		PointActivityGroup.group.replaceView(view, "redemption_reference_code");
		RedemptionReferanceCodeActivity code = (RedemptionReferanceCodeActivity) current(PointActivityGroup.group);
		// Returns only after the countdown has ticked, so callers can change the timer fields
		// while it runs.
		waitFor(() -> text(code, R.id.redemotion_countdown_time).equals("0:09:59"));
		return code;
	}

	@Test
	public void theCountdownStopsAtZeroAndTimeOutGoesBackToMRedemption() throws Exception {
		signIn(MCARD_USER, MCARD_PASSWORD);
		openTab(MainActivity.SELECTED_TAB_POINT);
		click(current(PointActivityGroup.group), "Redeem Rewards");
		RedemptionReferanceCodeActivity code = showCode();
		// Setting the private minute and second fields to 0 and 1 makes the countdown reach zero
		// on the next tick instead of after ten minutes.
		ReflectionHelpers.setField(code, "minute", 0);
		ReflectionHelpers.setField(code, "second", 1);

		waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
		AlertDialog timeOut = ShadowAlertDialog.getLatestAlertDialog();
		// At zero, a time-out dialog with the screen's title resource appears and the display
		// stops at 0:00:00.
		assertEquals(code.getString(R.string.title_alert_timeout_redemtion_th), shadowOf(timeOut).getTitle().toString());
		assertEquals("0:00:00", text(code, R.id.redemotion_countdown_time));
		tapPositive();
		assertTrue(current(PointActivityGroup.group) instanceof CampaignListActivity);

		RedemptionReferanceCodeActivity left = showCode();
		// A back key sent to the group leaves the code screen for the campaign list.
		PointActivityGroup.group.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertTrue(current(PointActivityGroup.group) instanceof CampaignListActivity);
		ReflectionHelpers.setField(left, "minute", 0);
		ReflectionHelpers.setField(left, "second", 1);
		// Waits 2.5 seconds, longer than the one second left. A timer still running after leaving
		// would have shown a new dialog, so the latest dialog must still be the earlier time-out.
		long end = System.currentTimeMillis() + 2500;
		waitFor(() -> System.currentTimeMillis() > end);
		assertSame("no time-out after leaving", timeOut, ShadowAlertDialog.getLatestAlertDialog());
	}

	/** A product from the server and a summary screen for it inside the Home tab. */
	private static RedemptionSummaryActivity summaryOf(int productId) throws Exception {
		// The Product object comes from the server's REDEMPTION entry, so the summary is built on
		// real product data.
		Product product = (Product) call(api -> api.getRedemptionDetail(app().getCurrentUserId(), productId)).get("REDEMPTION");
		openTab(MainActivity.SELECTED_TAB_REDEMPTION);
		Intent intent = new Intent(app(), RedemptionSummaryActivity.class).putExtra("product", product)
				.putExtra("selectedQuantity", 1);
		View view = HomeActivityGroup.group.getLocalActivityManager().startActivity("redemption_summary", intent).getDecorView();
		HomeActivityGroup.group.replaceView(view, "redemption_summary");
		return (RedemptionSummaryActivity) current(HomeActivityGroup.group);
	}

	@Test
	public void theSummaryAsksForALoginAnEmailAndABranch() throws Exception {
		RedemptionSummaryActivity summary = summaryOf(1);
		// No member is signed in yet, so the Thai login prompt comes first.
		click(summary, "Redeem");
		assertEquals("กรุณา Login", alertMessage());
		tapPositive();
		waitForStarted(LoginActivity.class);

		// After signing in, a fresh summary is built for the member.
		signIn(PLATINUM_USER, PLATINUM_PASSWORD);
		summary = summaryOf(1);
		click(summary, "Redeem");
		assertEquals("Please insert an email", alertMessage());
		AlertDialog prompt = ShadowAlertDialog.getLatestAlertDialog();
		((EditText) shadowOf(prompt).getView()).setText("not an email");
		tapPositive();
		assertEquals("Your email is not valid", alertMessage());
		// A second Redeem opens the prompt again, and this time a well-formed address is accepted.
		click(summary, "Redeem");
		((EditText) shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getView()).setText("malee@mail.example");
		tapPositive();

		summary = summaryOf(3);
		// The private email field is set by reflection to skip the prompt, so Redeem on product 3
		// reaches the branch check.
		ReflectionHelpers.setField(summary, "email", "malee@mail.example");
		click(summary, "Redeem");
		assertEquals("Please select a branch to redeem", alertMessage());
		// Without a branch the summary stays the current screen.
		assertSame(summary, current(HomeActivityGroup.group));
	}

	@Test
	public void verifyChecksTheEmailThenRedeemsAfterTheTerms() throws Exception {
		User member = signIn(PLATINUM_USER, PLATINUM_PASSWORD);
		int points = serverNumber("POINT", api -> api.getMcardPoint(member.getUserId(), member.getMcardId()));
		Product product = (Product) call(api -> api.getRedemptionDetail(member.getUserId(), 1)).get("REDEMPTION");
		openTab(MainActivity.SELECTED_TAB_POINT);
		click(current(PointActivityGroup.group), "Redeem Rewards");
		Intent intent = new Intent(app(), RedemptionVerifyActivity.class).putExtra("product", product)
				.putExtra("selectedQuantity", 1);
		View view = PointActivityGroup.group.getLocalActivityManager().startActivity("redemption_verify", intent).getDecorView();
		PointActivityGroup.group.replaceView(view, "redemption_verify");
		RedemptionVerifyActivity verify = (RedemptionVerifyActivity) current(PointActivityGroup.group);

		// The verify screen fills the ID card field from the member's pcId.
		assertEquals(member.getPcId(), text(verify, R.id.text_id_card));
		click(verify, "Confirm");
		assertEquals("Please insert an email", alertMessage());
		((EditText) verify.findViewById(R.id.text_email)).setText("malee@mail.example");
		click(verify, "Confirm");
		// Once a valid email is entered, Confirm opens the terms dialog, and accepting it performs
		// the redemption.
		assertEquals("Terms&Conditions", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString());
		tapPositive();

		waitFor(() -> current(PointActivityGroup.group) instanceof RedemptionReferanceCodeActivity);
		// One item of product 1 takes 500 points from this member's balance on the server.
		assertEquals(points - 500, serverNumber("POINT", api -> api.getMcardPoint(member.getUserId(), member.getMcardId())));
		click(current(PointActivityGroup.group), "Close");
		// Close asks for confirmation, which the positive button gives.
		tapPositive();
	}
}
