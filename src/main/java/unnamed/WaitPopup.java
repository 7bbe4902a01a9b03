/*
 * Everything goes through show, which guards re-entry with pending: a call made during another
 * show returns null at once. show(true) builds the popup screen on first use, with a label, a
 * spinning RotatingMapPane and a hidden cancel button, then shows it centered. show(false)
 * disposes the screen so the next show rebuilds it. showing records whether the popup is up and is
 * read through isShowing, for example by startThread's wait loop. isLocationSupported is a
 * separate static check of the location API.
 */
package unnamed;

import java.io.IOException;

/**
 * Shows a popup that asks the user to wait while work runs in the background.
 */
public class WaitPopup {
	private Screen popup;
	private Window resources;
	private int width, height;
	private int offsetX, offsetY;
	private boolean showing, pending;
	private Ticker style;
			
	public WaitPopup(Window resources) { style = Transition.create(1, false, 300); showing = false; pending = false; this.resources = resources; }
					
	public final MenuCommand2 show(boolean visible)
	{		
		if (pending)
			return null;
		
		pending = true;
		
		synchronized(this)
		{
			if (visible)
			{
				// Showing again while already up disposes the old screen, so it is rebuilt below
				// and shown fresh.
				if (showing)
				{
					this.dismiss();
					showing = false;
				}
				
				if (this.popup == null)
				{					
					try
					{
						MenuItem cancel;
						height = ScreenInfo.getInstance().getHeight();
						width = ScreenInfo.getInstance().getWidth();										
						
						Panel c = new Panel();
						MenuCommand2 cmdCancel = new MenuCommand2(Strings.lookupString("cancel"));										
						// If this load throws IOException, popup stays null, so the check at the
						// end fails and show returns null with showing false.
						Icon icon = Icon.load("/wait-circle.png");
						
						TextLabel label = new TextLabel(Strings.lookupString("pleaseWait"));
						if (width > 220)
						{
							label.getStyle().setFont(resources.getFont("Arial14Bold"));							
						} else {
							label.getStyle().setFont(resources.getFont("Arial12Bold"));
						}																				
						label.setSpacing(4);
						// These offsets come from the previous build; on the first build both are
						// 0, so the label gets the full screen width and height.
						label.setWidth(width - (offsetY<<1));
						label.setHeight(height - (offsetX<<1));
																		
						this.popup = new Screen();
						this.popup.setLayout(new EdgeLayout());
						this.popup.getDialogStyle().setBorder(Border.createRound(8, 8, 0xffffff));					
																		
						this.popup.setEntryTransition(Transition.create(1, true, 800));
						this.popup.setExitTransition(Transition.create(1, false, 800));
						
						c.add(label);
						c.add(new RotatingMapPane(icon));
						c.getStyle().setForeground(0xe7e2e2);					
						
						// Center the content, falling back to fixed ratios when it does not fit
						offsetX = (height - (c.getPreferredWidth() + 30))/2;
						offsetY = (width - (c.getPreferredHeight() + 10))/2;
						if (offsetX < 0 || offsetY < 0)
						{
							offsetX = (height * 39) / 100;
							offsetY = (width * 12) / 100;
						}
						
						this.popup.add("Center", c);
							
							// Bottom panel holding the cancel button
							Panel bottomPanel = new Panel(new PanelLayout(4));
							bottomPanel.getStyle().setBorder(Border.blank());
																														
							cancel = new MenuItem(cmdCancel);
							
							cancel.setFocusable(false);
							// The cancel button is created hidden and unfocusable, so the user can
							// reach it only if it is made visible later.
							cancel.setVisible(false);
							cancel.getFocusStyle().setBorderWidth(1);
							cancel.setMargin(4);
							bottomPanel.add(cancel);

						c.getStyle().setForeground(0xe7e2e2);
						c.getStyle().setBorder(Border.blank());							
					
						this.popup.add("South", bottomPanel);						
						this.popup.getTitleBar().getStyle().setForeground(0xffffff);
						this.popup.getTitleBar().getStyle().setBorder(Border.blank());
						label.getStyle().setForeground(0xffffff);
						bottomPanel.getStyle().setBgTransparency(0x64);
						bottomPanel.getStyle().setForeground(0xe7e2e2);
																			
						cancel.addListener(new ResetOnActionListener(this));
					 } catch (IOException e) {
						 e.printStackTrace();
					 }
				 }
			} else {
				this.dismiss();
			}
		}
				
		// Shows only when asked to, not already showing, and the screen was built; the result of
		// popup.show is returned to the caller.
		if (visible && !showing && this.popup != null)
		{
			showing = true;
			pending = false;			
			return this.popup.show("Center", true);	
		}
		
		showing = false;
		pending = false;
		return null;
	}
	
	final void dismiss()
	{
		if (this.popup != null)
		{
			this.popup.dispose();
			this.popup = null;
		}
	}
	
	public final boolean isShowing() { return showing; }	
	/**
	 * The flag argument is ignored: showing is always cleared and false is returned.
	 */
	static boolean resetShowing(WaitPopup popup, boolean flag) { popup.showing = false; return false; }

	/**
	 * Leaves resources and style null, but show(true) reads fonts from resources, so only the
	 * other constructor supports showing.
	 */
	public WaitPopup() { }
		
	public static boolean isLocationSupported()
	{
		try
		{
			String version;
			// True only when the microedition.location.version system property is set and
			// non-empty; any exception is printed and gives false.
			if ((version = System.getProperty("microedition.location.version")) != null && !version.equals(""))
			{
				return true;
			} 
		} catch (Exception e) {
			e.printStackTrace();
		}
	
		return false;
	}	
}
