package talvazo.mcard.shadows;

import android.app.TabActivity;

import org.robolectric.annotation.Implements;

/** Lets TabActivity's own code run, so its TabHost starts each tab's activity. */
@Implements(TabActivity.class)
public class ShadowRealTabActivity extends ShadowRealActivityGroup {
}
