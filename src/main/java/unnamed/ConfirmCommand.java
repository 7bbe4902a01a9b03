package unnamed;

/**
 * Command to confirm a road choice.
 */
final class ConfirmCommand extends MenuCommand2 {

    /**
     * Ecran d'itinéraire.
     */
    private final ItineraryScreen navigator;

    /**
     * Ecran liste des villes.
     */
    private final CityList screen;

    /**
     * Item de liste.
     */
    private final RouteResult item;

    /**
     * Modèle liste.
     */
    private final Model model;

    /**
     * Creates a new instance
     * @param nav écran d'itinéraire
     * @param title menu
     * @param icon icon de la commande
     * @param screen Ecran liste des villes.
     * @param item Item de liste.
     * @param model Modèle liste.
     */
    ConfirmCommand(final ItineraryScreen nav, final String title,
            final Icon icon, final CityList screen, final RouteResult item,
            final Model model) {
        super(title, icon);
        navigator = nav;
        this.screen = screen;
        this.item = item;
        this.model = model;
    }

    /**
     * Event handler of command actions.
     * @param evt the action event.
     */
    public void actionPerformed(final ActionEvent evt) {
        screen.setTicker((Ticker) null);

        // Update route
        ItineraryScreen.scheduleStep(this.navigator, this.item,
                ((ListSelection) this.model.getSelectedItem()).getStepNumber(), 1);
    }
}
