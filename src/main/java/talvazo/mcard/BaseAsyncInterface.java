/*
 * Callback contract through which an object receives an asynchronous result as a plain Object.
 */
package talvazo.mcard;

public interface BaseAsyncInterface 
{
	void receiveAsyncResult(Object result);
}
