/*
 * Stand-in for JSR-179 (Location API) javax.microedition.location.LocationProvider, which
 * MicroEmulator 2.0.4 does not provide. The position comes from the system property
 * "location.position" = "latitude,longitude[,altitude[,speed]]" (degrees, metres, m/s), read at
 * each fix; without it every fix is invalid. A listener gets a fix at once and then one every
 * interval seconds (15 when interval is -1) on a daemon thread. Runs also need the system
 * property microedition.location.version (e.g. 1.0), which the application checks first.
 * Called members only.
 */
package javax.microedition.location;

public class LocationProvider {

    private LocationListener listener;
    private long interval;
    private Thread thread;

    LocationProvider() {
    }

    public static LocationProvider getInstance(Criteria criteria) throws LocationException {
        return new LocationProvider();
    }

    public void setLocationListener(LocationListener listener, int interval, int timeout, int maxAge) {
        synchronized (this) {
            this.listener = listener;
            this.interval = (interval > 0 ? interval : 15) * 1000L;
            if (thread != null) {
                thread.interrupt();
                thread = null;
            }
            if (listener == null) {
                return;
            }
            thread = new Thread() {
                public void run() {
                    report(this);
                }
            };
            thread.setDaemon(true);
            thread.start();
        }
    }

    private void report(Thread self) {
        while (true) {
            LocationListener target;
            long wait;
            synchronized (this) {
                if (thread != self) {
                    return;
                }
                target = listener;
                wait = interval;
            }
            target.locationUpdated(this, currentLocation());
            try {
                Thread.sleep(wait);
            } catch (InterruptedException e) {
                return;
            }
        }
    }

    /** The fix the setting gives now. */
    static Location currentLocation() {
        String setting = System.getProperty("location.position");
        if (setting == null || setting.trim().length() == 0) {
            return new Location(null, 0);
        }
        String[] parts = setting.split(",");
        try {
            double latitude = Double.parseDouble(parts[0].trim());
            double longitude = Double.parseDouble(parts[1].trim());
            float altitude = parts.length > 2 ? Float.parseFloat(parts[2].trim()) : 0;
            float speed = parts.length > 3 ? Float.parseFloat(parts[3].trim()) : 0;
            return new Location(new QualifiedCoordinates(latitude, longitude, altitude), speed);
        } catch (RuntimeException e) {
            return new Location(null, 0);
        }
    }
}
