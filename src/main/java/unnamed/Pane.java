/*
 * List cell renderer: a label that shows each item's text, numbered when asked, in the selected
 * style for the selected item; the label's ticker scrolls a text wider than the cell.
 */
package unnamed;

public class Pane extends TextLabel implements ComponentFactory
{
    private final boolean numbered;
    private TextLabel focus;

    public Pane(boolean numbered)
    {
        super("");
        this.numbered = numbered;
        setFocusable(true);
    }

    public Widget createComponent(Model list, Object value, int index, boolean selected)
    {
        setText(numbered ? (index + 1) + ". " + value : String.valueOf(value));
        setFocus(selected && list.hasFocus());
        return this;
    }

    /** The focus mark drawn behind the selected cell. */
    public Widget wrapComponent(Model list)
    {
        if (focus == null)
        {
            focus = new TextLabel("");
            focus.setFocus(true);
        }
        return focus;
    }
}
