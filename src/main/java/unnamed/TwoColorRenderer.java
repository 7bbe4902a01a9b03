package unnamed;

/**
 * Cell renderer of a list: the item's text in one colour, in the other colour when it is the
 * selected item of the focused list.
 */
public class TwoColorRenderer implements ComponentFactory {

    private TextLabel cell = new TextLabel("");
    private TextLabel empty = new TextLabel("");
    private int colour;
    private int selectedColour;

    public TwoColorRenderer(Window resources, int colour, int selectedColour) {
        this.colour = colour;
        this.selectedColour = selectedColour;
    }

    public Widget createComponent(Model list, Object value, int index, boolean selected) {
        cell.setText(String.valueOf(value));
        cell.getStyle().setFgColor(selected && list.hasFocus() ? selectedColour : colour);
        return cell;
    }

    public Widget wrapComponent(Model list) {
        return empty;
    }
}
