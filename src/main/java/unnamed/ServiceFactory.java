/*
 * Factory that returns a new ServiceImpl on each create call.
 */
package unnamed;

public final class ServiceFactory {
	private static ServiceFactory instance;

	protected ServiceFactory() {
	}

	public static Service create() {
		return new ServiceImpl();
	}

	static {
		instance = new ServiceFactory();
	}
}
