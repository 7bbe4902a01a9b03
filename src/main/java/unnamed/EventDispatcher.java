/*
 * Listeners of one source: an event goes to each in the order they were added, until one consumes
 * it.
 */
package unnamed;

import java.util.Vector;

public final class EventDispatcher
{
    private final Vector listeners = new Vector();

    public void addListener(ActionListener listener)
    {
        if (!listeners.contains(listener))
        {
            listeners.addElement(listener);
        }
    }

    public void unregister(ActionListener listener)
    {
        listeners.removeElement(listener);
    }

    public void dispatch(ActionEvent event)
    {
        for (int i = 0; i < listeners.size() && !event.isConsumed(); i++)
        {
            ((ActionListener) listeners.elementAt(i)).actionPerformed(event);
        }
    }
}
