// Stand-in for the Facebook Android SDK's Session: Facebook's sign-in is not rebuilt here; opening
// a session opens it at once with the asked permissions, and new publish permissions are simply
// granted, unless a test has the user decline them. The status callback is always called back on
// the main thread.
package com.facebook;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class Session 
{
	private static Session activeSession;

	/** Set by a test alone: the user declines new publish permissions, which leaves the session as it was. */
	public static boolean declinePublishPermissions;

	private SessionState state = SessionState.CREATED;
	private final List<String> permissions = new ArrayList<String>();
	private StatusCallback callback;

	public interface StatusCallback 
	{
		void call(Session session, SessionState state, Exception exception);
	}

	public static class OpenRequest 
	{
		private StatusCallback callback;
		private List<String> permissions = new ArrayList<String>();

		public OpenRequest(Activity activity) 
		{
		}

		public OpenRequest setCallback(StatusCallback callback) 
		{
			this.callback = callback;
			return this;
		}

		public OpenRequest setPermissions(List<String> permissions) 
		{
			this.permissions = new ArrayList<String>(permissions);
			return this;
		}
	}

	public static class NewPermissionsRequest 
	{
		private final List<String> permissions;

		public NewPermissionsRequest(Activity activity, List<String> permissions) 
		{
			this.permissions = new ArrayList<String>(permissions);
		}
	}

	public Session(Context context) 
	{
	}

	public static void setActiveSession(Session session) 
	{
		activeSession = session;
	}

	public static Session getActiveSession() 
	{
		return activeSession;
	}

	/**
	 * allowLoginUI is ignored and the session always opens; the Facebook SDK opens without its
	 * login screen only from a cached token, and otherwise returns null.
	 */
	public static Session openActiveSession(Activity activity, boolean allowLoginUI, 
			StatusCallback callback) 
	{
		Session session = new Session(activity);
		setActiveSession(session);
		session.openForRead(new OpenRequest(activity).setCallback(callback));
		return session;
	}

	public boolean isOpened() 
	{
		return state == SessionState.OPENED || state == SessionState.OPENED_TOKEN_UPDATED;
	}

	public boolean isClosed() 
	{
		return state == SessionState.CLOSED;
	}

	public SessionState getState() 
	{
		return state;
	}

	public List<String> getPermissions() 
	{
		return Collections.unmodifiableList(new ArrayList<String>(permissions));
	}

	public void openForRead(OpenRequest openRequest) 
	{
		open(openRequest);
	}

	public void openForPublish(OpenRequest openRequest) 
	{
		open(openRequest);
	}

	public void requestNewPublishPermissions(NewPermissionsRequest newPermissionsRequest) 
	{
		if (!isOpened()) {
			throw new UnsupportedOperationException("Session is not open: " + state);
		}
		if (!declinePublishPermissions) {
			for (String permission : newPermissionsRequest.permissions) {
				if (!permissions.contains(permission)) {
					permissions.add(permission);
				}
			}
			state = SessionState.OPENED_TOKEN_UPDATED;
		}
		callBack();
	}

	/**
	 * No sign-in activity is ever started, so there is never a result to take.
	 */
	public boolean onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) 
	{
		return false;
	}

	private void open(OpenRequest openRequest) 
	{
		if (state != SessionState.CREATED) {
			throw new UnsupportedOperationException("Session cannot be opened from state " + state);
		}
		callback = openRequest.callback;
		permissions.addAll(openRequest.permissions);
		state = SessionState.OPENED;
		callBack();
	}

	private void callBack() 
	{
		final StatusCallback cb = callback;
		if (cb == null) {
			return;
		}
		final SessionState current = state;
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				cb.call(Session.this, current, null);
			}
		});
	}
}
