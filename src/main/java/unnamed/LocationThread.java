/*
 * Thread that pushes one Location into the Sound state and notifies every listener. A missing or
 * invalid fix marks Sound unavailable and sends onActiveChanged(false). A valid fix stores its
 * readings, then sends each listener onPosition with those values followed by
 * onActiveChanged(true).
 */
package unnamed;

import javax.microedition.location.Location;
import javax.microedition.location.QualifiedCoordinates;

final class LocationThread extends Thread
{
    private final Location location;
    private final Sound sound;

    LocationThread(Sound sound, Location location)
    {
        this.sound = sound;
        this.location = location;
    }

    public final void run()
    {
        PositionListener2 listener;
        // The count is taken once, before either loop, so listeners added during notification are
        // not reached.
        int size = Sound.getListeners(sound).size();
        QualifiedCoordinates qualifiedCoordinates;

        // The null check comes first, so isValid is only called on an existing location.
        if ((location == null) || !location.isValid())
        {
            Sound.setAvailable(sound, false);

            for (int i = 0; i < size; i++)
            {
                listener = (PositionListener2) Sound.getListeners(sound).elementAt(i);
                listener.onActiveChanged(false);
            }

            return;
        }

        qualifiedCoordinates = location.getQualifiedCoordinates();
        Sound.setAvailable(sound, true);
        Sound.setSpeed(sound, location.getSpeed());
        Sound.setAltitude(sound, qualifiedCoordinates.getAltitude());
        Sound.setLatitude(sound, qualifiedCoordinates.getLatitude());
        Sound.setLongitude(sound, qualifiedCoordinates.getLongitude());

        for (int i = 0; i < size; i++)
        {
            listener = (PositionListener2) Sound.getListeners(sound).elementAt(i);
            // Each listener gets the values read back from Sound, not the raw location readings.
            listener.onPosition(Sound.readLatitude(sound), Sound.readLongitude(sound), Sound.readAltitude(sound), Sound.readSpeed(sound));
            listener.onActiveChanged(true);
        }
    }
}
