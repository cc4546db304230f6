/*
 * Checks what MCardApplication keeps across restarts: the language, which defaults to Thai, and
 * the signed-in member, which deleteUser removes from storage.
 */
package talvazo.mcard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.Context;

import org.junit.Test;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

public class MCardApplicationTest extends AppTestCase {

	/** A new application on the same files, as after a restart of the app. */
	private static MCardApplication restart() {
		// A new instance attached to the running app's base context reads the same stored data as
		// the live application.
		MCardApplication restarted = new MCardApplication();
		// attachBaseContext is protected, so it is called through Robolectric's reflection
		// helpers.
		ReflectionHelpers.callInstanceMethod(restarted, "attachBaseContext",
				ClassParameter.from(Context.class, app().getBaseContext()));
		restarted.onCreate();
		return restarted;
	}

	@Test
	public void theLanguageIsThaiUntilChosen() {
		assertEquals("th", app().getLanguage());
	}

	@Test
	public void theSignedInMemberAndTheLanguageSurviveARestartAndLogoutWritesTheMemberAway() throws Exception {
		User member = signIn(MCARD_USER, MCARD_PASSWORD);
		app().setLanguage("en");

		MCardApplication restarted = restart();
		assertEquals(member.getUserId(), restarted.getCurrentUserId());
		assertEquals("en", restarted.getLanguage());

		restarted.deleteUser();
		assertNull(restart().getCurrentUser());
		// After the member is deleted, the stored user id reads back as the string "0", not null.
		assertEquals("0", restart().getCurrentUserId());
	}
}
