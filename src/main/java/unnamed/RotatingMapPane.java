/*
 * Animated widget holding eight pre-rotated copies of one icon, 45 degrees apart in order, and
 * drawing one of them each paint. Each call to nextRotation advances to the next copy and reports
 * true. It registers itself with its form as animated on init and draws with no border or
 * background.
 */
package unnamed;

public final class RotatingMapPane extends Widget {
    private Icon[] rotations;
    private int rotationIndex;

    public RotatingMapPane(final Icon icon) {
        final Icon diagonal = icon.rotate(45);
        rotations = new Icon[] {icon, diagonal,
                icon.rotate(90), diagonal.rotate(90),
                icon.rotate(180), diagonal.rotate(180),
                icon.rotate(270), diagonal.rotate(270)
        };
        getStyle().setBorder(Border.empty());
        getSelectedStyle().setBorder(Border.empty());
        getStyle().setTransparency(0);
        getSelectedStyle().setTransparency(0);
    }

    protected final Range getPreferredSize() {
        final Style style = getStyle();
        // The preferred size is the unrotated icon's size plus padding on both sides of each axis.
        return new Range(rotations[0].getWidth() + style.getPadding(1) + style.getPadding(3), rotations[0].getHeight() + style.getPadding(0) + style.getPadding(2));
    }

    public final void initComponent() {
        getForm().registerAnimated(this);
    }

    public final void paint(final Graphics2 graphics) {
        final Style style = getStyle();
        // Math.abs keeps the index in range even after rotationIndex overflows to negative values;
        // for example, index 10 draws rotations[2], the 90-degree copy.
        graphics.drawImage(rotations[Math.abs(rotationIndex % rotations.length)], getX() + style.getPadding(1), getY() + style.getPadding(0));
    }

    public final boolean nextRotation() {
        rotationIndex++;
        return true;
    }
}
