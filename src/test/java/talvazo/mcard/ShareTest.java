/*
 * Drives the promotion detail screen's Facebook and Twitter buttons and checks what each sharing
 * screen produces. promotionDetail runs first in those two tests, because the share intent carries
 * the promotion picked from the list. The Facebook test counts posts in the feed that
 * Request.getFeed returns before and after each Share tap. It sets
 * Session.declinePublishPermissions to act as a user who refuses publishing.
 */
package talvazo.mcard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Looper;
import android.util.TypedValue;
import android.view.ViewGroup;
import android.widget.TextView;

import com.facebook.Request;
import com.facebook.Session;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

/** Sharing an item on Facebook and Twitter from its detail screen. */
public class ShareTest extends AppTestCase {

	/** The first promotion's detail screen inside the Promotion tab. */
	private static PromotionDetailActivity promotionDetail() throws Exception {
		openTab(MainActivity.SELECTED_TAB_PROMOTION);
		PromotionListActivity list = (PromotionListActivity) current(PromotionActivityGroup.group);
		// Tapping before the adapter is set would find no row to tap.
		waitFor(() -> list.getListAdapter() != null);
		tapRow(list, 0);
		// After the tap, the group's current screen is the detail screen opened for row 0.
		return (PromotionDetailActivity) current(PromotionActivityGroup.group);
	}

	@Test
	public void facebookPostsTheItemsNameCaptionDescriptionAndPicture() throws Exception {
		PromotionDetailActivity detail = promotionDetail();
		click(detail, "Facebook");
		Intent share = waitForStarted(MCardFacebookActivity.class);
		Promotion promotion = (Promotion) share.getSerializableExtra("object");
		// This is the baseline: a granted share must add exactly one post, which is then found at
		// this index.
		int posts = Request.getFeed().size();

		MCardFacebookActivity facebook = Robolectric.buildActivity(MCardFacebookActivity.class, share).setup().get();
		// The flag is static, so the finally block clears it even if an assertion fails; that lets
		// the second Share be granted.
		Session.declinePublishPermissions = true;
		try {
			click(facebook, "Share");
			ShadowLooper looper = shadowOf(Looper.getMainLooper());
			// The loop runs at most 20 tasks. A screen that asks again after every decline keeps
			// the queue busy, so the loop ends with tasks left and the idle check fails instead of
			// the test hanging.
			for (int i = 0; i < 20 && !looper.isIdle(); i++) {
				looper.runOneTask();
			}
			assertTrue("asks again after a decline", looper.isIdle());
			assertFalse(ShadowDialog.getLatestDialog().isShowing());
			// A declined permission must post nothing.
			assertEquals(posts, Request.getFeed().size());
		} finally {
			Session.declinePublishPermissions = false;
		}
		click(facebook, "Share");
		// The post arrives through a callback rather than at once, so the count is polled.
		waitFor(() -> Request.getFeed().size() == posts + 1);
		Bundle post = Request.getFeed().get(posts);
		assertEquals(promotion.getTitle(), post.getString("name"));
		assertEquals(promotion.getPromotionDate(), post.getString("caption"));
		assertEquals(promotion.getImageUrl(), post.getString("picture"));
		assertEquals("Shared by M-Card android application", post.getString("message"));

		waitFor(() -> facebook.getString(R.string.fb_publish_success_msg).equals(alertMessage()));
		tapPositive();
		// Confirming the success alert closes the screen with RESULT_OK.
		assertTrue(facebook.isFinishing());
		assertEquals(Activity.RESULT_OK, shadowOf(facebook).getResultCode());
	}

	@Test
	@Config(qualifiers = "xhdpi")
	public void facebooksMessageLabelIs16sp() throws Exception {
		MCardFacebookActivity facebook = Robolectric.buildActivity(MCardFacebookActivity.class).setup().get();
		// The label is the first child of the layout's root view, which is the first child of the
		// content frame.
		TextView label = (TextView) ((ViewGroup) ((ViewGroup) facebook.findViewById(android.R.id.content)).getChildAt(0)).getChildAt(0);

		// At xhdpi the density is 2, so with the default font scale of 1, 16sp comes to 32 px; the
		// 0.01 tolerance absorbs float rounding.
		assertEquals(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 16, facebook.getResources().getDisplayMetrics()),
				label.getTextSize(), 0.01);
	}

	@Test
	public void twitterOpensTheTweetComposerWithTheItemsText() throws Exception {
		PromotionDetailActivity detail = promotionDetail();
		click(detail, "Twitter");
		Intent share = waitForStarted(TwitterActivity.class);
		Promotion promotion = (Promotion) share.getSerializableExtra("object");

		// Only create() is run, because the screen starts the tweet intent and finishes during
		// creation.
		TwitterActivity twitter = Robolectric.buildActivity(TwitterActivity.class, share).create().get();
		Intent tweet = waitForStarted(intent -> Intent.ACTION_VIEW.equals(intent.getAction()));
		// Uri.encode turns the space that joins title and date into %20, as the real intent URL
		// must carry it.
		assertEquals(Uri.parse("https://twitter.com/intent/tweet?text=" + Uri.encode(promotion.getTitle() + " " + promotion.getPromotionDate())),
				tweet.getData());
		assertTrue(twitter.isFinishing());
		assertEquals(Activity.RESULT_OK, shadowOf(twitter).getResultCode());
	}
}
