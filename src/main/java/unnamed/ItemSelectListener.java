package unnamed;

/**
 * An {@link ActionListener} that shows the screen chosen by an event source.
 */
final class ItemSelectListener implements ActionListener {
    
    /**
     * The {@link MainMenuBase} we work with.
     */
    private final MainMenuBase holder;
    
    /**
     * Create an {@link ItemSelectListener}.
     * 
     * @param holder the {@link MainMenuBase} to load
     */
    ItemSelectListener(MainMenuBase holder) {
        this.holder = holder;
    }

    //------------------------------------------------------------------------//
    
    // Implementation of the 'ActionListener' methods.
    
    /**
     * {@inheritDoc}
     */
    public final void actionPerformed(ActionEvent e) {
        // Make sure we aren't waiting for the services to complete
        if (MainMenuBase.getWaitPopup(holder).isShowing()) return;
        
        // Pick the screen for the source and show it
        MainMenuBase.setCurrentScreen(holder, (BaseMapScreen) holder.buttonMap.get(e.getSource()));
        MainMenuBase.handleActionDeferred(holder, holder);
    }
}
