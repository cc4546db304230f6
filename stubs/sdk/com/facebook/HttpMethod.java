// Stand-in for the Facebook Android SDK's HttpMethod: the HTTP verbs of a Graph request.
package com.facebook;

public enum HttpMethod 
{
	GET,
	POST,
	DELETE
}
