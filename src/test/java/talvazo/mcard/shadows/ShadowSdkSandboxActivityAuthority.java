package talvazo.mcard.shadows;

import android.app.sdksandbox.sandboxactivity.SdkSandboxActivityAuthority;
import android.content.Context;
import android.content.Intent;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * ActivityThread.performLaunchActivity, which LocalActivityManager calls for every child screen,
 * fails in this check under Robolectric; no intent of this app is an SDK sandbox activity.
 */
@Implements(value = SdkSandboxActivityAuthority.class, isInAndroidSdk = false)
public class ShadowSdkSandboxActivityAuthority {
	@Implementation
	protected static boolean isSdkSandboxActivityIntent(Context context, Intent intent) {
		// Always false, so every intent takes the normal launch path. isInAndroidSdk is false
		// because the class is hidden from the SDK.
		return false;
	}
}
