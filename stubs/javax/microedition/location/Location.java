/*
 * Stand-in for JSR-179 (Location API) javax.microedition.location.Location: one fix of the
 * stand-in LocationProvider. Called members only.
 */
package javax.microedition.location;

public class Location {

    private final QualifiedCoordinates coordinates;
    private final float speed;

    /** A fix at the given coordinates, or an invalid one when coordinates is null. */
    Location(QualifiedCoordinates coordinates, float speed) {
        this.coordinates = coordinates;
        this.speed = speed;
    }

    public boolean isValid() {
        return coordinates != null;
    }

    public QualifiedCoordinates getQualifiedCoordinates() {
        return coordinates;
    }

    public float getSpeed() {
        return speed;
    }
}
