package unnamed;

/**
 * A check box: each click flips its selected state.
 */
public class ToggleBox extends ValueField {

    public ToggleBox(Window resources, String label, int colour, int selectedColour) {
        super(resources, label, colour, selectedColour);
    }

    void clicked() {
        setSelected(!isSelected());
    }
}
