/*
 * Builds a tweet from the serializable "object" extra, opens the tweet composer page with it
 * through an ACTION_VIEW intent, and finishes at once with RESULT_OK, showing no screen of its
 * own.
 */
package talvazo.mcard;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

/**
 * Opens Twitter's own tweet composer with the shared item's name and caption, the same fields
 * MCardFacebookActivity posts; Twitter's page does the sign-in.
 */
public class TwitterActivity extends Activity {
	private static final String TWEET_URL = "https://twitter.com/intent/tweet?text=";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		Object obj = getIntent().getSerializableExtra("object");
		String name = "";
		String caption = "";
		
		// An extra of any other type, or none, leaves both parts empty, so the tweet text is
		// empty.
		if(obj instanceof Privilege) {
			name = ((Privilege)obj).getShopName();
			caption = ((Privilege)obj).getTitle();
		} else if(obj instanceof Promotion) {
			name = ((Promotion)obj).getTitle();
			caption = ((Promotion)obj).getPromotionDate();
		} else if(obj instanceof Product) {
			name = ((Product)obj).getName();
			caption = ((Product)obj).getDescription();
		} else if(obj instanceof Event) {
			name = ((Event)obj).getTitle();
			caption = ((Event)obj).getDescription();
		}
		
		// Trimming drops the joining space when either part is empty; Uri.encode then escapes
		// spaces and symbols for the query string.
		String tweet = (name + " " + caption).trim();
		startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(TWEET_URL + Uri.encode(tweet))));
		setResult(RESULT_OK, new Intent());
		finish();
	}
}
