package unnamed;

/**
 * Opens the address picker for the arrival point.
 */
final class ArrivalPointListener implements ActionListener {
    private final ItineraryScreen screen;
    private final PickerBackCommand command;

    ArrivalPointListener(ItineraryScreen screen, PickerBackCommand command) {
        this.screen = screen;
        this.command = command;
    }

    public final void actionPerformed(ActionEvent e) {
        ItineraryScreen.setStartPicked(screen, false);
        // the picker fills its own address, so the start point keeps its object
        screen.address = new Address();
        screen.createAddressForm(Strings.lookupString("Arrival"), true, command).show();
    }
}
