package unnamed;

// Builds the map screen and loads the map data for it in the background
final class SearchResultsThread extends Thread {

	private final BaseMapScreen owner;
	private final boolean flag;
	private final int zoom;
	private final int offsetX;
	private final long offsetY;

	SearchResultsThread(BaseMapScreen owner, boolean flag, int zoom, int offsetX, long offsetY) {
		this.owner = owner;
		this.flag = flag;
		this.zoom = zoom;
		this.offsetX = offsetX;
		this.offsetY = offsetY;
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
				owner.mainPanel.setActive(false);
				owner.mainPanel.setFactory(new FocusPanel(BaseMapScreen.getContext(owner)));
				
				owner.mainPanel.getLayer().setRows(4);
				owner.mainPanel.getLayer().getStyle().setPadding(0, 0, 0, 0);				
				
				owner.mainPanel.getStatusBar().setPadding(0, 0, 0, 0);
				
				owner.mainPanel.getTopBar().getStyle().setPadding(0, 0, 0, 0);
				
				owner.mainPanel.setTheme(Theme.getDefault());				
				owner.mainPanel.getBackground().setBackground(Color.defaultColor);
				owner.mainPanel.setLayout(new Layout());
				
				// Create the map viewer area
				MapEvents mapEvents = new MapEvents(owner);				
				
				owner.mapLayer = new MapLayer(mapEvents, BaseMapScreen.getHomeContext(owner));
				owner.mapLayer.getStyle().setPadding(0, 0, 0, 0);
				owner.mapLayer.getFocusStyle().setPadding(0, 0, 0, 0);
				owner.mapLayer.setVisible(true);
				
				if (owner.ready)
				{
					if (flag)
					{		
						if (WaitPopup.isLocationSupported() && !Graphics2.isTouchEnabled())
						{
							// Try to load the map location from GPS here
							LocationInfo li = LocationInfo.getInstance();
							li.update(owner.mapLayer);
							if (li.isAvailable())
							{
								owner.mapLayer.setBounds(li.getLeft(), li.getTop(), li.getWidth(), li.getHeight());
							}
						} else {
							owner.mapLayer.setDirty(false);
						}
					}
					owner.mainPanel.setBackCommand(BaseMapScreen.getHomeButton(owner));
				} else {
					// Can back off, so show the back button
					owner.mainPanel.addCommand(BaseMapScreen.getBackButton(owner));
					owner.mainPanel.setBackCommand(BaseMapScreen.getBackButton(owner));
					owner.mainPanel.addCommand(BaseMapScreen.getZoomTarget(owner));
				}
				
				if (owner.mapLayer.isEmpty())
				{
					owner.mapData = owner.fetchMapViewData();
				} else {
					owner.mapData = owner.fetchMapData(zoom, offsetX, flag, offsetY);
				}
				
				if (BaseMapScreen.isReadyFlag(owner))
				{
					owner.mapLayer.setVisible(false);
					return;
				}
				
				owner.zoomLevel = owner.mapData.getResultCode();
				
				if (owner.zoomLevel != -1)
				{
					int maxIndex = owner.mapData.getResponseText().length();
					String imageUrl = owner.mapData.getResponseText().substring(4, maxIndex-1);					
					
					// The map image is twice the screen size
					int tempWidth = 2 * Device.getInstance().getWidth();
					int tempHeight = 2 * Device.getInstance().getHeight();
					
					Icon mapImage = Icon.create(tempWidth, tempHeight, -1);
											
					owner.mapLayer.setImage(mapImage);
					owner.mapLayer.setZoom(owner.zoomLevel);
					
					owner.mainPanel.add("Center", owner.mapLayer);
					owner.mainPanel.setBackCommand(owner.mapData.getContent());
					
					// Adjust the text formatting of the status bar
					owner.mainPanel.getStatusBar().setForeground(0xf89828);
					if (Device.getInstance().getWidth() < 240)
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
