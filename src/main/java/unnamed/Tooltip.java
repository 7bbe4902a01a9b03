package unnamed;

/**
 * An {@link ItemHandler} for the tip to display for the focused control.
 */
final class Tooltip implements ItemHandler {
    
    /**
     * The {@link TextLabel} that is used for tooltips.
     */
    private TextLabel label;
    
    /**
     * Whether this tooltip object is dirty.
     */
    private boolean dirty;
    
    /**
     * The {@link Widget} this tooltip is attached to.
     */
    private final Widget canvas;
    
    /**
     * Create a {@link Tooltip}.
     * 
     * @param canvas the {@link Widget} it is contained in
     */
    public Tooltip(Widget canvas) {
        this.canvas = canvas;
        this.label = new TextLabel();
        this.dirty = true;
        this.label = new TextLabel();
        this.label.setStyleName("VKBtooltip");
    }
    
    /**
     * Position this tooltip above the given {@link MenuItem}.
     * 
     * @param field the {@link MenuItem} to position this tooltip at
     */
    public final void reposition(MenuItem field) {
        // Check if the shown text has actually changed so we don't draw unnecessarily
        if (dirty && label.getText().equals(field.getText())){
            return;
        }
        
        // Update the tooltip
        dirty = true;
        final int offset = 2;
        canvas.repaint(label.getX() - offset, label.getY() - offset,
            label.getWidth() + offset * 2, label.getHeight() + offset * 2);
        label.setText(field.getText());
        label.setWidth(label.getTextWidth());
        label.setX(field.getX() + (field.getWidth() - label.getWidth()) / 2);
        label.setY(field.getY() - (label.getPreferredHeight() << 2) / 3);
        canvas.repaint(label.getX() - offset, label.getY() - offset,
             label.getPreferredWidth() + offset * 2,
             label.getPreferredHeight() + offset * 2);
    }
    
    //------------------------------------------------------------------------//
    
    // Implementation of the 'ItemHandler' methods.
    
    /**
     * {@inheritDoc}
     */
    public final void handleItem(Graphics2 g, Region region) {
        if (dirty) {
            label.paint(g);
        }
    }
    
    /**
     * Get rid of the tip text.
     */
    static void clearDirty(Tooltip tooltip) {
        tooltip.dirty = false;
        tooltip.canvas.repaint();
    }
}
