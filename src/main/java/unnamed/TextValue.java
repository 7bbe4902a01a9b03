package unnamed;

/**
 * Holds a text value.
 */
public final class TextValue {
    
    /**
     * The held text.
     */
    private String text = "";
    
    /**
     * Get the held text.
     * 
     * @return the held text
     */
    public final String getText() {
        return text;
    }
    
    /**
     * Set the held text.
     * 
     * @param text the text to hold
     */
    public final void setText(String text) {
        this.text = text;
    }
}
