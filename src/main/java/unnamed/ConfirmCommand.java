package unnamed;

/**
 * Command of the road map that shows the map of the selected step.
 */
final class ConfirmCommand extends MenuCommand2 {

    /**
     * Ecran d'itinéraire.
     */
    private final ItineraryScreen navigator;

    /**
     * Ecran de la feuille de route.
     */
    private final CityList form;

    /**
     * Itinéraire.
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
     * @param form Ecran de la feuille de route.
     * @param item Itinéraire.
     * @param model Modèle liste.
     */
    ConfirmCommand(final ItineraryScreen nav, final String title,
            final Icon icon, final CityList form, final RouteResult item,
            final Model model) {
        super(title, icon);
        navigator = nav;
        this.form = form;
        this.item = item;
        this.model = model;
    }

    /**
     * Event handler of command actions.
     * @param evt the action event.
     */
    public void actionPerformed(final ActionEvent evt) {
        form.setTicker(null);

        ItineraryScreen.scheduleStep(this.navigator, this.item,
                ((ListSelection) this.model.getSelectedItem()).getStepNumber(), 1);
    }
}
