/*
 * Background thread that asks the owner's map service for a page at the given offsets and mode,
 * then builds the owner's map panel. That panel is a non-scrolling edge-layout panel holding a map
 * view twice the screen size, a back command, the map provider command and zoom commands that suit
 * the returned level. Between stages it checks owner flags and returns quietly when one is set,
 * and any error goes to the owner's handleError. The back target, route and step index are only
 * stored here, for code that holds this thread to read through the static getters.
 */
package unnamed;

final class PageLoader extends Thread {
	private final int offsetX;
	private final int offsetY;
	private final int backTarget;
	private final RouteResult route;
	private final Integer stepIndex;

	private final ItineraryScreen owner;

	PageLoader(ItineraryScreen itineraryScreen, int x, int y, int backTarget, RouteResult route, Integer stepIndex) {
		this.owner = itineraryScreen;
		this.offsetX = x;
		this.offsetY = y;
		this.backTarget = backTarget;
		this.route = route;
		this.stepIndex = stepIndex;
	}

	/**
	 * Interrupting only marks the owner done, and the running thread relies on the flag checks in
	 * run to stop.
	 */
	public final void interrupt() {
		ItineraryScreen.markDone(owner, true);
	}

	public final void run() {
		try {
			ServiceResponse response = owner.getMapService()
					.openWithParams(ItineraryScreen.getCaptionText(owner), this.offsetX, this.offsetY, this.owner.selectedMode);
			// This check comes right after the blocking service call, so when it returns the owner
			// has not been changed yet.
			if (ItineraryScreen.isIdle(owner)) {
				return;
			}

			this.owner.zoomLevel = response.getLevel();
			int bodyLen = response.getBody().length();
			// Drops the first four characters and the last one. For example, a 10-character body
			// gives characters 4 to 8. A body shorter than five characters throws here and reaches
			// handleError.
			String jsonText = response.getBody().substring(4, bodyLen - 1);
			if (ItineraryScreen.isActive(owner)) {
				return;
			}

			this.owner.mainPanel = owner.mapView.build(new CityList(), false);
			this.owner.mainPanel.setScrollable(false);
			this.owner.mainPanel.getTitleBar().setAlignment(4);
			this.owner.mainPanel.setLayout(new EdgeLayout());
			this.owner.mainPanel.getStyle().setBgColor(Color.themeColor);
			this.owner.mainPanel.setExitTransition(Transition.create(1, false, 300));
			MapViewListener listener = new MapViewListener(this.owner);
			// For example, a 480x800 screen gives a 960x1600 map icon.
			int width = 2 * ScreenInfo.getInstance().getWidth();
			int height = 2 * ScreenInfo.getInstance().getHeight();
			Icon icon = Icon.create(width, height, -1);
			this.owner.mapLayer = new MapView(icon, listener, ItineraryScreen.getResourceLoader(owner));
			this.owner.mapLayer.setZoomLevel(this.owner.zoomLevel);
			this.owner.mainPanel.add("Center", this.owner.mapLayer);
			ModeButton backButton = new ModeButton(this, owner.backLabel,
					BaseSearchScreen.loadIcon("backIco", ItineraryScreen.getResourceSource(owner)));
			this.owner.mainPanel.addCommand(backButton);
			this.owner.mainPanel.setBackCommand(backButton);
			this.owner.mainPanel.addCommand(ItineraryScreen.getMapProvider(owner));
			// Level 0 gets only the zoom-out command and level 9 gets only the zoom-in command.
			if (this.owner.zoomLevel > 0) {
				this.owner.mainPanel.addCommand(this.owner.createZoomInButton());
			}

			if (this.owner.zoomLevel < 9) {
				this.owner.mainPanel.addCommand(this.owner.createZoomOutButton());
			}

			// By this point the panel is already built, but the map data is not loaded if this
			// flag is set.
			if (ItineraryScreen.isStarted(owner)) {
				return;
			}

			this.owner.startMapLoad(jsonText, true);
		} catch (Exception e) {
			this.owner.handleError(e);
		}

	}

	/**
	 * The back button is built with this thread, so code like it can read the values kept here
	 * through these accessors.
	 */
	static ItineraryScreen getOwner(PageLoader thread) {
		return thread.owner;
	}

	static int getBackTarget(PageLoader thread) {
		return thread.backTarget;
	}

	static RouteResult getRoute(PageLoader thread) {
		return thread.route;
	}

	static Integer getStepIndex(PageLoader thread) {
		return thread.stepIndex;
	}
}
