package unnamed;

/**
 * Back command of the address picker and of the route summary: shows the itinerary form again.
 */
final class PickerBackCommand extends MenuCommand2 {
    private final ItineraryScreen screen;

    PickerBackCommand(ItineraryScreen screen, String label, Icon icon) {
        super(label, icon);
        this.screen = screen;
    }

    public final void actionPerformed(ActionEvent e) {
        ItineraryScreen.rebuildForm(screen);
    }
}
