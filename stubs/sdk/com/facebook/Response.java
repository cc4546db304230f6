// Stand-in for the Facebook Android SDK's Response: the answer of a stand-in Graph request, either
// a graph object or an error.
package com.facebook;

import com.facebook.model.GraphObject;

public class Response 
{
	private final GraphObject graphObject;
	private final FacebookRequestError error;

	Response(GraphObject graphObject, FacebookRequestError error) 
	{
		this.graphObject = graphObject;
		this.error = error;
	}

	public GraphObject getGraphObject() 
	{
		return graphObject;
	}

	public FacebookRequestError getError() 
	{
		return error;
	}
}
