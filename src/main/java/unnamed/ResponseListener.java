/*
 * Callback that receives the result of an operation as a success flag and an error string.
 */
package unnamed;

public interface ResponseListener {
	public void setResp(boolean success, String error);
}
