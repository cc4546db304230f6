// Stand-in for the Facebook Android SDK's Request: there is no Graph server; a POST to "me/feed"
// from an open session holding "publish_actions" is kept in an in-memory feed (see getFeed) and
// answered with a new post id, anything else is answered with an error.
package com.facebook;

import android.os.Bundle;

import com.facebook.model.GraphObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class Request 
{
	private static final String USER_ID = "100000000000001";
	private static final List<Bundle> FEED = new ArrayList<Bundle>();
	private static int postCounter = 0;

	private final Session session;
	private final String graphPath;
	private final Bundle parameters;
	private final HttpMethod httpMethod;
	private final Callback callback;

	public interface Callback 
	{
		void onCompleted(Response response);
	}

	public Request(Session session, String graphPath, Bundle parameters, HttpMethod httpMethod, 
			Callback callback) 
	{
		this.session = session;
		this.graphPath = graphPath;
		this.parameters = parameters == null ? new Bundle() : new Bundle(parameters);
		// A null method stays null here and the request is refused, whereas the Facebook SDK
		// treats a null method as GET.
		this.httpMethod = httpMethod;
		this.callback = callback;
	}

	/**
	 * Copies of the parameters of every post made to "me/feed", oldest first.
	 */
	public static List<Bundle> getFeed() 
	{
		synchronized (FEED) {
			return Collections.unmodifiableList(new ArrayList<Bundle>(FEED));
		}
	}

	/**
	 * Answers the request and hands the response to the callback; runs on the main thread.
	 */
	void run() 
	{
		Response response = answer();
		if (callback != null) {
			callback.onCompleted(response);
		}
	}

	private Response answer() 
	{
		if (!"me/feed".equals(graphPath) || httpMethod != HttpMethod.POST) {
			return new Response(null, new FacebookRequestError(
					"unsupported request " + httpMethod + " " + graphPath));
		}
		if (session == null || !session.isOpened()) {
			return new Response(null, new FacebookRequestError("session is not open"));
		}
		if (!session.getPermissions().contains("publish_actions")) {
			return new Response(null, new FacebookRequestError("publish_actions permission is missing"));
		}

		final JSONObject json = new JSONObject();
		synchronized (FEED) {
			FEED.add(new Bundle(parameters));
			postCounter++;
			try {
				json.put("id", USER_ID + "_" + postCounter);
			} catch (JSONException e) {
				throw new IllegalStateException(e);
			}
		}
		return new Response(new GraphObject() {
			@Override
			public JSONObject getInnerJSONObject() {
				return json;
			}
		}, null);
	}
}
