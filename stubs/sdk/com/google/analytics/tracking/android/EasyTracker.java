// Stand-in for Google Analytics v2's EasyTracker: nothing is sent to Google Analytics; screen
// starts and stops are only written to the log.
package com.google.analytics.tracking.android;

import android.app.Activity;
import android.util.Log;

public class EasyTracker 
{
	private static final String TAG = "EasyTracker";
	private static final EasyTracker INSTANCE = new EasyTracker();

	private EasyTracker() 
	{
	}

	public static EasyTracker getInstance() 
	{
		return INSTANCE;
	}

	public void activityStart(Activity activity) 
	{
		Log.i(TAG, "activityStart " + activity.getClass().getSimpleName());
	}

	public void activityStop(Activity activity) 
	{
		Log.i(TAG, "activityStop " + activity.getClass().getSimpleName());
	}
}
