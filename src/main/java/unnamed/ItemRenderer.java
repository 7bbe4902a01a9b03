/*
 * Renders each list value as a fixed 40 by 40 MenuItem over a circle background image. The focused
 * selection gets the SelCircle image and the Arial17Bold font; every other item gets Circle and
 * Arial16Bold. wrapComponent hands back one shared empty label.
 */
package unnamed;

public final class ItemRenderer extends MenuItem implements ComponentFactory {

    private TextLabel placeholder = new TextLabel("");
    /**
     * createComponent reads every image and font from this window, so rendering needs the
     * constructor that sets it.
     */
    private Window resources = null;

    public ItemRenderer() {
    }

    public ItemRenderer(Window resources) {
        this();
        this.resources = resources;
    }

    public final Widget createComponent(Model parent, Object data,
                                               int index, boolean selected) {
        // The value must be a String; other data types fail on this cast.
        String label = (String) data;
        MenuItem circleLabel = new MenuItem(label);
        circleLabel.setAlignment(4);
        circleLabel.getStyle().setPadding(0, 0, 5, 5);
        circleLabel.getStyle().setBorder(Border.createEmpty());
        circleLabel.getStyle().setBackgroundType(4);
        circleLabel.getStyle().setFgColor(4098253);
        circleLabel.setPreferredHeight(40);
        circleLabel.setPreferredWidth(40);
        // the highlighted circle is only drawn while the list has focus
        if (selected && parent.hasFocus()) {
            circleLabel.getStyle().setBgImage(resources.getImage("SelCircle"));
            circleLabel.getStyle().setFont(resources.getFont("Arial17Bold"));
        } else {
            circleLabel.getStyle().setBgImage(resources.getImage("Circle"));
            circleLabel.getStyle().setFont(resources.getFont("Arial16Bold"));
        }
        return circleLabel;
    }


    public final Widget wrapComponent(Model parent) {
        // The same placeholder instance is returned on every call.
        return placeholder;
    }
}
