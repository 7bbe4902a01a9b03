package unnamed;

/**
 * An {@link ItemHandler} for the tip to display for the focused control.
 */
final class Tooltip implements ItemHandler {
    
    /**
     * The {@link TooltipLabel} that is used for tooltips.
     */
    private TooltipLabel label;
    
    /**
     * Whether this tooltip object is dirty.
     */
    private boolean dirty;
    
    /**
     * The {@link Canvas} this tooltip is attached to.
     */
    private final Canvas canvas;
    
    /**
     * Create a {@link Tooltip}.
     * 
     * @param canvas the {@link Canvas} it is contained in
     */
    public Tooltip(Canvas canvas) {
        this.canvas = canvas;
        this.label = new TooltipLabel();
        this.dirty = true;
        this.label = new TooltipLabel();
        this.label.setStyleName("VKBtooltip");
    }
    
    /**
     * Position this tooltip above the given {@link CityField}.
     * 
     * @param field the {@link CityField} to position this tooltip at
     */
    public final void reposition(CityField field) {
        // Check if the text has actually changed so we don't draw unnecessarily
        if (label.getText().equals(field.getText())){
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
