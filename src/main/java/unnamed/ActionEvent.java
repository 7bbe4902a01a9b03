/*
 * Event passed to ActionListener callbacks: a source object, an int code that also serves as x, an
 * extra int that serves as y, and a consumed flag that handlers can set. A static helper decodes a
 * byte range as UTF-8.
 */
package unnamed;

import java.io.UnsupportedEncodingException;

public class ActionEvent {
    
    private boolean consumed;
    
    private Object source;
    
    private int code;
    
    private int extra;
    
    /**
     * Code and extra default to -1 when not given; the no-argument constructor leaves them 0 and
     * the source null.
     */
    public ActionEvent(Object source) {
        code = -1;
        extra = -1;
        this.source = source;
    }
    
    public ActionEvent(Object source, int code) {
        extra = -1;
        this.source = source;
        this.code = code;
    }
    
    public ActionEvent(Object source, int code, int extra) {
        super();
        this.source = source;
        this.code = code;
        this.extra = extra;
    }
    
    /**
     * The container argument is not stored; x and y go into code and extra, read back through getX
     * and getY.
     */
    public ActionEvent(final MenuCommand2 component, final Widget container, final int x, final int y) {
        
        source = component;
        code = x;
        extra = y;
    }
    
    public Object getSource() {
        return source;
    }
    
    public int getCode() {
        return code;
    }
    
    /**
     * Returns null when the source is not a MenuCommand2.
     */
    public MenuCommand2 getComponent() {
        if (source instanceof MenuCommand2) {
            return (MenuCommand2) source;
        }
        return null;
    }
    
    public void consume() {
        consumed = true;
    }
    
    public boolean isConsumed() {
        return consumed;
    }
    
    public int getX() {
        return code;
    }
    
    public int getY() {
        return extra;
    }
    
    public ActionEvent() {
        super();
    }

    /**
     * Copies length bytes starting at start and decodes them as UTF-8; a range past the end of
     * array throws ArrayIndexOutOfBoundsException during the copy.
     */
    public static String decodeUtf8(final byte[] array, final int start, final int length) throws UnsupportedEncodingException {


        final byte[] copy = new byte[length];

        for (int i = 0, n = start; i < copy.length; ++i, ++n) {
            copy[i] = array[n];
        }

        return new String(copy, "UTF-8");
    }

    public MenuCommand2 getCommand() {
        return getComponent();
    }
}
