package unnamed;

/**
 * A radio button: a click selects it and its {@link RadioGroup} unselects the others. The text
 * takes the selected colour while selected.
 */
public class ValueField extends MenuItem {

    private RadioGroup group;
    private boolean selected;
    private int colour;
    private int selectedColour;

    public ValueField(Window resources, String label, int colour, int selectedColour) {
        super(label);
        this.colour = colour;
        this.selectedColour = selectedColour;
        getStyle().setFgColor(colour);
        addListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                clicked();
            }
        });
    }

    /** A click: a radio button selects itself. */
    void clicked() {
        if (group != null) {
            group.select(this);
        } else {
            setSelected(true);
        }
    }

    void setGroup(RadioGroup group) {
        this.group = group;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
        getStyle().setFgColor(selected ? selectedColour : colour);
        getSelectedStyle().setFgColor(selected ? selectedColour : colour);
        repaint();
    }

    public boolean isSelected() {
        return selected;
    }

    public void setChecked(boolean checked) {
        setSelected(checked);
    }
}
