/*
 * Searches in the background. It waits one second, then queries the owner's address service with a
 * cached key, the city and the title, and fills the result filter with the answer. An early return
 * on isDone or isStopped exits before the final steps. Otherwise, success or caught error, the
 * thread marks the owner stopped and rebuilds the screen. interrupt does not interrupt the thread;
 * it sets the owner's active flag.
 */
package unnamed;

final class SearchRequestThread extends Thread {

	private final BaseMapScreen owner;
	private final PoiListFilter results;

	SearchRequestThread(BaseMapScreen owner, PoiListFilter picker) {
		this.owner = owner;
		this.results = picker;
	}

	public final void interrupt() {
		BaseMapScreen.setActive(owner, true);
	}

	public final void run() {
		String[] data = null;

		try {
			sleep(1000);
			
			if (BaseMapScreen.isDone(owner))
				return;

			data = owner.getAddressService().query(BaseMapScreen.getCachedKey(owner), owner.address.getCity(), owner.getTitle());
			if (BaseMapScreen.isStopped(owner))
				return;

			results.populate(data);
		} catch (Exception e) {
			owner.handleError(e);
		}

		BaseMapScreen.setStopped(owner, true);
		BaseMapScreen.rebuildScreen(owner);
	}
}
