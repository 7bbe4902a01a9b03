package unnamed;

/**
 * Opens the address picker for the start point.
 */
final class StartPointListener implements ActionListener {
    private final ItineraryScreen screen;
    private final PickerBackCommand command;

    StartPointListener(ItineraryScreen screen, PickerBackCommand command) {
        this.screen = screen;
        this.command = command;
    }

    public final void actionPerformed(ActionEvent e) {
        ItineraryScreen.setStartPicked(screen, true);
        // the picker fills its own address, so the arrival point keeps its object
        screen.address = new Address();
        screen.createAddressForm(Strings.lookupString("Start"), true, command).show();
    }
}
