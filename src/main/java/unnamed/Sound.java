/*
 * Holds the latest position fix from a JSR-179 LocationProvider as a lazily created singleton. It
 * also keeps a list of PositionListener2 objects. Each location update or provider state change is
 * handed to a new LocationThread or ModeThread built with this instance. The package-level static
 * accessors are the only writers of the position and availability fields.
 */
package unnamed;

import java.util.Vector;

import javax.microedition.location.Criteria;
import javax.microedition.location.Location;
import javax.microedition.location.LocationException;
import javax.microedition.location.LocationListener;
import javax.microedition.location.LocationProvider;

public final class Sound implements LocationListener {
	private boolean fixReceived;
	private Vector listeners;
	private boolean available;
	private float altitude;
	private double latitude;
	private double longitude;
	private float speed;
	private static Sound instance;
	private LocationProvider provider;

	/**
	 * Only a non-null instance is cached, so when location support is absent, each call repeats
	 * the check and returns null.
	 */
	public static Sound getInstance() {
		if (instance == null) {
			if (WaitPopup.isLocationSupported())
				instance = new Sound();
			else
				instance = null;
		}
		return instance;
	}

	Sound() {
		fixReceived = false;
		listeners = new Vector();
		// If no provider meets the criteria, the LocationException is swallowed and provider stays
		// null; startListening then does nothing.
		try {
			Criteria criteria = new Criteria();
			criteria.setCostAllowed(true);
			criteria.setSpeedAndCourseRequired(true);
			criteria.setHorizontalAccuracy(500);
			criteria.setAltitudeRequired(true);
			provider = LocationProvider.getInstance(criteria);
		} catch (LocationException e) {
		}
	}

	public final void startListening() {
		// Per JSR-179, 15 is the update interval in seconds, and the two -1 values request the
		// provider's default timeout and maximum age.
		if (provider != null)
			provider.setLocationListener(this, 15, -1, -1);
	}

	public final void addListener(PositionListener2 positionlistener) {
		listeners.addElement(positionlistener);
	}

	public final void clearListeners() {
		listeners.removeAllElements();
	}

	public final void locationUpdated(LocationProvider locationprovider,
			Location location) {
		if (!fixReceived)
			fixReceived = true;
		(new LocationThread(this, location)).start();
	}

	public final void providerStateChanged(LocationProvider locationprovider,
			int i) {
		(new ModeThread(this, i)).start();
	}

	public final boolean isAvailable() {
		return available;
	}

	public final float getAltitude() {
		return altitude;
	}

	public final double getLatitude() {
		return latitude;
	}

	public final double getLongitude() {
		return longitude;
	}

	public final float getSpeed() {
		return speed;
	}

	/**
	 * These static accessors take the instance explicitly; each setter returns the value it
	 * assigned.
	 */
	static Vector getListeners(Sound sound) {
		return sound.listeners;
	}

	static boolean setAvailable(Sound sound, boolean flag) {
		return sound.available = flag;
	}

	static float setSpeed(Sound sound, float f) {
		return sound.speed = f;
	}

	static float setAltitude(Sound sound, float f) {
		return sound.altitude = f;
	}

	static double setLatitude(Sound sound, double d) {
		return sound.latitude = d;
	}

	static double setLongitude(Sound sound, double d) {
		return sound.longitude = d;
	}

	static double readLatitude(Sound sound) {
		return sound.latitude;
	}

	static double readLongitude(Sound sound) {
		return sound.longitude;
	}

	static float readAltitude(Sound sound) {
		return sound.altitude;
	}

	static float readSpeed(Sound sound) {
		return sound.speed;
	}

	public void start() {
		startListening();
	}
}
