/*
 * Checked exception for failed service calls; the wrapping constructor keeps only the cause's
 * message, not the cause itself.
 */
package unnamed;

/**
 * 服务调用异常
 * 
 */
public final class ServiceException extends Exception {

	public ServiceException( String message ) {
		
		super( message );
	}
	
	public ServiceException( Throwable cause ) {
		super( cause.getMessage() );
	}
}
