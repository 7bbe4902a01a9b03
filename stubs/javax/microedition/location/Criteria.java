/*
 * Stand-in for JSR-179 (Location API) javax.microedition.location.Criteria. The stand-in has one
 * provider, which meets any criteria, so the setters have nothing to select. Called members only.
 */
package javax.microedition.location;

public class Criteria {

    public Criteria() {
    }

    public void setCostAllowed(boolean costAllowed) {
    }

    public void setSpeedAndCourseRequired(boolean speedAndCourseRequired) {
    }

    public void setHorizontalAccuracy(int accuracy) {
    }

    public void setAltitudeRequired(boolean altitudeRequired) {
    }
}
