package talvazo.mcard;

import android.app.Activity;

/**
 * Base for screens that take server results; receiveAsyncResult here ignores them.
 */
public class BaseAsyncActivity extends Activity {
	/*
	 * When this activity get result from the server function that is called from this Activity
	 */
	public void receiveAsyncResult(Object result)
	{
		
	}
}
