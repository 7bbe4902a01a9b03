/*
 * Does nothing when the owner is already ready. Otherwise it builds the owner's mainPanel, adds a
 * MapView wired to a MapViewListener, and picks commands by owner.ready. It then fetches map data
 * from the view or from x, y, locate and phone. A valid zoom level gets a blank image twice the
 * screen size, zoom commands and a startMapLoad; level -1 shows an unreachable message. interrupt
 * only calls markReady on the owner. Any exception hides the map layer and passes to handleError.
 */
package unnamed;

// Builds the map screen and loads the map data for it in the background
final class SearchResultsThread extends Thread {

	private final BaseMapScreen owner;
	private final boolean locate;
	private final int x;
	private final int y;
	private final long phone;

	SearchResultsThread(BaseMapScreen owner, boolean locate, int x, int y, long phone) {
		this.owner = owner;
		this.locate = locate;
		this.x = x;
		this.y = y;
		this.phone = phone;
	}

	public final void interrupt() {
		BaseMapScreen.markReady(owner, true);
	}

	public final void run()
	{
		try
		{
			if (!BaseMapScreen.isReady(owner))
			{
				owner.mainPanel = owner.mapView.create();
				owner.mainPanel.setScrollable(false);
				owner.mainPanel.setFactory(new FocusPanel(BaseMapScreen.getContext(owner)));
				
				owner.mainPanel.getTitleBar().setAlignment(4);
				owner.mainPanel.getTitleBar().getStyle().setPadding(0, 0, 0, 0);				
				
				owner.mainPanel.getStatusBar().setPadding(0, 0, 0, 0);
				
				owner.mainPanel.getTopBar().getStyle().setPadding(0, 0, 0, 0);
				
				owner.mainPanel.setExitTransition(Transition.create(1, false, 300));				
				owner.mainPanel.getStyle().setBgColor(Color.themeColor);
				owner.mainPanel.setLayout(new EdgeLayout());
				
				// Create the map viewer area
				MapViewListener mapEvents = new MapViewListener(owner);				
				
				owner.mapLayer = new MapView(mapEvents, BaseMapScreen.getHomeContext(owner));
				owner.mapLayer.getStyle().setPadding(0, 0, 0, 0);
				owner.mapLayer.getSelectedStyle().setPadding(0, 0, 0, 0);
				owner.mapLayer.setVisible(true);
				
				// When owner.ready is true the screen may be positioned from location and gets the
				// home button as its back command; otherwise back and zoom commands are added.
				if (owner.ready)
				{
					if (locate)
					{		
						// Location is tried only when the location API is present and the platform
						// is not Nokia; otherwise the map layer is told it is inactive.
						if (WaitPopup.isLocationSupported() && !Graphics2.isNokiaPlatform())
						{
							// Try to load the map location from GPS here
							Sound location = Sound.getInstance();
							// The map layer is registered with the location source before the
							// current fix is read; the fix is pushed only if one is available.
							location.addListener(owner.mapLayer);
							if (location.isAvailable())
							{
								owner.mapLayer.onPosition(location.getLatitude(), location.getLongitude(), location.getAltitude(), location.getSpeed());
							}
						} else {
							owner.mapLayer.onActiveChanged(false);
						}
					}
					owner.mainPanel.setBackCommand(BaseMapScreen.getHomeButton(owner));
				} else {
					// Can back off, so show the back button
					owner.mainPanel.addCommand(BaseMapScreen.getBackButton(owner));
					owner.mainPanel.setBackCommand(BaseMapScreen.getBackButton(owner));
					owner.mainPanel.addCommand(BaseMapScreen.getZoomTarget(owner));
				}
				
				// An armed map view chooses fetchMapViewData over the fetch that uses the
				// coordinates and phone given to this thread.
				if (owner.mapLayer.isArmed())
				{
					owner.mapData = owner.fetchMapViewData();
				} else {
					owner.mapData = owner.fetchMapData(x, y, locate, phone);
				}
				
				// Checked after the fetch, so a cancel during the network call drops the result
				// before any of it is shown.
				if (BaseMapScreen.isReadyFlag(owner))
				{
					owner.mapLayer.setVisible(false);
					return;
				}
				
				owner.zoomLevel = owner.mapData.getLevel();
				
				if (owner.zoomLevel != -1)
				{
					int maxIndex = owner.mapData.getResponseText().length();
					// The URL is the response text without its first four characters and its last
					// one: a 30-character text gives characters 4 through 28. Text shorter than
					// five characters throws, which the catch passes to handleError.
					String imageUrl = owner.mapData.getResponseText().substring(4, maxIndex-1);					
					
					// The map image is twice the screen size
					int tempWidth = 2 * ScreenInfo.getInstance().getWidth();
					int tempHeight = 2 * ScreenInfo.getInstance().getHeight();
					
					Icon mapImage = Icon.create(tempWidth, tempHeight, -1);
											
					owner.mapLayer.setImage(mapImage);
					owner.mapLayer.setZoom(owner.zoomLevel);
					
					owner.mainPanel.add("Center", owner.mapLayer);
					owner.mainPanel.setTitle(owner.mapData.getContent());
					
					// Adjust the text formatting of the status bar
					owner.mainPanel.getStatusBar().setForeground(0xf89828);
					if (ScreenInfo.getInstance().getWidth() < 240)
					{
						owner.mainPanel.getStatusBar().setFont(BaseMapScreen.getContext2(owner).getFont("Arial10"));
					} else {
						owner.mainPanel.getStatusBar().setFont(BaseMapScreen.getContext3(owner).getFont("Arial12Bold"));
					}
					// Offer only the zoom buttons that the current zoom level allows
					if (owner.zoomLevel < 9)
					{
						owner.mainPanel.addCommand(owner.createZoomOutButton());
					}
					
					if (owner.zoomLevel > 0)
					{
						owner.mainPanel.addCommand(owner.createZoomInButton());
					}			
					
					// Cancellation is checked again just before the tile load starts.
					if (!BaseMapScreen.isReadyFlag2(owner))
					{
						owner.startMapLoad(imageUrl, true);	
					} else {
						owner.mapLayer.setVisible(false);
					}
				} else {
					owner.mapLayer.setVisible(false);
					
					// No map available, tell the user
					BaseMapScreen.refreshScreen(owner);
					BaseMapScreen.getMessageBox(owner).showMessage(Strings.lookupString("mobileUnreach"));	
				} 
			}			
		} catch (Exception e) {			
			owner.mapLayer.setVisible(false);
			owner.handleError(e);
		}
	}
}
