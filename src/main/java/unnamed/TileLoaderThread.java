/*
 * Draws a 4x4 grid of tiles into owner.mapLayer. Each tile name is url with ".png" replaced by the
 * tile's number, counted 1 to 16 with x outer and y inner. The first pass loads the four inner
 * tiles through lookupLayout and stops when isActive reports a cancel. It then hides the layer,
 * reloads the screen and may refresh mainPanel. The second pass loads the twelve outer tiles
 * through lookupStyle, stopping once getLoadThread no longer returns this thread. Any exception
 * ends the thread without a report.
 */
package unnamed;

// Loads the map tiles, the four center tiles first and then the outer ones
final class TileLoaderThread extends Thread {

	private final BaseMapScreen owner;
	private final String url;
	private final boolean refresh;

	TileLoaderThread(BaseMapScreen owner, String url, boolean refresh) {
		this.owner = owner;
		this.url = url;
		this.refresh = refresh;
	}

	/**
	 * A no-op, so stopThread's interrupt has no effect here; loading stops only through isActive
	 * or a newer load thread.
	 */
	public final void interrupt() { }

	public final void run()
	{
		try
		{
	        int l = 0, j = 0;
	        // Tiles cover twice the screen: with a 240 px screen, the width is 480, each tile is
	        // 120 px wide, and column x=2 starts at 240.
	        int width = AppFlags.screenWidth * 2;
	        int height = AppFlags.screenHeight * 2;
	        
	        Thread me = Thread.currentThread();
	        
			// Every cell is visited so that j keeps the same numbering as l in the second pass;
			// the inner tiles are 6, 7, 10 and 11, so "map.png" becomes "map6.png" for the first
			// one.
			for (int x = 0; x < 4; x++)
	        {	        
	        	for (int y = 0; y < 4; y++)
	        	{
	        		j++;
	        		if (!((x ==1 || x==2) && (y ==1 || y==2)))
	        		{
	        			continue;
	        		}
	        		
	                Icon image = null;	                
	        		
	        		int startX = (width / 4) * (x % 4);
	        		int startY = (height / 4) * (y % 4);	        		
	        		
	        		String resourceName = ResponseParser.replaceAll(url, ".png", j + ".png");	        		
	        		image = BaseMapScreen.lookupLayout(owner, resourceName);
	        		
	        		owner.mapLayer.drawAt(image, startX, startY);
	        		owner.mapLayer.repaint();
	        		
	        		// Checked after each drawn tile, so a cancel leaves whichever inner tiles were
	        		// already drawn.
	        		if (BaseMapScreen.isActive(owner))
	        		{
						owner.mapLayer.setVisible(false);
						return;
					}	        		
	        	}
	        }	        
	        
			owner.mapLayer.setVisible(false);			
			
			BaseMapScreen.reloadScreen(owner);

			if (refresh)
			{
				owner.mainPanel.refresh();
			}
			
	        for (int x = 0; x < 4; x++)
	        {
	        	for (int y = 0; y < 4; y++)
	        	{
	        		// Stop when another load has started
	        		if (me != BaseMapScreen.getLoadThread(owner))
	        		{
	        			return;
	        		}
	        		
	        		l++;	        		
	        		
	        		if (!((x ==1 || x==2) && (y ==1 || y==2)))
	        		{
	        			int startX = (width / 4) * (x % 4);
	            		int startY = (height / 4) * (y % 4);
	            		
	            		String resourceName = ResponseParser.replaceAll(url, ".png", l + ".png");
	            		Icon image = null;	
	            		image = BaseMapScreen.lookupStyle(owner, resourceName);
	            		
	            		// Rechecked after the lookup, which can be slow, so that a load that has
	            		// been replaced does not draw over the newer one.
	            		if (me != BaseMapScreen.getLoadThread(owner))
	        			{	            		
	        				return;
	        			}
	            		
	            		owner.mapLayer.drawAt(image, startX, startY);						
						owner.mapLayer.repaint();				            		
	        		}	        		
	        	}
	        }
		} catch (Exception e) {
			return;
		}
		
		owner.mapLayer.setVisible(false);
	}
}
