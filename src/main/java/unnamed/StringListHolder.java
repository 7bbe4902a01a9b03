/*
 * Plain mutable holder pairing a text with a string array; the setters store the given references
 * directly and the getters return them.
 */
package unnamed;

public final class StringListHolder {
    
    private String text;
    
    private String[] values;
    
    public String getText() {
        return text;
    }
    
    public void setText(String text) {
        this.text = text;
    }
    
    public String[] getValues() {
        return values;
    }
    
    public void setValues(String[] values) {
        this.values = values;
    }
    
}
