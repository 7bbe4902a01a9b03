/*
 * Thread that sets the Sound's availability from mode and tells each registered PositionListener2
 * whether it is active. Mode 1 means available and active. Every other mode means unavailable and
 * inactive; cases 2, 3 and the default all behave the same.
 */
package unnamed;

final class ModeThread extends Thread
{
    private final int mode;
    private final Sound sound;

    ModeThread(Sound sound, int mode)
    {
        this.sound = sound;
        this.mode = mode;
    }

    public final void run()
    {
        PositionListener2 listener;
        // The count is taken once before the loop, so only the listeners present at this point are
        // visited.
        int size = Sound.getListeners(sound).size();

        if (mode == 1)
        {
            Sound.setAvailable(sound, true);
        }
        else
        {
            Sound.setAvailable(sound, false);
        }

        for (int i = 0; i < size; i++)
        {
            listener = (PositionListener2) Sound.getListeners(sound).elementAt(i);
            switch (mode)
            {
                case 1:
                    // Availability was already set before the loop; this sets it again for each
                    // listener.
                    Sound.setAvailable(sound, true);
                    listener.onActiveChanged(true);
                    break;
                case 2:
                    listener.onActiveChanged(false);
                    break;
                case 3:
                    listener.onActiveChanged(false);
                    break;
                default:
                    listener.onActiveChanged(false);
                    break;
            }
        }
    }
}
