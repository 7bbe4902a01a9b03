package unnamed;

public final class RotatingMapPane extends Widget {
    private Icon[] rotations;
    private int rotationIndex;

    public RotatingMapPane(final Icon mapIcon) {
        final Icon stagger = mapIcon.rotate(45);
        rotations = new Icon[] {mapIcon, stagger,
                mapIcon.rotate(90), stagger.rotate(90),
                mapIcon.rotate(180), stagger.rotate(180),
                mapIcon.rotate(270), stagger.rotate(270)
        };
        getStyle().setBorder(Border.empty());
        getSelectedStyle().setBorder(Border.empty());
        getStyle().setTransparency(0);
        getSelectedStyle().setTransparency(0);
    }

    protected final Range getPreferredSize() {
        final Style margin = getStyle();
        return new Range(rotations[0].getWidth() + margin.getPadding(1) + margin.getPadding(3), rotations[0].getHeight() + margin.getPadding(0) + margin.getPadding(2));
    }

    public final void initComponent() {
        getForm().registerAnimated(this);
    }

    public final void paint(final Graphics2 graphics) {
        final Style margin = getStyle();
        graphics.drawImage(rotations[Math.abs(rotationIndex % rotations.length)], getX() + margin.getPadding(1), getY() + margin.getPadding(0));
    }

    public final boolean nextRotation() {
        rotationIndex++;
        return true;
    }
}
