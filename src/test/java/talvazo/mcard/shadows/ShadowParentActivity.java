package talvazo.mcard.shadows;

import android.app.Activity;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.util.ReflectionHelpers;

/**
 * Robolectric's ShadowActivity.getParent() ignores the parent that LocalActivityManager gives a
 * child screen; this one answers the real field, which every screen's group test reads.
 */
@Implements(Activity.class)
public class ShadowParentActivity extends ShadowActivity {
	@RealObject
	private Activity realActivity;

	@Implementation
	protected Activity getParent() {
		// mParent is hidden, so it is read by reflection. It is null for a screen that is not
		// hosted by a group.
		return ReflectionHelpers.getField(realActivity, "mParent");
	}
}
