/*
 * Declares an object that reports readiness through isReady and accepts a Graphics2 handler
 * through setHandler.
 */
package unnamed;

public interface Cancelable {
	boolean isReady();

	void setHandler(Graphics2 graphics2);
}
