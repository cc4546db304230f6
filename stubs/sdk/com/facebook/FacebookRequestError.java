// Stand-in for the Facebook Android SDK's FacebookRequestError: carries the reason a stand-in
// Graph request was refused.
package com.facebook;

public class FacebookRequestError 
{
	private final String message;

	FacebookRequestError(String message) 
	{
		this.message = message;
	}

	@Override
	public String toString() 
	{
		return "FacebookRequestError: " + message;
	}
}
