/*
 * Menu command that clears the owner screen's exit transition and resets its selected mode to
 * "None". It then reopens the itinerary view chosen by the loader's back target: 0 shows the step
 * detail for the stored step index, 1 the map view, and 2 the route summary. Any other value
 * changes nothing further.
 */
package unnamed;

final class ModeButton extends MenuCommand2 {
    private final PageLoader owner;

    ModeButton(final PageLoader owner, final String label, final Icon menuIcon) {
		super(label, menuIcon);
        this.owner = owner;
	}

	public final void actionPerformed(final ActionEvent actionEvent) {
        PageLoader.getOwner(owner).mainPanel.setExitTransition(null);
        PageLoader.getOwner(owner).selectedMode = "None";
		switch(PageLoader.getBackTarget(owner)) {
        default:
            break;

        case 0:
            ItineraryScreen.showStepDetail(PageLoader.getOwner(owner), PageLoader.getRoute(owner), PageLoader.getRoute(owner).getSteps()[PageLoader.getStepIndex(owner).intValue()]);
            break;
			
		case 1:
            ItineraryScreen.showMapView(PageLoader.getOwner(owner), PageLoader.getRoute(owner));
			return;

		case 2:
            ItineraryScreen.showRouteSummary(PageLoader.getOwner(owner), PageLoader.getRoute(owner));
            return;
		}
	}
}
