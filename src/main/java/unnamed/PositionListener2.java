/*
 * Callback for position fixes (latitude, longitude, altitude, speed) and for changes in whether
 * updates are active.
 */
package unnamed;

public interface PositionListener2 {
    void onPosition(double lat, double lng, float altitude, float speed);

    void onActiveChanged(boolean active);
}
