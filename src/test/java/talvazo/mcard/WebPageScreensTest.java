/*
 * Opens each web-page screen directly and checks three things: the URL it loads, how its
 * WebViewClient routes links, and what the page's done() does. The page's script bridge is reached
 * through Robolectric's ShadowWebView under the name "MCardApp" and called by reflection, as the
 * page's button would call it. Both member screens need signIn first, since their URLs carry the
 * member's card id.
 */
package talvazo.mcard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowWebView;

/** The screens that show the M-Card web pages: apply, survey and register event. */
public class WebPageScreensTest extends AppTestCase {

	/**
	 * This is null when the screen registered no interface under "MCardApp"; callDone would then
	 * throw NullPointerException.
	 */
	private static Object pageInterface(WebView page) throws Exception {
		return shadowOf(page).getJavascriptInterface("MCardApp");
	}

	private static void callDone(WebView page) throws Exception {
		Object js = pageInterface(page);
		// getMethod finds only a public done() that takes no arguments.
		js.getClass().getMethod("done").invoke(js);
	}

	@Test
	public void applyLoadsTheRegisterPageWhoseDoneClosesIt() throws Exception {
		ApplyMCardActivity apply = Robolectric.buildActivity(ApplyMCardActivity.class).setup().get();
		WebView page = (WebView) apply.findViewById(R.id.applyMCardWebView);

		assertEquals("https://www.register-portal.example/member/register/mobile/card", shadowOf(page).getLastLoadedUrl());
		String nextStep = "https://www.register-portal.example/member/register/mobile/next";
		// A link on the register host returns true and is loaded in the same view.
		assertTrue(shadowOf(page).getWebViewClient().shouldOverrideUrlLoading(page, nextStep));
		assertEquals(nextStep, shadowOf(page).getLastLoadedUrl());
		// A link to another host is not loaded in the view; it goes to the system as an
		// ACTION_VIEW intent.
		shadowOf(page).getWebViewClient().shouldOverrideUrlLoading(page, "https://elsewhere.example/");
		assertEquals(nextStep, shadowOf(page).getLastLoadedUrl());
		assertEquals("https://elsewhere.example/", waitForStarted(intent -> Intent.ACTION_VIEW.equals(intent.getAction())).getDataString());
		callDone(page);
		assertTrue(apply.isFinishing());
	}

	@Test
	public void surveyRefreshesTheMemberAndItsDoneOpensTheTabs() throws Exception {
		User member = signIn(MCARD_USER, MCARD_PASSWORD);
		// The stale password lets the test see whether the survey screen replaces the saved
		// member.
		member.setPassword("stale");
		app().setUser(member);
		SurveyActivity survey = Robolectric.buildActivity(SurveyActivity.class).setup().get();
		WebView page = (WebView) survey.findViewById(R.id.surveyWebView);

		// The survey URL is loaded after setup returns, so the test polls for it.
		waitFor(() -> shadowOf(page).getLastLoadedUrl() != null);
		assertEquals("https://www.shop-portal.example/campaign/index.php?m_card_id=" + member.getMcardId(),
				shadowOf(page).getLastLoadedUrl());
		app().readUser();
		// readUser reloads the saved member, which now has the real password again, not "stale".
		assertEquals(MCARD_PASSWORD, app().getCurrentUser().getPassword());
		callDone(page);
		waitForStarted(MainActivity.class);
	}

	@Test
	public void registerEventSendsTheMemberClosesOnSuccessAndSharesThePagesText() throws Exception {
		User member = signIn(MCARD_USER, MCARD_PASSWORD);
		RegisterEventActivity event = Robolectric.buildActivity(RegisterEventActivity.class).setup().get();
		WebView page = (WebView) event.findViewById(R.id.applyRegisterEvent);
		ShadowWebView shadow = shadowOf(page);

		// startsWith is used because more parameters may follow pcid.
		assertTrue(shadow.getLastLoadedUrl().startsWith("https://www.shop-portal.example/mobile/campaign/url.php?mcard_id="
				+ member.getMcardId() + "&pcid=" + member.getPcId()));
		assertTrue(Shared.getPopupJustShow(event));
		// A share link opens a system chooser wrapping an ACTION_SEND intent with the share title
		// and text, and the screen stays open.
		shadow.getWebViewClient().shouldOverrideUrlLoading(page, "http://www.shop-portal.example/x?share=1");
		Intent share = waitForStarted(intent -> Intent.ACTION_CHOOSER.equals(intent.getAction()))
				.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, share.getAction());
		assertFalse(share.getStringExtra(Intent.EXTRA_TITLE).isEmpty());
		assertFalse(share.getStringExtra(Intent.EXTRA_TEXT).isEmpty());
		assertFalse(event.isFinishing());

		// A success link closes the screen.
		shadow.getWebViewClient().shouldOverrideUrlLoading(page, "http://www.shop-portal.example/x?success=1");
		assertTrue(event.isFinishing());
	}
}
