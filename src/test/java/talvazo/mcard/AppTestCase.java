package talvazo.mcard;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityGroup;
import android.app.AlertDialog;
import android.app.ListActivity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Callable;
import java.util.function.Consumer;
import java.util.function.Predicate;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.util.ReflectionHelpers;

import talvazo.mcard.server.MCardServer;

/**
 * Runs each test under Robolectric with the stand-in server up, and helps it wait for the server's
 * answers, which reach the screens on the main looper.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestCase {
	static final String MCARD_USER = "somchai";
	static final String MCARD_PASSWORD = "mcard1001";
	static final String PLATINUM_USER = "malee";
	static final String PLATINUM_PASSWORD = "platinum1002";

	@Before
	public void startServer() {
		// Runs before every test, so each request has a server to answer it.
		MCardServer.start();
	}

	static MCardApplication app() {
		return (MCardApplication) RuntimeEnvironment.getApplication();
	}

	/** Lets the main looper run until the condition holds, as the server's answers arrive. */
	static void waitFor(Callable<Boolean> condition) throws Exception {
		// Ten seconds in all; the looper is idled about every 20 ms, and the test fails with
		// "timed out" once the time is up.
		long end = System.currentTimeMillis() + 10000;
		while (true) {
			// Answers wait on the main looper until Robolectric runs it, so idling first lets
			// queued answers arrive before the check.
			shadowOf(Looper.getMainLooper()).idle();
			if (condition.call()) {
				return;
			}
			assertTrue("timed out", System.currentTimeMillis() < end);
			Thread.sleep(20);
		}
	}

	/** Sends one request through MCardAPIWrapper and returns the answer the screen would get. */
	@SuppressWarnings("unchecked")
	static HashMap<String, Object> call(Consumer<MCardAPIWrapper> request) throws Exception {
		// A one-element array, because the lambda may only write into the contents of an
		// effectively final variable.
		Object[] answer = new Object[1];
		// The lambda serves as the BaseAsyncInterface delegate.
		request.accept(new MCardAPIWrapper(app(), result -> answer[0] = result));
		// Any answer ends the wait, a failed "-1" one too, so callers check RES_CODE themselves.
		waitFor(() -> answer[0] != null);
		return (HashMap<String, Object>) answer[0];
	}

	/** Signs the member in through the server, as LoginActivity does, and returns it. */
	static User signIn(String username, String password) throws Exception {
		// A failed sign-in gives a null user, and that null is set on the app as it is.
		User user = (User) call(api -> api.login(username, password)).get("USER");
		app().setUser(user);
		return user;
	}

	/** Opens the main tabs on the given tab, as SurveyActivity and Skip do. */
	static MainActivity openTab(int tab) {
		// SELECTED_TAB picks the tab MainActivity opens on.
		Intent intent = new Intent(app(), MainActivity.class).putExtra("SELECTED_TAB", tab);
		return Robolectric.buildActivity(MainActivity.class, intent).setup().get();
	}

	/**
	 * Waits for the app to start an activity the intent of which is wanted, passing over others it
	 * started meanwhile (the main tabs' register-event popup, say), and returns the intent.
	 */
	static Intent waitForStarted(Predicate<Intent> wanted) throws Exception {
		Intent[] found = new Intent[1];
		waitFor(() -> {
			// Drains the started-activity queue, dropping intents that are not wanted, and stops
			// at the first match; intents after it stay queued for a later call.
			for (Intent next; found[0] == null && (next = shadowOf(app()).getNextStartedActivity()) != null; ) {
				found[0] = wanted.test(next) ? next : null;
			}
			return found[0] != null;
		});
		return found[0];
	}

	static Intent waitForStarted(Class<?> activity) throws Exception {
		// Intents without a component, such as an ACTION_VIEW link, never match.
		return waitForStarted(intent -> intent.getComponent() != null
				&& intent.getComponent().getClassName().equals(activity.getName()));
	}

	/** Clicks the button that shows the given word, as a user does. */
	static void click(Activity activity, String word) {
		View button = find(activity.getWindow().getDecorView(), word);
		// Fails with the word as its message when no button shows it or no click listener handles
		// it.
		assertTrue(word, button != null && button.performClick());
	}

	private static View find(View view, String word) {
		// Only Buttons match, by exact text; the first found depth-first wins.
		if (view instanceof Button && ((Button) view).getText().toString().equals(word)) {
			return view;
		}
		for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
			View found = find(((ViewGroup) view).getChildAt(i), word);
			if (found != null) {
				return found;
			}
		}
		return null;
	}

	/** Taps a row of a list screen. */
	static void tapRow(ListActivity screen, int position) {
		ListView list = screen.getListView();
		// A null view is enough, since the list only passes it on to the item click handler.
		list.performItemClick(null, position, list.getAdapter().getItemId(position));
	}

	/** The message of the dialog shown last, or null. */
	static String alertMessage() {
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		// Null when no dialog has been shown in this test.
		return dialog == null ? null : shadowOf(dialog).getMessage().toString();
	}

	/** Taps the positive button of the dialog shown last. */
	static void tapPositive() {
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		// Idles so whatever the button sets off runs before the test goes on.
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** The text a screen's text view shows. */
	static String text(Activity screen, int id) {
		return ((TextView) screen.findViewById(id)).getText().toString();
	}

	/** The drawable resource a screen's image view was given. */
	static int drawn(Activity screen, int id) {
		// Robolectric records which resource id the drawable was created from.
		return shadowOf(((ImageView) screen.findViewById(id)).getDrawable()).getCreatedFromResId();
	}

	/** The view a group shows now (a child screen's decor view). */
	static View shown(ActivityGroup group) {
		// The group's content holds a single child, the decor view last passed to setContentView.
		return ((ViewGroup) group.findViewById(android.R.id.content)).getChildAt(0);
	}

	/** The screen a tab's group shows now: the one of its screens whose window it shows. */
	static Activity current(ActivityGroup group) {
		// mActivities is the manager's private map of screens by id, read by reflection, so a
		// renamed field breaks this helper.
		Map<String, ?> screens = ReflectionHelpers.getField(group.getLocalActivityManager(), "mActivities");
		for (Object record : screens.values()) {
			Activity screen = ReflectionHelpers.getField(record, "activity");
			// Matches by window, so a screen restarted under the same id counts only once its new
			// window is shown.
			if (screen != null && screen.getWindow().getDecorView() == shown(group)) {
				return screen;
			}
		}
		return null;
	}
}
