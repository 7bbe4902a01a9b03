package unnamed;

/**
 * Command and button of the itinerary form that searches the route between the two chosen
 * addresses.
 */
final class SearchCommand extends MenuCommand2 {
    private final ItineraryScreen screen;
    private final MenuItem start;
    private final MenuItem arrival;
    private final RadioGroup modes;
    private final ToggleBox toll;

    SearchCommand(ItineraryScreen screen, String text, Icon icon, MenuItem start, MenuItem arrival,
            RadioGroup modes, ToggleBox toll) {
        super(text, icon);
        this.screen = screen;
        this.start = start;
        this.arrival = arrival;
        this.modes = modes;
        this.toll = toll;
    }

    public final void actionPerformed(ActionEvent e) {
        ItineraryScreen.submitSearch(screen, start, arrival, modes, toll);
    }
}
