package unnamed;

/**
 * An {@link ActionListener} that shows the screen chosen by an event source.
 */
final class ItemSelectListener implements ActionListener {
    
    /**
     * The {@link ServiceHolder} we work with.
     */
    private final ServiceHolder holder;
    
    /**
     * Create an {@link ItemSelectListener}.
     * 
     * @param holder the {@link ServiceHolder} to load
     */
    ItemSelectListener(ServiceHolder holder) {
        this.holder = holder;
    }

    //------------------------------------------------------------------------//
    
    // Implementation of the 'ActionListener' methods.
    
    /**
     * {@inheritDoc}
     */
    public final void actionPerformed(ActionEvent e) {
        // Make sure we aren't waiting for the services to complete
        if (ServiceHolder.getStatus(holder).isBusy()) return;
        
        // Pick the screen for the source and show it
        ServiceHolder.setScreen(holder, (BaseMapScreen) holder.screens.get(e.getSource()));
        ServiceHolder.showScreen(holder, (ActionListener) holder);
    }
}
