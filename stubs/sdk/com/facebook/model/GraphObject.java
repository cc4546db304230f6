// Stand-in for the Facebook Android SDK's GraphObject: only gives access to the JSON answered by
// the stand-in Graph requests.
package com.facebook.model;

import org.json.JSONObject;

public interface GraphObject 
{
	JSONObject getInnerJSONObject();
}
