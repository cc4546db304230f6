// Stand-in for the Facebook Android SDK's SessionState: the states the stand-in Session goes
// through.
package com.facebook;

public enum SessionState 
{
	CREATED,
	OPENING,
	OPENED,
	OPENED_TOKEN_UPDATED,
	CLOSED
}
