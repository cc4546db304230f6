package talvazo.mcard.shadows;

import android.widget.TabHost;

import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowViewGroup;

/** Lets TabHost's own code run (Robolectric's shadow only records the tabs). */
@Implements(TabHost.class)
public class ShadowRealTabHost extends ShadowViewGroup {
}
