package unnamed;

final class ModeButton extends MenuCommand2 {
    private final PageLoader owner;

    ModeButton(final PageLoader owner, final String label, final Icon menuIcon) {
		super(label, menuIcon);
        this.owner = owner;
	}

	public final void actionPerformed(final ActionEvent actionEvent) {
        PageLoader.getOwner(owner).mapForm.setTicker((Ticker) null);
        PageLoader.getOwner(owner).selectedMode = "None";
		switch(PageLoader.getPageCount(owner)) {
        default:
            break;

        case 0:
            MapScreen.showImage(PageLoader.getOwner(owner), PageLoader.getImageSource(owner), PageLoader.getImageSource(owner).getImages()[PageLoader.getPageIndex(owner).intValue()]);
            break;
			
		case 1:
            MapScreen.showMapView(PageLoader.getOwner(owner), PageLoader.getImageSource(owner));
			return;

		case 2:
            MapScreen.showRouteSummary(PageLoader.getOwner(owner), PageLoader.getImageSource(owner));
            return;
		}
	}
}
