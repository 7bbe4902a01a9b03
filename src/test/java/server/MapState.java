package server;

/** Test helper: what the map service keeps for a session (centre and zoom level). */
public final class MapState {

	public final double lat, lon;
	public final int zoom;

	public MapState(Store store, String sessId) {
		Store.Session s = store.session(sessId);
		synchronized (s) {
			lat = s.lat;
			lon = s.lon;
			zoom = s.zoom;
		}
	}
}
