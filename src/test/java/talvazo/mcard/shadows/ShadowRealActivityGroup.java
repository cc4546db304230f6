package talvazo.mcard.shadows;

import android.app.ActivityGroup;

import org.robolectric.annotation.Implements;

/** Lets ActivityGroup's own code run (Robolectric's shadow only records a current activity). */
@Implements(ActivityGroup.class)
public class ShadowRealActivityGroup extends ShadowParentActivity {
}
