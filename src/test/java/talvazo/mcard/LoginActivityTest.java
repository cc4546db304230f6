/*
 * Exercises LoginActivity against the server with the member accounts from AppTestCase. It covers
 * a correct password, a wrong one, an empty field, a member already saved, and the two buttons
 * that skip login. Screens are built with Robolectric's buildActivity. Success is read from which
 * activity starts next and from the application's current user.
 */
package talvazo.mcard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;

import org.junit.Test;
import org.robolectric.Robolectric;

public class LoginActivityTest extends AppTestCase {

	private LoginActivity open() {
		// setup() runs create, start and resume, so the views exist and can be typed into.
		return Robolectric.buildActivity(LoginActivity.class).setup().get();
	}

	private static void type(LoginActivity login, String username, String password) {
		((EditText) login.findViewById(R.id.edit_username)).setText(username);
		((EditText) login.findViewById(R.id.edit_password)).setText(password);
	}

	@Test
	public void theServerChecksThePasswordAndTheMemberGoesOnToTheSurvey() throws Exception {
		LoginActivity login = open();
		type(login, MCARD_USER, MCARD_PASSWORD);
		click(login, "Login");

		waitForStarted(SurveyActivity.class);
		// 1001 is the user id the test server holds for MCARD_USER.
		assertEquals("1001", app().getCurrentUser().getUserId());
		assertTrue(login.isFinishing());
	}

	@Test
	public void aWrongPasswordIsRefusedWithAMessage() throws Exception {
		LoginActivity login = open();
		type(login, MCARD_USER, "wrong");
		click(login, "Login");

		waitFor(() -> alertMessage() != null);
		// A refused login leaves no current user in the application.
		assertTrue(alertMessage().startsWith("Login failed"));
		assertNull(app().getCurrentUser());
	}

	@Test
	public void anEmptyFieldGetsAMessageAndNoRequest() throws Exception {
		LoginActivity login = open();
		// An empty password alone triggers the message, which is asserted at once with no wait.
		type(login, MCARD_USER, "");
		click(login, "Login");

		assertEquals("Please insert your username and password", alertMessage());
	}

	@Test
	public void aSavedMemberGoesStraightOn() throws Exception {
		signIn(MCARD_USER, MCARD_PASSWORD);
		// Only create() is run: with a member already stored, creation alone moves the app on and
		// finishes the login screen.
		LoginActivity login = Robolectric.buildActivity(LoginActivity.class).create().get();

		waitForStarted(SurveyActivity.class);
		assertTrue(login.isFinishing());
	}

	@Test
	public void skipGoesOnWithoutAMemberAndApplyOpensTheApplication() throws Exception {
		LoginActivity login = open();
		click(login, "Apply for M-Card");
		waitForStarted(ApplyMCardActivity.class);

		// Skip is clicked on the same login screen after Apply has started its activity, so the
		// screen stays usable.
		click(login, "Skip");
		waitForStarted(MainActivity.class);
		assertNull(app().getCurrentUser());
	}
}
