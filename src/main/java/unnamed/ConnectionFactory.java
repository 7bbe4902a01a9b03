/*
 * Declares three ways to obtain a ServiceResponse for a session: by step, by x/y coordinates with
 * a mode, or by Address, each able to throw ServiceException.
 */
package unnamed;

public interface ConnectionFactory {
	ServiceResponse open(String sessId, int step) throws ServiceException;
	ServiceResponse openWithParams(String sessId, int x, int y, String mode) throws ServiceException;
	ServiceResponse openWithRequest(String sessId, Address address) throws ServiceException;	
}
