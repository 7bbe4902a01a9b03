package unnamed;

import javax.microedition.lcdui.Canvas;

/**
 * A {@link TextField} with centred text and a tick listener.
 */
public final class ScrollingText extends TextField {
    
    /**
     * The handler for this {@link ScrollingText}.
     */
    private MenuItem handler;
    
    /**
     * Whether to keep the cursor at the end of the text.
     */
    boolean keepCursor = true;

    /**
     * Create a {@link ScrollingText} showing the given text.
     */
    public ScrollingText(String text) {
        super(text);
        centerText(text);
        addListener(new TextHandler(this, text));
    }
    
    /**
     * Bind a {@link TickListener} to this field.
     */
    public final void addTickListener() {
        TickListener listener = new TickListener(this);
        getKeyMap().bind(Canvas.RIGHT, listener);
    }
    
    /**
     * Centre some text through padding on the left of the control.
     * 
     * @param text the text to centre
     */
    public final void centerText(String text) {
        // Calculate the offset for the centre
        String pad = "";
        Font metrics = getStyle().getFont();
        int spaceWidth = metrics.stringWidth(" ");
        int textWidth = metrics.stringWidth(getText());
        int spaces = (getWidth() - textWidth) / (spaceWidth * 2);
        
        // Generate the text left padding to centre the text
        for (int i = 0; i < spaces; i++) {
            pad = new StringBuffer().append(pad).append(" ").toString();
        }
        if (getText().trim().equals(text)) {
            setText(new StringBuffer().append(pad).append(getText()).toString());
        }
    }
    
    //------------------------------------------------------------------------//
    
    /**
     * {@inheritDoc}
     */
    public final void handleKey(int code) {
        keepCursor = true; // Keep the cursor active
        final int action = ScreenInfo.getInstance().getKeyAction(code);
        if (handler != null && action == Canvas.RIGHT) {
            // If text is at the end do not keep the cursor on-screen
            if (getCursor() == getText().length()) return;
            else if (getCursor() == getText().length() - 1) {
                keepCursor = false;
            }
        }
        super.onKeyDown(code);
    }

    //------------------------------------------------------------------------//
    
    /**
     * Set the handler for this {@link ScrollingText}.
     * 
     * @param handler the handler to use
     */
    public final void setHandler(MenuItem handler) {
        this.handler = handler;
    }
    
    /**
     * @return the handler of the given {@link ScrollingText}
     */
    static MenuItem getHandler(ScrollingText text) {
        return text.handler;
    }
}
