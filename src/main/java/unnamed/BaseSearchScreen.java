/*
 * Shared plumbing for search screens, built around one wait popup and one worker thread. init
 * stores the target command, resources, session id and listener, and creates the dialog and the
 * popup, so it must run before any method that touches wp or resources. createScreen and
 * configureList build and style screens and lists, and buildSearchBar adds a filtering text field.
 * Background work goes through startThread, which starts a RouteThread, waits briefly for the
 * popup and then starts the caller's thread; stopThread, hideWaitPopup, clearScreen, hideProgress
 * and close each call wp.show(false).
 */
package unnamed;

import java.io.InputStream;

import javax.microedition.io.Connector;
import javax.microedition.io.HttpConnection;

public class BaseSearchScreen {
	
	/**
	 * Translated "Find" text in angle brackets; it is placed, centered, in each new search field
	 * as placeholder text.
	 */
	public static String findLabel = "<" + Strings.translate("Find") + ">";	
	
	protected Dialog theDialog;
	protected FilteredList items;
	protected Thread worker;
	protected MenuCommand2 target;
	protected Window resources;
	protected Ticker theme = Transition.create(1, false, 300);
	protected WaitPopup wp;
	protected ActionListener listenerTarget;
	protected CityList parentScreen = null;
	/**
	 * Set back to false by startThread each time a new worker is started.
	 */
	protected boolean isBusy;
	protected String sessionId;	

	public final void init(MenuCommand2 targetCommand, Window resources, String sessionId, ActionListener targetListener) {
		this.target = targetCommand;
		this.resources = resources;
		this.sessionId = sessionId;
		theDialog = new Dialog(this.resources);
		wp = AudioFactory.get(this.resources);
		listenerTarget = targetListener;
	}

	public static Icon loadIcon(String name, Window resources)
	{
		// Scale the icon down unless the screen is high resolution
		if (ScreenInfo.getInstance().isLargeScreen())
		{
			return resources.getIcon(name);
		} else {
			return resources.getIcon(name).scale(20, 20);
		}
	}

	/**
	 * The cast to CityListImpl throws for any other parent type; that exception is caught and
	 * printed, so the list is still returned with the shared settings applied. With a null parent,
	 * applyModel is skipped.
	 */
	protected static Model configureList(Model list, ComponentFactory factory, CityList parent)
	{
		list.setScrollable(true);
		list.setRenderer(factory);
		list.getStyle().setBorder(null);
		list.setColumns(1);
		list.setSelectable(false);
		list.setFocusable(false);						
	
		try
		{ 
			if (parent != null) 
			{
				CityListImpl list1 = (CityListImpl) parent;				
				list1.applyModel(list);
			} 
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		return list;
	}
	
	protected final Panel buildSearchBar(FilteredList ls, CityList parent) {
		return buildSearchBarWithColors(ls, parent, 0xb3b3b3, 0xb3b3b3);
	}	

	/**
	 * Builds a panel holding a 24x24 search icon and a text field that starts as findLabel
	 * centered. The field gets a TextHandler for the placeholder and a TextChangeListener that
	 * filters ls. parent must be non-null, because its status bar is read before anything else.
	 */
	private Panel buildSearchBarWithColors(FilteredList ls, CityList parent, int backgroundColor, int foregroundColor) {
		parent.getStatusBar().setPadding(0, 0, 0, 0);
		
		Panel c = new Panel(new PanelLayout(1));
		c.getStyle().setForeground(0xb3b3b3);
		c.getStyle().setPadding(0, 0, 0, 0);
		
		TextLabel l = new TextLabel(resources.getIcon("SearchIco").createScaled(24,24));
		l.getStyle().setForeground(0xb3b3b3);
		l.getStyle().setPadding(0, 0, 0, 0);
		
		final TextField searchField = new TextField("");
		
		String find = findLabel;
		
		BaseSearchScreen.centerText(searchField, find);
		searchField.addListener(new TextHandler(searchField, find));
		
		searchField.setHint("abc");
		searchField.getStyle().setPadding(0, 0, 0, 0);
		searchField.getFocusStyle().setPadding(0, 0, 0, 0);
		searchField.setWidth(ScreenInfo.getInstance().getWidth()-25);
		searchField.getStyle().setForeground(0xb3b3b3);
		searchField.getStyle().setBackground(0xffffff);
		searchField.getStyle().setBorder(Border.none());		
		searchField.getFocusStyle().setForeground(0xffffff);
		searchField.getFocusStyle().setBackground(0xb3b3b3);
		
		searchField.addListener(new TextChangeListener(this, searchField, ls));
				
		c.add(l);
		c.add(searchField);
		
		try
		{ 
			((CityListImpl) parent).addSearchField(searchField);
		} catch (Exception e) { /* Screens without search field support are ignored */ }
		
		return c;
	}

	/**
	 * Pads the text with leading spaces so that it sits near the middle. For example, a 200 px
	 * field, 40 px of text and 4 px spaces give (200-40)/(4*2) = 20 spaces, which is half the 160
	 * px of free room. When the text is wider than the field, the count is negative and no padding
	 * is added.
	 */
	public static void centerText(TextField searchField, String myText)
	{
		int spaceWidth;
		
		Font fm = searchField.getStyle().getFont();
		
		spaceWidth = fm.stringWidth(" ");
		int myWidth = fm.stringWidth(myText);
		
		int spaces = (searchField.getWidth() - myWidth)/(spaceWidth * 2); // divide by 2 to center the text...
		
		String myPadding = "";
		
		for (int x = 0; x < spaces; x++)
		{
			myPadding = myPadding + " ";
		}
		
		// Padding is applied only while the field still holds the bare placeholder, so text the
		// user has typed is never overwritten.
		if (searchField.getText().trim().equals(myText))
		{
			searchField.setText(myPadding + myText);
		}
	}

	protected void styleButton(MenuItem lab)
	{
		lab.setMargin(4);
		lab.getStyle().setBorder(Border.createRound(4, 4, Color.themeColor));
	}

	/**
	 * Gives the normal, focused and pressed styles the same padding, so the button keeps its size
	 * when its state changes.
	 */
	protected void styleButtonInsets(MenuItem lab, int x, int y, int offsetX, int offsetY)
	{
		styleButton(lab);
		lab.getStyle().setPadding(x, 5, offsetX, offsetY);
		lab.getFocusStyle().setPadding(x, 5, offsetX, offsetY);
		lab.getPressedStyle().setPadding(x, 5, offsetX, offsetY);
	}

	/**
	 * On a root screen the target command is both a menu command and the back command, so pressing
	 * back fires target.
	 */
	protected final CityList createScreen(String titleText, boolean isRoot)
	{
		CityListImpl mainScreen = new CityListImpl(titleText);

		mainScreen.setFactory(new FocusPanel(resources));
		mainScreen.setExitTransition(Transition.create(1, false, 300));
		mainScreen.setEntryTransition(Transition.create(1, true, 300));
		
		if (isRoot)
		{
			mainScreen.addCommand(target);
			mainScreen.setBackCommand(target);		
		}
		
		mainScreen.addListener(listenerTarget);
		return mainScreen;
	}

	/**
	 * Appends AppConfig.apn to the URL and asks for a PNG. Any failure, including a connection
	 * that is not HTTP and fails the cast, is printed and replaced by the "helpIco" resource, so
	 * the method does not return null because of a load error.
	 */
	protected final Icon loadRemoteIcon(String name)
	{
		Icon locIcon = null;

		try
		{		

			HttpConnection hc = (HttpConnection) (Connector.open(name + com.telrinex.main.AppConfig.apn));
			hc.setRequestProperty("Accept", "image/png");

			InputStream stream = hc.openInputStream();

			locIcon = Icon.load(stream); 

			stream.close();
			hc.close();
		} catch (Exception e) {
			e.printStackTrace();
			locIcon = resources.getIcon("helpIco");
		}

		return locIcon;
	}

	protected final void hideWaitPopup()
	{		
		this.wp.show(false);
	}

	/**
	 * The popup is hidden before the thread is interrupted. For thread classes that override
	 * interrupt, such as SearchRequestThread, this sets a flag on their owner and does not
	 * interrupt the thread itself.
	 */
	protected final void stopThread(Thread thread)
	{
		this.wp.show(false);
		
		try
		{
			thread.interrupt();
		} catch (Exception e) { /* ignore */ }
	}

	/**
	 * If the previous worker is still alive, the call returns at once and the given thread is
	 * never started, so a new request made during running work is dropped.
	 */
	protected final void startThread(Thread thread)
	{		
		if (worker != null && worker.isAlive())
			return;
		
		isBusy = false;
	    worker = new RouteThread(this, thread);
        worker.start();         
        
        // Wait up to 5 seconds for the wait popup to show before starting the thread
        try
        {
        	// Each pass sleeps one second only while the popup is not yet showing; once it shows,
        	// the remaining passes end at once, so the total wait is between 0 and 5 seconds.
        	for (int x = 0; x < 5; x++)
	        {
	            if (!this.wp.isShowing())
	            {
	            	Thread.sleep(1000);	            	
	            }        	        	
	        } 
        } catch (Exception e) { /* ignore */ }
        
        thread.start();
	}

	protected final void restartThread(Thread thread)
	{
		startThread(thread);
	}

	/**
	 * Without the popup, the thread starts directly: no RouteThread is created and the
	 * alive-worker check is skipped.
	 */
	protected final void startThreadOptionally(Thread thread, boolean withWaitPopup)
	{
		if (withWaitPopup)
		{
			startThread(thread);
		} else {
			thread.start();
		}
	}

	protected void clearScreen()
	{
		hideWaitPopup();
	}

	protected void hideProgress()
	{
		hideWaitPopup();
	}

	protected Icon loadImage(String url)
	{
		return loadRemoteIcon(url);
	}

	protected void close()
	{
		hideWaitPopup();
	}
}
