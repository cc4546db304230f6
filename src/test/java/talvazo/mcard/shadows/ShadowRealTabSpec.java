package talvazo.mcard.shadows;

import android.widget.TabHost;

import org.robolectric.annotation.Implements;

/** Lets TabHost.TabSpec's own code run, so a tab's content intent is started. */
@Implements(TabHost.TabSpec.class)
public class ShadowRealTabSpec {
}
