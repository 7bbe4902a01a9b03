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
		switch(PageLoader.getPageCount(owner)) {
        default:
            break;

        case 0:
            ItineraryScreen.showStepDetail(PageLoader.getOwner(owner), PageLoader.getImageSource(owner), PageLoader.getImageSource(owner).getSteps()[PageLoader.getPageIndex(owner).intValue()]);
            break;
			
		case 1:
            ItineraryScreen.showMapView(PageLoader.getOwner(owner), PageLoader.getImageSource(owner));
			return;

		case 2:
            ItineraryScreen.showRouteSummary(PageLoader.getOwner(owner), PageLoader.getImageSource(owner));
            return;
		}
	}
}
