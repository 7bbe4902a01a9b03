/*
 * The display of the toolkit: keeps the MIDlet's platform service, the current form and the event
 * thread. The event thread runs queued Runnables and input events, steps the transition and the
 * form's animations, and paints the current form through Graphics2 onto the canvas. Other
 * threads hand work to it with callLater; invokeAndBlock lets it go on painting while a task blocks.
 */
package unnamed;

import java.lang.ref.WeakReference;
import java.util.Vector;

import javax.microedition.midlet.MIDlet;

public final class ScreenInfo implements Runnable
{
    /** Lock of the event thread; waiting threads are woken through it. */
    public static final Object monitor = new Object();

    static final int KEY_PRESSED = 1;
    static final int KEY_RELEASED = 2;
    static final int POINTER_PRESSED = 3;
    static final int POINTER_RELEASED = 4;
    static final int POINTER_DRAGGED = 5;
    static final int SIZE_CHANGED = 6;

    private static final ScreenInfo instance = new ScreenInfo();

    private Service service;
    private Thread thread;
    private CityList current;
    private Ticker transition;
    private final Vector queue = new Vector();
    private boolean dirty;
    private boolean shown = true;
    private boolean touchMode;

    private ScreenInfo()
    {
    }

    public static ScreenInfo getInstance()
    {
        return instance;
    }

    /** Creates the platform service and its canvas for the MIDlet and starts the event thread. */
    public static void setMidlet(MIDlet midlet)
    {
        if (instance.service == null)
        {
            instance.service = ServiceFactory.create();
            instance.service.init(midlet);
            instance.thread = new Thread(instance, "EDT");
            instance.thread.start();
        }
    }

    public Service getService()
    {
        return service;
    }

    public int getWidth()
    {
        return service.getDisplayWidth();
    }

    public int getHeight()
    {
        return service.getDisplayHeight();
    }

    public boolean isTouchScreen()
    {
        return service.hasPointerEvents();
    }

    /** Screens of 240 pixels and more in both directions get the large icons. */
    public boolean isLargeScreen()
    {
        return Math.min(getWidth(), getHeight()) >= 240;
    }

    /** True once the pointer has been used: the focus look follows the pointer. */
    public boolean isTouchMode()
    {
        return touchMode;
    }

    public boolean isLogging()
    {
        return false;
    }

    public void log(String text)
    {
        System.out.println(text);
    }

    public int getKeyAction(int keyCode)
    {
        return service.getGameAction(keyCode);
    }

    public CityList getCurrent()
    {
        return current;
    }

    /** Keeps an object while memory allows; get gives it back, or null once it was dropped. */
    public Object put(Object value)
    {
        return new WeakReference(value);
    }

    public Object get(Object handle)
    {
        return handle == null ? null : ((WeakReference) handle).get();
    }

    /** Puts the text of the native text box into the edited field. */
    static void applyText(Object target, String text)
    {
        ((TextField) target).applyText(text);
        instance.repaint();
    }

    /** Opens the native text box on a field's text; returns when it was closed. */
    public void editString(Widget field, String text, int maxSize, int constraints)
    {
        service.editString(field, text, maxSize, constraints);
    }

    public boolean isEventThread()
    {
        return Thread.currentThread() == thread;
    }

    /** Runs the task on the event thread, after the events queued before it. */
    public void callLater(Runnable task)
    {
        synchronized (monitor)
        {
            queue.addElement(task);
            monitor.notifyAll();
        }
    }

    void addEvent(int type, int a, int b)
    {
        callLater(new int[] {type, a, b});
    }

    private void callLater(int[] event)
    {
        synchronized (monitor)
        {
            queue.addElement(event);
            monitor.notifyAll();
        }
    }

    /**
     * Runs the task and returns when it is done. On the event thread the task runs on a worker
     * thread while this thread goes on handling events and painting.
     */
    public void invokeAndBlock(Runnable task)
    {
        if (!isEventThread())
        {
            task.run();
            return;
        }
        TaskRunner runner = new TaskRunner(task, TaskRunner.IGNORE_EXCEPTION);
        TaskRunner.enqueue(runner);
        while (!runner.isDone())
        {
            cycle();
            pause();
        }
        if (runner.getFailure() != null)
        {
            throw runner.getFailure();
        }
    }

    /** Asks for the screen to be painted again. */
    public void repaint()
    {
        synchronized (monitor)
        {
            dirty = true;
            monitor.notifyAll();
        }
    }

    /** Paints now when called on the event thread, else asks for a repaint. */
    public void flush()
    {
        if (isEventThread())
        {
            paint();
        }
        else
        {
            repaint();
        }
    }

    void setShown(boolean shown)
    {
        this.shown = shown;
        repaint();
    }

    /**
     * Makes the form current, laid out over the screen. The leaving form's exit transition, else
     * the new form's entry transition, runs first; noTransition skips it.
     */
    public void show(CityList form, boolean noTransition)
    {
        CityList previous = current;
        form.setX(0);
        form.setY(0);
        form.resize(getWidth(), getHeight());
        form.revalidate();
        form.initAll();
        Ticker t = null;
        if (!noTransition && previous != null && previous != form)
        {
            t = previous.getExitTransition();
            if (t == null)
            {
                t = form.getEntryTransition();
            }
            if (t != null)
            {
                t.setPair(previous, form);
                t.onShow();
            }
        }
        synchronized (monitor)
        {
            current = form;
            transition = t;
        }
        service.setCommands(form.getCommands());
        repaint();
    }

    /** Shows the commands of the current form again after they changed. */
    public void updateCommands(CityList form)
    {
        if (form == current)
        {
            service.setCommands(form.getCommands());
        }
    }

    public void run()
    {
        while (true)
        {
            cycle();
            pause();
        }
    }

    private void pause()
    {
        synchronized (monitor)
        {
            if (queue.isEmpty() && !dirty)
            {
                try
                {
                    monitor.wait(40);
                }
                catch (InterruptedException e)
                {
                    // go on
                }
            }
        }
    }

    /** One turn of the event thread: events, then animation, then paint. */
    private void cycle()
    {
        try
        {
            int n;
            synchronized (monitor)
            {
                n = queue.size();
            }
            for (int i = 0; i < n; i++)
            {
                Object item;
                synchronized (monitor)
                {
                    if (queue.isEmpty())
                    {
                        break;
                    }
                    item = queue.elementAt(0);
                    queue.removeElementAt(0);
                }
                if (item instanceof Runnable)
                {
                    ((Runnable) item).run();
                }
                else
                {
                    dispatch((int[]) item);
                }
            }
            Ticker t = transition;
            if (t != null)
            {
                if (t.isReady())
                {
                    if (shown)
                    {
                        t.setHandler(new Graphics2(service.getScreenGraphics()));
                        service.flushGraphics();
                    }
                    return;
                }
                t.clearPair();
                transition = null;
                dirty = true;
            }
            if (current != null && current.animate())
            {
                dirty = true;
            }
            if (dirty)
            {
                paint();
            }
        }
        catch (Throwable e)
        {
            e.printStackTrace();
        }
    }

    private void dispatch(int[] event)
    {
        CityList form = current;
        if (event[0] == SIZE_CHANGED)
        {
            if (form != null)
            {
                form.resize(event[1], event[2]);
                form.revalidate();
            }
            dirty = true;
            return;
        }
        if (form == null || transition != null)
        {
            return;
        }
        switch (event[0])
        {
            case KEY_PRESSED:
                form.onKeyDown(event[1]);
                break;
            case KEY_RELEASED:
                form.onKeyUp(event[1]);
                break;
            case POINTER_PRESSED:
                touchMode = true;
                form.onPointerDown(event[1], event[2]);
                break;
            case POINTER_RELEASED:
                form.onPointerReleased(event[1], event[2]);
                break;
            default:
                form.onPointerMoved(event[1], event[2]);
                break;
        }
        dirty = true;
    }

    private void paint()
    {
        dirty = false;
        if (!shown || current == null || service == null)
        {
            return;
        }
        Graphics2 g = new Graphics2(service.getScreenGraphics());
        g.setColor(0xffffff);
        g.fillRect(0, 0, getWidth(), getHeight());
        current.paintComponent(g);
        service.flushGraphics();
    }
}
