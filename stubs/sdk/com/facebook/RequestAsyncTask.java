// Stand-in for the Facebook Android SDK's RequestAsyncTask: no background thread; execute() posts
// the requests to the main thread, where they run and call back.
package com.facebook;

import android.os.Handler;
import android.os.Looper;

public class RequestAsyncTask 
{
	private final Request[] requests;

	public RequestAsyncTask(Request... requests) 
	{
		this.requests = requests.clone();
	}

	public void execute() 
	{
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				for (Request request : requests) {
					request.run();
				}
			}
		});
	}
}
