/*
 * Builds the application's main menu and routes the user from it to the map, search, favorites,
 * GPS and info screens. launchWithResources runs once: it creates the shared home, back and exit
 * commands and the wait popup, calls initContent, then builds a search bar, a scrollable category
 * list and one button per map screen. buttonMap links each button to its screen; displayed holds
 * the screen currently shown and menuScreen the menu being shown. actionPerformed handles command
 * codes 1 (exit), 3 (home) and 4 (back). Most entry points check AppConfig.loggedOn first and
 * defer the work through startWithDelay when it is false, and paid features also need
 * AppFlags.debugMode.
 */
package unnamed;

import com.telrinex.main.AppConfig;
import com.telrinex.main.AppInfo;
import com.telrinex.main.TelriNexMainMenu;

import java.io.InputStream;
import java.util.Hashtable;

/**
 * Base class of the main menu: builds the main menu screen with its category buttons
 * and commands, and opens the sub screens.
 */
public abstract class MainMenuBase extends com.telrinex.main.TelriNexApplication {
    /** Screens reachable from the main menu. */
    private static BaseMapScreen[] screens;

    /** Maps the menu buttons to their screens. */
    Hashtable buttonMap = new Hashtable();

    /** Reference to the current screen being displayed. */
    private BaseMapScreen displayed;

    /** Screen shown again when going back. */
    private BaseMapScreen pending;

    /** Global MenuCommand2 objects used by multiple menu screens. */
    private MenuCommand2 exitButton;
    /**
     * Carries command code 4, which actionPerformed treats as back; addMenuItems gives it to the
     * screens of a rebuilt sub menu.
     */
    private MenuCommand2 backButton;
    /**
     * Carries command code 3, which actionPerformed treats as home; it is passed to the init of
     * every screen built here.
     */
    private MenuCommand2 homeButton;

    /** Provides the images and fonts of the application. */
    private Window session;

    /** The main menu screen. */
    private static CityList mainMenu;

    /** Reference to the current application settings. */
    private AppSettings settings = new AppSettings();

    /** Reference to the current menu screen (mainMenu or a sub menu screen). */
    private CityList menuScreen;

    /**
     * Assigned in launchWithResources and read by startWithDelay and hideWaitPopup, so both need
     * launchWithResources to have run first.
     */
    private WaitPopup waitPopup;

    /** Style provider passed to the sub screens. */
    protected RemoteApi touchListener;

    /** Address service passed to the sub screens. */
    protected RemoteQuery addressService;

    /** Map service passed to the sub screens. */
    protected ConnectionFactory mapService;

    /** Route service passed to the sub screens. */
    protected RouteService routeService;

    /** Notifier passed to the sub screens. */
    protected ResourceStore poiService;

    /**
     * Builds the server address from the base address; the result is not used.
     */
    public final void launch() {
        String urli = payload + "mobifineserver/";
    }

    /**
     * Called from launchWithResources before any screen exists, so whatever it assigns to the
     * protected service fields is in place when addMenuItems copies them into the screens.
     */
    public abstract void initContent();

    /**
     * Builds the main menu from the given application resources.
     *
     * @param resources
     *        the resources to include with this App.
     */
    public final void launchWithResources(Window resources) {
        // Load Strings
        try {
            // Set first because every icon, image and font loaded below is read from it.
            session = resources;
            String homeTitle = Strings.lookupString("menu.common.home");
            String exitTitle = Strings.lookupString("Exit");
            String backTitle = Strings.lookupString("menu.common.back");

            // The numeric codes 3, 4 and 1 are the cases that actionPerformed switches on.
            homeButton =
                new MenuCommand2(
                    homeTitle,
                    BaseSearchScreen.loadIcon("homeIco", session),
                    3);
            backButton =
                new MenuCommand2(
                    backTitle,
                    BaseSearchScreen.loadIcon("backIco", session),
                    4);
            exitButton =
                new MenuCommand2(
                    exitTitle,
                    BaseSearchScreen.loadIcon("exitIco", session),
                    1);

            // Created before initContent and before any startWithDelay call, which polls it.
            waitPopup = AudioFactory.get(session);

            initContent();

            // Kept in a static field, so the menu is shared across instances and later reused by
            // showSecondPage and the home command.
            mainMenu = new CityList();
            configureMenu(mainMenu);
            
            // addMenuItems adds its buttons to menuScreen, so it must point at the main menu
            // before that call.
            menuScreen = mainMenu;

            // make the menu item components
            String strMainCaption = Strings.lookupString("MobiFine");
            // The sixteen captions go to the Model as they are, without a string lookup.
            String[] mainCaptions =
            {
                    "Resto", "Essence", "Bank", "Pharmacie", "Hotel", "Cafe",
                    "Mosque", "Shopping", "Garage", "Doctor", "Hospital",
                    "Sport", "Culture", "Tourism", "Transport", "VieNocturne" };
            TitleBar titleBar = new TitleBar(session, mainMenu, strMainCaption);
            Model list = new Model(mainCaptions);
            list.setTitleBar(titleBar);
            list.setColumns(1);
            list.setRows(1);
            list.setScrollable(true);
            list.getStyle().setBorder(null);
            // Two listeners share the same list; each receives this object and the list.
            list.addListener(new ClickCallback(this, list));
            list.addListener(new CityListener(this, list));
            list.getStyle().setPadding(10, 10, 0, 0);
            list.getSelectedStyle().setPadding(10, 10, 0, 0);

            // Touch screens get the full large icon size, others 10 less: with a size of 60, a
            // touch screen uses 60 and a key screen 50.
            int height;
            if (ScreenInfo.getInstance().isTouchScreen()) {
                height = AppConfig.largeIconSize;
            }
            else {
                height = AppConfig.largeIconSize - 10;
            }

            Icon searchIcon = session.getImage("SearchIco2");
            int width;
            // The width follows the screen height: above 300 the icon keeps its own width, 241 to
            // 300 gives 50, and 240 or less gives 40.
            if (ScreenInfo.getInstance().getHeight() > 300) {
                width = searchIcon.getWidth();
            }
            else if (ScreenInfo.getInstance().getHeight() > 240) {
                width = 50;
            }
            else {
                width = 40;
            }

            Panel panel = new Panel(new PanelLayout(1));
            // The icon is scaled to the same width and height as the two background images set
            // below, so icon and background line up.
            MenuItem button = new MenuItem(searchIcon.createScaled(width, height));
            ScrollingText text = new ScrollingText("<" + Strings.translate("searchAround") + ">");
            text.setHandler(button);
            TelriNexMainMenu.designButton(session, button, 6, 6, 2, 4);

            button.getStyle().setBackground(session.getImage("BackSmallBut").scale(width, height));
            button.getSelectedStyle().setBackground(session.getImage("BackSmallSelBut").scale(
                width, height));

            button.setWidth(width);
            button.setHeight(height);
            button.getStyle().setBorder(Border.createEmpty());
            button.getSelectedStyle().setBorder(Border.createEmpty());
            button.getPressedStyle().setBorder(Border.createEmpty());
            
            TelriNexMainMenu.designCompo(session, text);
            // The text field takes the remaining row width: a 320-pixel screen with a 50-pixel
            // button leaves 320 - 50 - 17 = 253.
            text.setWidth(ScreenInfo.getInstance().getWidth() - width - 17);
            text.setHeight(height - 10);
            text.getStyle().setPadding(6, 6, 4, 4);
            text.getSelectedStyle().setPadding(6, 6, 4, 4);
            text.getStyle().setFont(session.getFont("Arial13Bold"));
            text.getSelectedStyle().setFont(session.getFont("Arial14Bold"));

            // A grey rounded border when idle, an orange one when selected.
            text.getStyle().setBorder(Border.createRounded(8, 8, 0x9C9B9B));
            text.getSelectedStyle().setBorder(Border.createRounded(8, 8, 0xF89828));
            
            text.setHint("abc");
            panel.add(text);
            panel.add(button);
            
            panel.getStyle().setBackground(0x4E6398);
            panel.getStyle().setAlpha(255);
            panel.getStyle().setPadding(0,0,0,0);
            mainMenu.addComponent(panel);
            text.addTickListener();

            // Focus starts in the search field, so the user can type at once.
            mainMenu.setFocused(text);
            text.setStyleName("");
            
            // The listener is given the text field so it can read the query when the button is
            // pressed.
            button.addListener(new SearchListener(this, text));
            mainMenu.addComponent(list);

            // create new screens
            BaseMapScreen mapScreen = new MyPositionScreen();
            mapScreen.init(homeButton, session, AppConfig.sessionId, this, 0xE26D06, 0x434343);

            BaseMapScreen screen1 = new SubScreen();
            screen1.init(homeButton, session, AppConfig.sessionId,this, 0xA21A36, 0x434343);

            BaseMapScreen screen2 = new ItineraryScreen();
            screen2.init(homeButton, session, AppConfig.sessionId, this, 0x9455A4, 0x434343);

            BaseMapScreen screen3 = new PoiController();
            screen3.init(homeButton, session, AppConfig.sessionId, this, 0x1983E6, 0x434343);

            // The array order sets the order of the buttons on the main menu and is reused when a
            // sub menu is rebuilt.
            screens = new BaseMapScreen[]{mapScreen, screen1, screen2, screen3};

            // On the main menu the home command serves as each screen's back command, so leaving a
            // screen returns home with code 3.
            addMenuItems(screens, homeButton);

            mainMenu.addCommand(exitButton);
            mainMenu.addCommand(exitButton);
            
            mainMenu.addCommand(new NickNameMenuItem(this, Strings.lookupString("NickNameDot"), BaseSearchScreen.loadIcon("User", session)));
            mainMenu.addCommand(new AboutMenuItem(this, Strings.lookupString("About"), BaseSearchScreen.loadIcon("helpIco", session)));
            mainMenu.addCommand(new FavoritesMenuItem(this, Strings.lookupString("MyFavorites"), BaseSearchScreen.loadIcon("menuFavorite", session)));
            mainMenu.addCommand(new SubscribeMenuItem(this, Strings.lookupString("subscribe"), BaseSearchScreen.loadIcon("subscribe", session), this));
            mainMenu.addCommand(new CommentMenuItem(this, Strings.lookupString("talkAboutFinJa"), BaseSearchScreen.loadIcon("POI_AddComment", session), this));
            // The GPS entry appears only when location is supported and the hidden flag is off;
            // refreshMenu checks the same condition.
            if (WaitPopup.isLocationSupported() && !Graphics2.isHidden()) {
                mainMenu.addCommand(new GpsMenuItem(this, Strings.lookupString("GPS"), BaseSearchScreen.loadIcon("GPS", session), this));
            }
            mainMenu.setCommandListener(this);

            // Clears the borders of every item present now; configureMenu runs a similar loop, but
            // only over the items present when it runs.
            for (int i = 0; i < mainMenu.getItemCount(); i++) {
                mainMenu.getItem(i).getStyle().setBorder(null);
                mainMenu.getItem(i).getPressedStyle().setBorder(null);
            }
            
            mainMenu.getBackdrop().getStyle().setBorder(null);

            // The logo is added only on screens wider than 300 and taller than 240, and the screen
            // height is passed as its maximum width.
            if (ScreenInfo.getInstance().getWidth() > 300 && ScreenInfo.getInstance().getHeight() > 240) {
                mainMenu.addComponent(createLogo(ScreenInfo.getInstance().getHeight()));
            }
            
            mainMenu.refresh();

            // Waits one second before the logon check; an interruption is ignored.
            try {Thread.sleep(1000);} catch (Exception e) {}
            
            // When not logged on, a logon thread is started through startWithDelay, which blocks
            // up to about five more seconds first.
            if (!AppConfig.loggedOn) {
                startWithDelay(new LogonThread(this));
            }
        }
        catch (Exception e) {
            // Any failure above is only printed, so the menu may stay partly built.
            e.printStackTrace();
        }
    }

    /**
     * Reads the configuration values from the given arguments.
     *
     * @param args
     *        configuration args
     */
    public final void launchWithArgs(String[] args) {
        // args must have at least seven entries, since index 6 is read; fewer throw
        // ArrayIndexOutOfBoundsException, and non-numeric text throws NumberFormatException.
        AppFlags.tertiaryIndex = Integer.parseInt(args[3]);
        
        String value = args[4];
        // Compared case-insensitively: "TRUE" and "True" give true, "false" gives false, and
        // anything else such as "yes" throws IllegalArgumentException.
        String lower = value.toString().toLowerCase();
        boolean enabled;
        if (lower.compareTo("true") == 0) {
            enabled = true;
        }
        else {
            if (lower.compareTo("false") != 0) {
                throw new IllegalArgumentException("Boolean value not correct : " + value);
            }
            enabled = false;
        }
        AppFlags.enabled = enabled;
        // debugMode is true only for a positive index: "2" gives true, while "0" or "-1" gives
        // false. Many screens and actions check this flag before they run.
        AppFlags.debugMode = AppFlags.tertiaryIndex > 0;
        
        // The result is not kept; the call only throws NumberFormatException when args[5] is not
        // an integer.
        Integer.parseInt(args[5]);
        
        // Read last, so it is set only when every earlier argument parsed without error.
        AppConfig.backupUrl =  args[6];
    }

    /**
     * Applies the shared look to a menu: empty borders on the top bar, soft buttons, menu and
     * title, layout 2, title alignment 4 and zero padding on the title and content. Callers run
     * the item border loop again after adding their own commands.
     */
    private void configureMenu(CityList cityList) {
        cityList.setComponentFactory(new FocusPanel(this.session));
        cityList.getTopBar().getStyle().setBorder(Border.createEmpty());
        cityList.setLayout(new PanelLayout(2));
        cityList.getSoftButtonArea().getStyle().setBorder(Border.createEmpty());
        cityList.getTitleBar().setAlignment(4);
        cityList.getTitleBar().getStyle().setBorder(Border.createEmpty());
        cityList.setComponentFactory(new FocusPanel(this.session));
        for (int i = 0; i < cityList.getItemCount(); i++) {
            cityList.getItem(i).getStyle().setBorder(null);
            cityList.getItem(i).getPressedStyle().setBorder(null);
        }
        cityList.getBackdrop().getStyle().setBorder(null);
        cityList.getMenuStyle().setBorder(Border.createEmpty());
        cityList.getTopBar().getStyle().setBorder(Border.createEmpty());
        cityList.getTitleBar().getStyle().setPadding(0, 0, 0, 0);
        cityList.getContentPane().getStyle().setPadding(0, 0, 0, 0);
    }

    /**
     * Adds a button for each screen to the current menu screen.
     *
     * @param menu
     *        the screens to add buttons for
     * @param back
     *        the back menu command
     */
    private void addMenuItems(BaseMapScreen[] menu, MenuCommand2 back) {
        // One listener instance serves every button; buttonMap links each button to its screen.
        ItemSelectListener selectListener = new ItemSelectListener(this);

        for (int i = 0; i < menu.length; ++i) {
            // Sets the static phone number from AppConfig.userId, so every screen sees the current
            // user id.
            BaseMapScreen.setPhoneNumber(AppConfig.userId);
            menu[i].setBackButton(back);
            menu[i].setAddressService(addressService);
            menu[i].setStyleProvider(touchListener);
            menu[i].setRouteService(routeService);
            menu[i].setPoiService(poiService);
            menu[i].setMapService(mapService);

            // The screen id is the string key for the label and also the prefix of the icon name:
            // an id "X" loads the image "XIco".
            String title = menu[i].getScreenId();
            MenuItem button = new MenuItem(Strings.lookupString(title));
            button.setTextPosition(3);
            Icon icon = session.getImage(menu[i].getScreenId() + "Ico");
            
            // Below 220 pixels of height the icon is shrunk to 70 percent, truncated: a 60x60 icon
            // becomes 42x42.
            if (ScreenInfo.getInstance().getHeight() < 220) {
                icon = icon.scale((int) (icon.getWidth() * 0.7), (int) (icon.getHeight() * 0.7));
            }
            button.setIcon(icon);
            button.getStyle().setPadding(5, 5, 10, 10);
            button.getSelectedStyle().setPadding(5, 5, 10, 10);
            button.getPressedStyle().setPadding(5, 5, 10, 10);
            
            // Screens taller than 300 use 15 point fonts and 17 when selected; smaller ones use 13
            // and 15.
            if (ScreenInfo.getInstance().getHeight() > 300) {
                button.getStyle().setFont(session.getFont("Arial15Bold"));
                button.getPressedStyle().setFont(session.getFont("Arial15Bold"));
                button.getSelectedStyle().setFont(session.getFont("Arial17Bold"));
            }
            else {
                button.getStyle().setFont(session.getFont("Arial13Bold"));                
                button.getPressedStyle().setFont(session.getFont("Arial13Bold"));

                button.getSelectedStyle().setFont(session.getFont("Arial15Bold"));
            }
            
            button.getSelectedStyle().setBorderWidth(1);
            button.addListener(selectListener);
            // Buttons go to menuScreen rather than to a parameter, so callers must point
            // menuScreen at the target menu first.
            menuScreen.addComponent(button);
            // The key is the button object itself.
            buttonMap.put(button, menu[i]);
        }
    }

    /**
     * Joins /logo.png, scaled to 100x100, and /logo_IAM.png side by side on a white canvas and
     * shrinks the result to fit. Callers pass the screen height, or the height minus 50, as
     * maxWidth.
     */
    private Widget createLogo(int maxWidth) {
        Icon logo = null;
        try {
            InputStream is = getClass().getResourceAsStream("/logo.png");
            Icon base = Icon.load(is).scale(100, 100);
            is.close();

            is = getClass().getResourceAsStream("/logo_IAM.png");
            Icon iam = Icon.load(is);
            is.close();

            // The canvas is as tall as the 100-pixel base, so any part of the second image taller
            // than 100 falls outside it.
            int width = base.getWidth() + iam.getWidth();
            int height = base.getHeight();
            logo = Icon.create(width, height, 0xFFFFFFFF);
            Graphics2 g = logo.getGraphics();
            g.drawImage(base, 0, 0);
            // The second image is centred vertically in 100 pixels: a 40-pixel-tall image is drawn
            // at y = 30.
            g.drawImage(iam, base.getWidth(), (100 - iam.getHeight()) / 2);

            // Scales in proportion: a 300x100 logo with a maximum of 240 becomes 240x80.
            if (logo.getWidth() > maxWidth) {
                int h = logo.getHeight() * maxWidth / logo.getWidth();
                logo = logo.scale(maxWidth, h);
            }
        }
        catch (Exception e) {
            // On failure the logo stays null, or unscaled if the error came late, and is still
            // wrapped in the label.
            e.printStackTrace();
        }
        TextLabel logoLabel = new TextLabel(logo);
        logoLabel.setAlignment(4);
        return logoLabel;
    }

    /**
     * Without debugMode it shows the recharge message and goes to login. With debugMode and
     * firstTime false it shows the lines of /pageName.txt in a MessagePage. Otherwise, or when
     * that file can't be read, it opens the editor with firstTime passed as freeText.
     */
    private void showText(String pageName, boolean firstTime) {
        if (AppFlags.debugMode) {
            if (!firstTime) {
                Panel panel = new Panel();
                panel.getStyle().setBgTransparency(0);
                panel.setFocusable(true);
                String[] index;
                try {
                    // getResourceAsStream returns null for a missing file, and the read below then
                    // throws; the catch turns this into a null index, which sends the flow to
                    // showEditor.
                    InputStream resourceAsStream = getClass().getResourceAsStream("/" +
                        pageName + ".txt");
                    StringBuffer c = new StringBuffer();
                    // Each byte read is appended as one char.
                    for (int b; (b = resourceAsStream.read()) != -1;) {
                        c.append((char) b);
                    }
                    resourceAsStream.close();
                    index = ResponseParser.split(c.toString(), "\n");
                }
                catch (Exception e) {
                    index = null;
                }
                if (index != null) {
                    MessagePage mapScreen = new MessagePage(index, "", pageName);
                    mapScreen.init(this.homeButton, this.session, AppConfig.sessionId, this,
                        0x1983E6, 0x1983E6);
                    mapScreen.onInit();
                    displayed = mapScreen;
                    return;
                }
            }
            showEditor(pageName, firstTime, "");
        }
        else {
            Dialog dialog = new Dialog(this.session);
            dialog.showDelayedMessage(Strings.lookupString("rechargeAccount"));
            showLogin(this);
        }
    }

    /**
     * Builds a fresh PoiController with the shared services, runs search with the trimmed input
     * and then performSearch with the trimmed message, and makes it the displayed screen. The
     * screen shown before is replaced without being disposed.
     */
    public final void showEditor(String input, boolean freeText, String poimessage) {
        PoiController controller = new PoiController();
        controller.init(homeButton, session, AppConfig.sessionId, this, 0x63B2, 0x434343);
        PoiController.setUserId(AppConfig.userId);
        controller.setAddressService(addressService);
        controller.setRouteService(routeService);
        controller.setMapService(mapService);
        controller.setPoiService(poiService);
        controller.setStyleProvider(touchListener);
        // Null arguments are passed on unchanged, without trimming.
        if (input != null) {
            input = input.trim();
        }
        if (poimessage != null) {
            poimessage = poimessage.trim();
        }
        controller.search(input, freeText);
        controller.performSearch(poimessage);
        displayed = controller;
    }

    /**
     * Opens a PoiController in favorites mode filled from PiRow.loadAll. A load failure is only
     * printed, and the controller still becomes the displayed screen.
     */
    private void showInputPanel() {
        if (AppFlags.debugMode) {
            PoiController iHungryController = new PoiController();
            iHungryController.init(homeButton, session, AppConfig.sessionId, this, 0x63B2, 0x434343);
            PoiController.setUserId(AppConfig.userId);
            iHungryController.setAddressService(addressService);
            iHungryController.setRouteService(routeService);
            iHungryController.setMapService(mapService);
            iHungryController.setPoiService(poiService);
            iHungryController.setStyleProvider(touchListener);
            iHungryController.setFavoritesMode(true);
            try {
                VectorListModel favorites = new VectorListModel(PiRow.loadAll());
                favorites.addListener(KeyboardListener.getInstance());
                iHungryController.setPoiList(favorites);
                iHungryController.showPoiList();
            }
            catch (Exception e) {
                e.printStackTrace();
            }
            displayed = iHungryController;
        }
        else {
            Dialog errorDialog = new Dialog(this.session);
            errorDialog.showDelayedMessage(Strings.lookupString("rechargeAccount"));
            showLogin(this);
        }
    }

    /**
     * The given menu, not necessarily this one, is passed to the panel as its owner.
     */
    final void showGpsPanel(MainMenuBase menuBase) {
        BaseMapScreen gpsPanel;
        (gpsPanel = new GpsPanel()).init(homeButton, session, AppConfig.sessionId, menuBase, 0xE26D06, 0xE26D06);
        gpsPanel.onInit();
        displayed = gpsPanel;
    }

    /**
     * When not logged on, a thread logs on and then shows the page; otherwise the search result
     * page opens at once.
     */
    private void showLogin(MainMenuBase backMenu) {
        if (!AppConfig.loggedOn) {
            startWithDelay(new LogOnAndShowThread(this, backMenu));
        }
        else {
            showSecondPage(backMenu);
        }
    }

    final void showSecondPage(MainMenuBase backMenu) {
        SearchResultScreen search = new SearchResultScreen();
        search.init(this.homeButton, this.session, AppConfig.sessionId, backMenu, 0x1983E6,
            0x434343);
        search.setStyleProvider(touchListener);
        // The search panel is styled against the shared main menu, whichever menu is current.
        search.styleSearchPanel(mainMenu);
        search.onInit();
        displayed = search;
    }

    public void actionPerformed(ActionEvent e) {
        MenuCommand2 command = e.getCommand();
        
        // Codes come from the commands built in launchWithResources: 1 exit, 3 home, 4 back.
        // Commands with any other code are ignored.
        switch (command.getCode()) {
            case 1:
                AppConfig.mainMenu.exitApplication();
                break;
            case 3:
                // menuScreen must be reset to the main menu before refreshMenu, which sizes and
                // refreshes menuScreen.
                menuScreen = mainMenu;
                if (displayed != null) {
                    displayed.dispose();
                }
                refreshMenu();
                // Asks the VM to collect the disposed screen's memory.
                System.gc();
                System.gc();
                break;
            case 4: {
                // The cast throws ClassCastException when pending holds a screen of another type;
                // a null pending passes the cast.
                displayed = pending;
                SubMenuScreen subMenuScreen = (SubMenuScreen) displayed;

                // A new sub menu is built on each back command, and its screens get backButton so
                // they offer code 4.
                CityList menu = new CityList();
                menuScreen = menu;
                configureMenu(menu);
                addMenuItems(screens, backButton);
                menuScreen.addCommand(homeButton);
                menuScreen.addCommand(homeButton);
                menuScreen.setCommandListener(this);
                for (int i = 0; i < menuScreen.getItemCount(); i++) {
                    menuScreen.getItem(i).getStyle().setBorder(null);
                    menuScreen.getItem(i).getPressedStyle().setBorder(null);
                }
                menuScreen.getBackdrop().getStyle().setBorder(null);

                refreshMenu();
                break;
            }
            default:
                break;
        }
    }

    /**
     * Clears the sound listeners when GPS is available (the same condition as the GPS menu entry),
     * stops the displayed screen's loader, then resizes menuScreen to the settings size and
     * refreshes it.
     */
    private void refreshMenu() {
        if (WaitPopup.isLocationSupported() && !Graphics2.isHidden()) {
            Sound provider = Sound.getInstance();
            if (provider != null) {
                provider.clearListeners();
            }
        }
        if (displayed != null) {
            displayed.stopLoader();
        }
        menuScreen.setSize(AppSettings.getWidth(), AppSettings.getHeight());
        menuScreen.refresh();
    }

    private void handleAction(ActionListener a) {
        // displayed must be set before this runs. The screen starts if it is loading or debugMode
        // is on; otherwise the recharge message and login are shown.
        if (this.displayed.isLoading() || AppFlags.debugMode) {
            // Only screens opened from a rebuilt sub menu get the extra back command.
            if (menuScreen != mainMenu) {
                displayed.setExtraButton(backButton);
            }
            displayed.start(homeButton, a);
        }
        else {
            Dialog errorDialog = new Dialog(this.session);
            errorDialog.showDelayedMessage(Strings.lookupString("rechargeAccount"));
            showLogin(this);
        }
    }

    /**
     * Displays a dialog with the logo and the version.
     */
    final void showAbout() {
        TextLabel title = new TextLabel(Strings.lookupString("MobiFine"));
        title.setAlignment(4);
        
        String versionText = "Version : " + AppInfo.version;
        TextLabel version = new TextLabel(versionText);
        version.setAlignment(4);

        // The dialog can be neither closed nor resized; its single cancel command dismisses it.
        AboutDialog about = new AboutDialog(Strings.translate("ForMoreInfo"));
        about.setCloseable(false);
        about.setResizable(false);
        
        about.getStyle().setBorder(Border.createEmpty());
        about.getFocusStyle().setBorder(Border.createEmpty());
        int padding = 4;
        about.getStyle().setPadding(padding);
        about.getFocusStyle().setPadding(padding);
        Panel panel = new Panel(new PanelLayout(2));
        // The logo may be as wide as the screen height minus 50.
        panel.add(createLogo(ScreenInfo.getInstance().getHeight() - 50));
        panel.add(version);
        panel.setVisible(true);
        
        (new Dialog(session)).buildFrame(new MenuCommand2[] {new MenuCommand2(Strings.translate("cancel"))}, panel).show("Center", true);
    }

    protected final void hideWaitPopup() {
        waitPopup.show(false);
    }

    /**
     * Starts a ShutdownThread, then makes five checks; each check that finds the popup hidden
     * sleeps one second, so the caller blocks between 0 and about 5 seconds before the given
     * thread starts. Any exception during the wait is ignored and the thread still starts.
     */
    protected final void startWithDelay(Thread runnable) {
        (new ShutdownThread(this)).start();
        try {
            // wait up to five times one second while the popup is not showing
            for (int i = 0; i < 5; i++) {
                if (!waitPopup.isShowing()) {
                    Thread.sleep(1000L);
                }
            }
        }
        catch (Exception e) {
        }
        runnable.start();
    }

    /**
     * Package-level static accessors below give helper classes access to this object's private
     * state and methods.
     */
    static Window getResources(MainMenuBase base) {
        return base.session;
    }

    /**
     * When not logged on, the page opens later from an OpenPageAction thread; otherwise it opens
     * at once.
     */
    static void openPage(MainMenuBase mainMenuBase, String title, boolean freeText) {
        if (!AppConfig.loggedOn) {
            mainMenuBase.startWithDelay(new OpenPageAction(mainMenuBase, title, freeText));
        }
        else {
            mainMenuBase.showText(title, freeText);
        }
    }

    static WaitPopup getWaitPopup(MainMenuBase base) {
        return base.waitPopup;
    }

    /**
     * Does nothing unless logged on. Otherwise it shows a dialog with a hint, a text field and a
     * validate button.
     */
    static void showNicknameDialog(MainMenuBase base) {
        if (AppConfig.loggedOn) {
            Panel panel = new Panel(new PanelLayout(2));

            TextField nicknameField = new TextField();
            MenuItem validButton = new MenuItem(Strings.lookupString("Valid"), base.session.getIcon("Valid_But"));
            TelriNexMainMenu.designButton(base.session, validButton, 10, 5, 30, 30);
            TelriNexMainMenu.designCompo(base.session, nicknameField);

            panel.add(new TextLabel("(" + Strings.lookupString("3Chars") + ")"));
            panel.add(nicknameField);
            panel.add(validButton);

            Dialog dialog = new Dialog(base.session);
            Screen frame = Dialog.buildFrame(new MenuCommand2[] {new MenuCommand2(Strings.lookupString("cancel"))}, panel);
            frame.setTitle(Strings.translate("NickNameDot"));
            // The action receives the field and the frame so it can read the nickname and close
            // the dialog.
            validButton.addListener(new ValidateAction(base, nicknameField, frame));
            frame.show("Center", true);

        }
    }

    /**
     * When not logged on, a LogOnThread is started; otherwise the favorites panel opens at once.
     */
    static void showRegistration(MainMenuBase mainMenuBase) {
        if (!AppConfig.loggedOn) {
            mainMenuBase.startWithDelay(new LogOnThread(mainMenuBase));
        }
        else {
            mainMenuBase.showInputPanel();
        }
    }

    static void showLoginFor(MainMenuBase mainMenuBase, MainMenuBase backMenu) {
        mainMenuBase.showLogin(backMenu);
    }

    /**
     * The screen receives this object's home command and resources but uses backMenu as its owner.
     */
    static void showTalkAboutScreen(MainMenuBase mainMenuBase, MainMenuBase backMenu) {
        TalkAboutScreen subScreen;
        (subScreen = new TalkAboutScreen()).init(mainMenuBase.homeButton, mainMenuBase.session, AppConfig.sessionId, backMenu, 0xE26D06, 0xE26D06);
        subScreen.setStyleProvider(mainMenuBase.touchListener);
        subScreen.onInit();
        mainMenuBase.displayed = subScreen;
    }

    /**
     * Returns the thread without starting it; the caller decides when it runs.
     */
    static Thread createStartThread(MainMenuBase mainMenuBase) {
        return new LogonThread(mainMenuBase);
    }

    static void showPage(MainMenuBase mainMenuBase, String title, boolean freeText) {
        mainMenuBase.showText(title, freeText);
    }

    static void showInput(MainMenuBase mainMenuBase) {
        mainMenuBase.showInputPanel();
    }

    static void handleActionFor(MainMenuBase mainMenuBase, ActionListener actionListener) {
        mainMenuBase.handleAction(actionListener);
    }

    /**
     * Returns the screen it was given, so the call can be used inline.
     */
    static BaseMapScreen setCurrentScreen(MainMenuBase mainMenuBase, BaseMapScreen baseMapScreen) {
        mainMenuBase.displayed = baseMapScreen;
        return baseMapScreen;
    }

    /**
     * Same login gate as openPage: a thread logs on and then runs the action, or the action runs
     * at once when already logged on.
     */
    static void handleActionDeferred(MainMenuBase base, ActionListener a) {
        if (!AppConfig.loggedOn) {
            base.startWithDelay(new LogOnAndRunThread(base, a));            
        }
        else {
            base.handleAction(a);
        }
    }

    /**
     * Needs launchWithResources to have run, since hideWaitPopup uses the wait popup it creates.
     */
    protected void reset() {
        hideWaitPopup();
    }
}
