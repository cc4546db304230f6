/*
 * Prints a text dump of the app's first screen. It starts the local server, resolves the launcher
 * activity from a MAIN/LAUNCHER query limited to this package, and builds that activity through
 * setup(). It then walks the content view recursively.
 */
package talvazo.mcard;

import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import talvazo.mcard.server.MCardServer;

/**
 * The start command (see README): under Robolectric, with the stand-in server up, launches the
 * manifest's launcher activity and prints what its screen shows. Not part of the test run.
 */
@RunWith(RobolectricTestRunner.class)
public class Start {

	@Test
	public void launch() throws Exception {
		MCardServer.start();
		Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
				.setPackage(RuntimeEnvironment.getApplication().getPackageName());
		// get(0) takes the first match and throws if the manifest declares no launcher activity.
		ResolveInfo launcher = RuntimeEnvironment.getApplication().getPackageManager().queryIntentActivities(main, 0).get(0);
		Class<?> activity = Class.forName(launcher.activityInfo.name);
		// setup() runs create, start and resume, so views that are filled in during onResume are
		// printed too.
		View root = Robolectric.buildActivity(activity.asSubclass(android.app.Activity.class), main).setup().get()
				.findViewById(android.R.id.content);
		System.out.println("== " + launcher.activityInfo.name);
		print(root);
	}

	private static void print(View view) {
		// Buttons and edit fields are TextView subclasses, so this branch prints them rather than
		// descending into them.
		if (view instanceof TextView) {
			TextView text = (TextView) view;
			// An empty field prints its hint in parentheses, or "(null)" when it has no hint
			// either.
			String shown = text.getText().length() > 0 ? text.getText().toString() : "(" + text.getHint() + ")";
			System.out.println(view.getClass().getSimpleName() + ": " + shown);
		} else if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				print(((ViewGroup) view).getChildAt(i));
			}
		} else if (view != null) {
			System.out.println(view.getClass().getSimpleName());
		}
	}
}
