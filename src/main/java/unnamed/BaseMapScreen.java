/*
 * Base for screens that search addresses and show a map, built on injected remote services for
 * completion, map, route, points of interest and style. Either init or start must run first,
 * because they build the screen builder, audio helper and dialog that later methods use; start
 * then calls the subclass's onInit. The address form and the filtered list screens edit the shared
 * address, and onAddressValidated hands it on to onLocationChanged. fetchMapData and
 * fetchMapViewData ask the map service for data by search text, phone, coordinates or the map's
 * last point, and the isBusy flag can make that result be thrown away. A single tile loader thread
 * is tracked so stopLoader and dispose can interrupt it. The static accessors at the end let
 * helper classes read and set inherited state.
 */
package unnamed;

import com.telrinex.main.AppConfig;

/**
 * Abstract base class for map-related screens that manage users' address
 * searches.
 *
 * Controls parts UI, such as map panels, addresses lists and search forms,
 * and also manages the requests needed to query search data and
 * update visuals.
 */
public abstract class BaseMapScreen extends BaseSearchScreen {
  // Lookup info provider, gives information about search results.
  private RemoteQuery addressService;
  // Map info provider, gives information about map tiles and features.
  private ConnectionFactory mapService;
  // Provides additional map queries, used to find a path between two points.
  private RouteService routeService;

  /**
   * Set through setPoiService and only read back through getPoiService in this class.
   */
  private ResourceStore poiService;
  private RemoteApi styleProvider;

  /**
   * Static, so one value is shared by all screens; setPhoneNumber and setUserId write it and
   * fetchMapData can take it as its phone argument.
   */
  protected static long phoneNumber;
  /**
   * dispose resets this to the empty string, not to null.
   */
  protected Object lastResult;
  /**
   * Current search address. It starts empty, getCurrentLocation can replace it, and dispose clears
   * it. Its city and street set the form button labels, and a blank city blocks validation.
   */
  protected Address address;

  protected int themeColor;
  protected int secondaryColor;

  // Instances of core classes used to display map bits.
  protected CityList mainPanel;
  /**
   * Rebuilt by both init and start; MapLoadThread2 calls create() on it to get mainPanel.
   */
  protected ScreenBuilder mapView;
  /**
   * fetchMapViewData reads its last X and Y as latitude and longitude, so it must be set before
   * that call; dispose resets its image and nulls it.
   */
  protected MapView mapLayer;

  protected ServiceResponse mapData;

  /**
   * The one tile loader tracked; startMapLoad replaces it and stopLoader interrupts and clears it.
   */
  private Thread loaderThread;

  /**
   * Sent with x and y in the coordinate branch of fetchMapData; ClearSelectionButton resets it to
   * "None".
   */
  protected String selectedMode = "None";

  /**
   * Final, so it is looked up once in the constructor and reused for every back command built in
   * showAddressList.
   */
  protected final String backLabel;

  /**
   * Index of the radio chosen at the last validation (0 for the position radio, 1 for the address
   * radio), restored when the form is rebuilt.
   */
  private int searchMode;
  /**
   * Set from the map response in MapLoadThread2, which offers zoom-out below 9 and zoom-in above
   * 0.
   */
  protected int zoomLevel;
  public boolean needsRefresh;
  private MenuCommand2 backButton;
  protected MenuCommand2 extraButton;

  private String title;

  protected boolean ready;
  private boolean loading;

  protected String fontNormal;
  protected String fontBold;
  private String zoomInLabel;
  private String zoomOutLabel;
  protected String key;

  /**
   * Initializes unset fields of the base map screen.
   */
  public BaseMapScreen() {
    this.title = null;
    this.searchMode = 0;
    this.lastResult = null;
    this.address = new Address();

    this.loading = false;
    this.fontNormal = "Arial12";
    this.fontBold = "Arial14Bold";

    Strings.lookupString("TheMap");
    this.backLabel = Strings.lookupString("menu.common.back");
    Strings.lookupString("menu.common.select");
    this.zoomInLabel = Strings.lookupString("menu.common.zoom.in");
    this.zoomOutLabel = Strings.lookupString("menu.common.zoom.out");

    this.extraButton = null;
    this.needsRefresh = false;

    this.ready = false;
  }

  public final void setKey(String value) {
    this.key = value;
  }

  public final void setBackButton(MenuCommand2 command) {
    this.backButton = command;
  }

  public final void setExtraButton(MenuCommand2 command) {
    this.extraButton = command;
  }

  public final void setAddressService(RemoteQuery addressService) {
    this.addressService = addressService;
  }

  public final void setMapService(ConnectionFactory mapService) {
    this.mapService = mapService;
  }

  public final void setRouteService(RouteService service) {
    this.routeService = service;
  }

  public final void setPoiService(ResourceStore poiService) {
    this.poiService = poiService;
  }

  public final void setStyleProvider(RemoteApi style) {
    this.styleProvider = style;
  }

  public final boolean isLoading() {
    return this.loading;
  }

  public final void stopLoading(boolean value) {
    this.loading = false;
  }

  public final RemoteQuery getAddressService() {
    return this.addressService;
  }

  public final ConnectionFactory getMapService() {
    return this.mapService;
  }

  public final RouteService getRouteService() {
    return this.routeService;
  }

  public final ResourceStore getPoiService() {
    return this.poiService;
  }

  public final RemoteApi getStyleProvider() {
    return this.styleProvider;
  }

  public final String getTitle() {
    return this.title;
  }

  public final void setTitle(String value) {
    this.title = value;
  }

  /**
   * createScreen builds the panel, with showHeader passed through. Borders are then removed from
   * the title area, title bar, each soft button in its normal and pressed style, the soft button
   * area, the menu and the content pane. A FocusPanel built from resources becomes its factory.
   */
  protected final CityList buildMapPanel(String title, boolean showHeader) {
    CityList panel = this.createScreen(title, showHeader);
    panel.getTitleArea().getStyle().setBorder(Border.createEmpty());
    panel.getTitleBar().setSpacing(4);
    panel.getTitleBar().getStyle().setBorder(Border.emptyBorder());
    panel.setFactory(new FocusPanel(this.resources));

    for (int i = 0; i < panel.getSoftButtonCount(); i++) {
      panel.getItem(i).getStyle().setBorder(null);
      panel.getItem(i).getPressedStyle().setBorder(null);
    }

    panel.getSoftButtonArea().getStyle().setBorder(null);
    panel.getMenuStyle().setBorder(Border.createEmpty());
    panel.getContentPane().getStyle().setBorder(Border.createEmpty());

    // The same command goes on both sides, so either soft key fires it; with no extra button the
    // sides keep whatever createScreen set.
    if (this.extraButton != null) {
      panel.setLeftCommand(this.extraButton);
      panel.setRightCommand(this.extraButton);
    }

    return panel;
  }

  protected final CityList createMapPanel(String title) {
    return this.buildMapPanel(title, true);
  }

  /**
   * Runs the inherited init first, then builds the view helpers from the given parent window.
   * Unlike start, it does not call onInit.
   */
  public final void init(MenuCommand2 command, Window parent, String title, ActionListener listener, int themeColor, int secondaryColor) {
    this.init(command, parent, title, listener);
    this.themeColor = themeColor;
    this.secondaryColor = secondaryColor;
    this.mapView = new ScreenBuilder(listener, command, parent);
    this.wp = AudioFactory.get(parent);
    this.theDialog = new Dialog(parent);
  }

  /**
   * Closes the wait popup before showing the new screen. The filter search bar goes north and the
   * list center, and a pick is handled by ItemSelectListener2.
   */
  protected final void showSelectionList(Object[] items, String title, MenuCommand2 command) {
    this.hideWaitPopup();

    CityList screen = this.buildMapPanel(title, true);

    // The screen stays hidden while it is assembled; show() at the end displays it with a 300 ms
    // exit transition.
    screen.setVisible(false);
    screen.setLayout(new EdgeLayout());

    TwoColorRenderer buttonStyle = new TwoColorRenderer(this.resources, 0xb3b3b3, 0x3e88cd);
    VectorListModel listModel = new VectorListModel(items);
    FilteredList list = new FilteredList(listModel);
    Model view = ScreenInfo.getInstance().isTouchScreen() ?
        this.configureList(new Model(list), buttonStyle, screen) :
        this.configureList(new Model(list), buttonStyle, screen);

    view.addListener(new ItemSelectListener2(this, view));
    this.styleSearchPanel(screen);
    Widget searchBar = this.buildSearchBar(list, screen);
    screen.add("North", searchBar);
    screen.add("Center", view);

    screen.setLeftCommand(command);
    screen.setRightCommand(command);
    screen.setModel(view);
    screen.setExitTransition(Transition.create(1, false, 300));
    screen.show();
  }

  public abstract String getScreenId();

  protected abstract void handleError(Exception error);

  protected abstract void onExit();

  protected abstract void showComponent(Model data);

  protected abstract void onLocationChanged();

  protected abstract void onInit();

  /**
   * The number goes through a string so a prefix rewrite can be applied to its digits; the result
   * is parsed back into the static field.
   */
  public static void setPhoneNumber(long phone) {
    String str = Long.toString(phone);

    // Replaces the leading 0 of a 06 number with the 212 prefix.
    if (str.startsWith("06")) {
      str = new StringBuffer("212").append(str.substring(1)).toString();
    }

    BaseMapScreen.phoneNumber = Long.parseLong(str);
  }

  /**
   * Stores the listener and command in inherited fields, builds the builder, audio helper and
   * dialog from this.resources rather than a passed parent, and calls onInit last so the subclass
   * starts with them in place.
   */
  public final void start(MenuCommand2 command, ActionListener listener) {
    System.gc();
    System.gc();
    this.listenerTarget = listener;
    this.target = command;
    this.mapView = new ScreenBuilder(listener, this.target, this.resources);
    this.wp = AudioFactory.get(this.resources);
    this.theDialog = new Dialog(this.resources);
    this.onInit();
  }

  /**
   * Runs a SearchResultsThread with the given point, locate flag and phone through the inherited
   * startThreadOptionally.
   */
  protected final void startLoader(int x, int y, boolean locate, long phone, boolean refresh) {
    SearchResultsThread thread = new SearchResultsThread(this, locate, x, y, phone);
    this.startThreadOptionally(thread, true);
  }

  /**
   * Fetches map data from map services.
   */
  final ServiceResponse fetchMapData(int x, int y, boolean locate, long phone) throws ServiceException {
    ServiceResponse data;

    // Search text, when present, goes as a type 4 query with the text in the city slot. Otherwise
    // the phone's digits go as type 3, e.g. 212600000000 is sent as the city "212600000000".
    if (locate) {
      String address = Graphics2.getSearchText();
      Address query = new Address();

      if (!address.equals("")) {
        query.setType(4);
        query.setCity(address);
      } else {
        query.setType(3);
        query.setCity(Long.toString(phone));
      }

      data = this.mapService.openWithRequest(this.sessionId, query);
    } else {
      // Without locate, the map is asked by the x and y point and the current selectedMode.
      data = this.mapService.openWithParams(this.sessionId, x, y, this.selectedMode);
    }

    // If isBusy became true while the request ran, the data is dropped and null is returned, so
    // callers must handle null.
    if (this.isBusy) {
      return null;
    }

    return data;
  }

  /**
   * The zoom-out command, labelled zoomOutLabel with the zoomOutIco icon; MapLoadThread2 installs
   * it when zoomLevel is below 9.
   */
  protected final MenuCommand2 createZoomOutButton() {
    return new PlusAction(this, this.zoomOutLabel, this.resources.getIcon("zoomOutIco"));
  }

  /**
   * The zoom-in command, labelled zoomInLabel with the zoomInIco icon; MapLoadThread2 installs it
   * when zoomLevel is above 0.
   */
  protected final MenuCommand2 createZoomInButton() {
    return new MinusAction(this, this.zoomInLabel, this.resources.getIcon("zoomInIco"));
  }

  /**
   * Builds a type 1 coordinate query from the map layer's last point and sends it with the session
   * id.
   */
  final ServiceResponse fetchMapViewData() throws ServiceException {
    Address query = new Address();
    query.setType(1);
    query.setLatitude(this.mapLayer.getLastX());
    query.setLongitude(this.mapLayer.getLastY());
    return this.mapService.openWithRequest(this.sessionId, query);
  }

  /**
   * The thread starts at once, and its reference is kept so stopLoader can interrupt it later.
   */
  protected final void startMapLoad(String url, boolean refresh) {
    this.loaderThread = new TileLoaderThread(this, url, refresh);
    this.loaderThread.start();
  }

  /**
   * Does nothing when no loader is tracked, so a second call has no effect.
   */
  public final void stopLoader() {
    if (this.loaderThread != null) {
      this.loaderThread.interrupt();
      this.loaderThread = null;
    }
  }

  /**
   * Stops the loader first, then closes and nulls mainPanel, mapLayer and parentScreen and drops
   * the dialog and audio helper. onExit runs last, after all of that. init or start must run again
   * before the screen is reused.
   */
  public final void dispose() {
    this.stopLoader();
    this.lastResult = "";
    this.address.clear();

    if (this.mainPanel != null) {
      this.mainPanel.stopAll();
      this.mainPanel.close();
      this.mainPanel = null;
    }

    if (this.mapLayer != null) {
      this.mapLayer.resetImage();
      this.mapLayer = null;
    }

    if (this.parentScreen != null) {
      this.parentScreen.stopAll();
      this.parentScreen.close();
      this.parentScreen = null;
    }

    this.wp = null;
    this.theDialog = null;

    this.onExit();
  }

  /**
   * Each array may be null and is then skipped. Rows are hidden, widgets get styleMapPanel, and
   * secondary buttons get 5,5,10,10 padding on normal, focus and pressed styles plus large icons
   * on touch screens. Main buttons go through styleButton.
   */
  protected final void layoutComponents(TextLabel[] rows, Widget[] list, MenuItem[] secondaryButtons, MenuItem[] mainButtons) {
    if (rows != null) {
      for (int i = 0; i < rows.length; i++) {
        TextLabel row = rows[i];
        row.setVisible(false);
      }
    }

    if (list != null) {
      for (int i = 0; i < list.length; i++) {
        Widget item = list[i];
        BaseMapScreen.styleMapPanel(item);
      }
    }

    if (secondaryButtons != null) {
      for (int i = 0; i < secondaryButtons.length; i++) {
        MenuItem button = secondaryButtons[i];

        button.getStyle().setPadding(5, 5, 10, 10);
        button.getFocusStyle().setPadding(5, 5, 10, 10);
        button.getPressedStyle().setPadding(5, 5, 10, 10);

        if (ScreenInfo.getInstance().isTouchScreen()) {
          button.setIconSize(AppConfig.largeIconSize);
        }
      }
    }

    if (mainButtons != null) {
      for (int i = 0; i < mainButtons.length; i++) {
        MenuItem button = mainButtons[i];
        this.styleButton(button);
      }
    }
  }

  /**
   * Default insets: 15 top and 20 on each side.
   */
  protected final void styleButton(MenuItem button) {
    this.styleButtonInsets(button, 15, 5, 20, 20);
  }

  // The second inset is always applied as 5.
  protected final void styleButtonInsets(MenuItem button, int top, int bottom, int left, int right) {
    // Width is 80% of the screen, cut to an int, e.g. 240 px wide gives 192.
    int w = (int) (ScreenInfo.getInstance().getWidth() * 0.8);
    button.setWidth(w);
    button.setSpacing(4);
    button.getStyle().setPadding(top, 5, left, right);
    button.getStyle().setBorder(Border.emptyBorder());
    button.getSelectedStyle().setBorder(Border.emptyBorder());
    button.getPressedStyle().setAlignment(4);
    button.getSelectedStyle().setAlignment(4);
    button.getSelectedStyle().setAlignment(4);
    button.getStyle().setAlignment(4);
    button.getStyle().setPadding(top, 5, left, right);
    button.getStyle().setBorder(Border.createLine(1));
    button.getIconStyle().setMinHeight(120);
    button.getStyle().setAlignment(4);
    button.getSelectedStyle().setBorderWidth(1);
    button.getSelectedStyle().setPadding(top, 5, left, right);
    button.getSelectedStyle().setMinHeight(120);
    button.getSelectedStyle().setPadding(top, 5, left, right);
    button.getPressedStyle().setPadding(top, 5, left, right);

    // Touch screens get the large icon size from AppConfig, other screens the small one.
    if (ScreenInfo.getInstance().isTouchScreen()) {
      button.setIconSize(AppConfig.largeIconSize);
    } else {
      button.setIconSize(AppConfig.smallIconSize);
    }
  }
  
  /**
   * Gray rounded border normally and red when focused, with a fixed width of 160.
   */
  protected static void styleMenuButton(MenuItem button) {
    button.setStyleName("Button2");
    button.setSpacing(4);
    button.getStyle().setBorder(Border.rounded(8, 8, 0xb6b5b5));
    button.getStyle().setBackground(0xebebeb);
    button.getStyle().setForeground(0x3e88cd);
    button.getFocusStyle().setBorder(Border.rounded(8, 8, 0xff0f0f));
    button.setWidth(160);
    int w = ScreenInfo.getInstance().getWidth();
    // Horizontal padding is the screen width minus 155, never under 5: 240 px gives 85, 150 px
    // gives 5.
    button.getStyle().setPadding(3, Math.max(w - 155, 5));
    button.getFocusStyle().setPadding(3, Math.max(w - 155, 5));
    button.getSelectedStyle().setBorderWidth(1);
  }

  protected static void styleMapPanel(Widget field) {
    field.getSelectedStyle().setBgColor(0xb3b3b3);

    if (ScreenInfo.getInstance().isTouchScreen()) {
      field.setIconSize(AppConfig.largeIconSize);
    }
  }

  /**
   * For type 1 the items go through a PoiListFilter tied to this screen, and the title becomes the
   * "typeCharStreet" string. Other types use a plain FilteredList. StreetSelectListener gets the
   * type, both buttons, the flag and backTarget.
   */
  protected final void showAddressList(Object[] items, String title, int type, CityList backTarget, MenuItem cityButton, MenuItem streetButton, boolean flag) {
    this.hideWaitPopup();

    CityList screen = this.buildMapPanel(title, true);

    screen.setVisible(false);
    screen.setLayout(new EdgeLayout());

    TwoColorRenderer buttonStyle = new TwoColorRenderer(this.resources, 0xb3b3b3, 0x3e88cd);
    FilteredList listModel;

    if (type == 1) {
      listModel = new PoiListFilter(new VectorListModel(items), this, screen);
      // Set after buildMapPanel, so it replaces the title argument.
      screen.setTitle(Strings.lookupString("typeCharStreet"));
    } else {
      listModel = new FilteredList(new VectorListModel(items));
    }

    Model view = ScreenInfo.getInstance().isTouchScreen() ?
        this.configureList(new Model(listModel), buttonStyle, screen) :
        this.configureList(new Model(listModel), buttonStyle, screen);

    view.addListener(new StreetSelectListener(this, view, type, streetButton, cityButton, flag, backTarget));
    this.styleSearchPanel(screen);
    Widget searchBar = this.buildSearchBar(listModel, screen);
    screen.add("North", searchBar);
    screen.add("Center", view);

    // Its target is backTarget, so back returns to the screen passed in.
    final NavigationCommand backCommand = new NavigationCommand(this, this.backLabel,
        this.loadIcon("backIco", this.resources), backTarget);
    MenuCommand2 previousBack = screen.getBackCommand();

    // Any earlier back command is removed first, so the menu holds only this one.
    if (previousBack != null) {
      screen.removeCommand(previousBack);
    }

    screen.addCommand(backCommand);
    screen.setBackCommand(backCommand);
    screen.setModel(view);
    screen.setExitTransition(Transition.create(1, false, 300));
    screen.show();
  }

  /**
   * Styles the title bar of a list panel.
   */
  private void styleSearchPanel(CityList panel) {
    panel.getTitleBar().getStyle().setFont(this.resources.getFont("Arial15Bold"));
    panel.getTitleBar().getStyle().setPadding(2, 15);
  }

  /**
   * The SearchRequestThread for the filter is wrapped in a DelayedStopThread, and only the wrapper
   * is started.
   */
  public final void showProgress(PoiListFilter filter) {
    SearchRequestThread task = new SearchRequestThread(this, filter);
    DelayedStopThread worker = new DelayedStopThread(this, task);
    worker.start();
  }

  /**
   * The header shows only when no command is passed. Two radios share a RadioGroup, city and
   * street buttons show the current address or a prompt, and validation goes through
   * ScreenCommandAction or the Valid menu command.
   */
  protected final CityList createAddressForm(String title, boolean withPosition, MenuCommand2 command) {
    CityList screen = this.buildMapPanel(title, command == null);
    screen.setLayout(new PanelLayout(2));
    Panel toolbar = new Panel();
    toolbar.setVisible(true);
    ValueField radio = new ValueField(this.resources, Strings.lookupString("MyPos"), 0xb3b3b3, 0x3e88cd);
    ValueField radio2 = new ValueField(this.resources, Strings.lookupString("Adress"), 0xb3b3b3, 0x3e88cd);

    RadioGroup values = new RadioGroup();
    values.add(radio);
    values.add(radio2);
    // Restores the last choice, though the block below can still override each radio's selected
    // flag.
    values.setSelectedIndex(this.searchMode);

    // Outside debug mode the position radio is disabled and the address radio forced on. In debug
    // mode an empty city selects the position radio.
    if (!AppFlags.debugMode) {
      radio.setEnabled(false);
      radio2.setSelected(true);
      radio.setSelected(false);
    } else if (this.address.getCity().equals("")) {
      radio.setSelected(true);
      radio2.setSelected(false);
    } else {
      radio2.setSelected(true);
      radio.setSelected(false);
    }

    // When left off the screen the radios are still built, so listeners and validation can still
    // read them.
    if (withPosition) {
      screen.addItem(radio);
      screen.addItem(radio2);
    }

    screen.setLayout(new PanelLayout(2));
    MenuItem cityButton = new MenuItem();

    if (!this.address.getCity().equals("")) {
      cityButton.setText(this.address.getCity());
    } else {
      cityButton.setText(Strings.lookupString("ChooseCity"));
    }

    MenuItem streetButton = new MenuItem();

    if (!this.address.getStreet().equals("")) {
      streetButton.setText(this.address.getStreet());
    } else {
      streetButton.setText(Strings.lookupString("ChooseStreet"));
    }

    cityButton.setSpacing(4);
    streetButton.setSpacing(4);
    screen.addItem(cityButton);
    screen.addItem(streetButton);
    cityButton.addListener(new CitiesListener(this, screen, cityButton, streetButton));
    streetButton.addListener(new CityMandatoryListener(this, screen, cityButton, streetButton));
    radio.addListener(new DisableBackAction(this, cityButton, streetButton));
    radio2.addListener(new ChooseLocationAction(this, cityButton, streetButton));

    // City and street can't be chosen while the current position is selected.
    if (radio.isSelected() && withPosition) {
      cityButton.setEnabled(false);
      streetButton.setEnabled(false);
      cityButton.getStyle().setBackground(this.resources.getIcon("Back_But_Dis"));
      streetButton.getStyle().setBackground(this.resources.getIcon("Back_But_Dis"));
    } else {
      cityButton.setEnabled(true);
      streetButton.setEnabled(true);
      cityButton.getStyle().setBackground(this.resources.getIcon("Back_But"));
      streetButton.getStyle().setBackground(this.resources.getIcon("Back_But"));
    }

    // Radios are styled as secondary buttons and the city and street buttons as main ones.
    this.layoutComponents(null, null,
        new MenuItem[] { radio, radio2 },
        new MenuItem[] { cityButton, streetButton });
    this.styleButton(streetButton);
    MenuItem validButton = new MenuItem(Strings.lookupString("Valid"), this.resources.getIcon("Valid_But"));
    validButton.addListener(new ScreenCommandAction(this, withPosition, values, radio));
    // Larger insets for the Valid button: 40 top and 60 on each side.
    this.styleButtonInsets(validButton, 40, 5, 60, 60);

    // Only touch screens get the on-screen Valid button; elsewhere the menu command added below
    // validates.
    if (ScreenInfo.getInstance().isTouchScreen()) {
      screen.addItem(validButton);
    }

    if (command != null) {
      screen.setLeftCommand(command);
      screen.setRightCommand(command);
    }

    screen.addCommand(new ScreenCommandButton(this, Strings.lookupString("Valid"),
        this.loadIcon("selectIco", this.resources), withPosition, values, radio));
    screen.setExitTransition(Transition.create(1, false, 300));
    return screen;
  }

  /**
   * A device position is used, as type 1, only when location is supported, the platform check is
   * false, the provider is available and both coordinates are nonzero; a fix at exactly 0.0 counts
   * as none. Otherwise non-empty search text goes as type 4, or AppConfig.userId's digits as type
   * 3.
   */
  protected final Address getCurrentLocation() {
    Address query = new Address();
    if (WaitPopup.isLocationSupported() && !Graphics2.isNokiaPlatform()) {
      Sound provider = Sound.getInstance();
      if (provider.isAvailable() && provider.getLatitude() != 0.0D && provider.getLongitude() != 0.0D) {
        query.setType(1);
        query.setLatitude(provider.getLatitude());
        query.setLongitude(provider.getLongitude());
        return query;
      }
    }

    String address = Graphics2.getSearchText();

    if (!address.equals("")) {
      query.setType(4);
      query.setCity(address);
    } else {
      query.setType(3);
      query.setCity(Long.toString(AppConfig.userId));
    }

    return query;
  }

  /**
   * The radio index is stored before branching, so the next form restores it even when validation
   * fails.
   */
  final void onAddressValidated(boolean withPosition, RadioGroup values, ValueField field) {
    this.searchMode = values.getSelectedIndex();

    if (withPosition && field.isSelected()) {
      this.address = this.getCurrentLocation();
      this.onLocationChanged();
    } else if ("".equals(this.address.getCity().trim())) {
      this.theDialog.showMessage(Strings.lookupString("cityMandatory"));
    } else {
      // A typed address is marked type 0 before the subclass is notified.
      this.address.setType(0);
      this.onLocationChanged();
    }
  }

  // Accessors used by the screen's helper classes.

  static Thread newLoadThread(BaseMapScreen instance, boolean atPosition) {
    // The helper methods below give helper classes access to inherited and private state.
    return new LoadThread(instance, atPosition);
  }

  static void startLoadThread(BaseMapScreen instance, Thread loadThread, boolean flag) {
    instance.startThreadOptionally(loadThread, true);
  }

  static void restartLoadThread(BaseMapScreen instance, Thread loadThread, boolean flag) {
    instance.startThreadOptionally(loadThread, true);
  }

  static void resumeLoadThread(BaseMapScreen instance, Thread loadThread, boolean flag) {
    instance.startThreadOptionally(loadThread, true);
  }

  /**
   * Sets isBusy to true and returns true. While isBusy is set, fetchMapData returns null.
   */
  static boolean markReady(BaseMapScreen instance, boolean ready) {
    instance.isBusy = true;
    return true;
  }

  static boolean isReady(BaseMapScreen instance) {
    return instance.isBusy;
  }

  static Window getContext(BaseMapScreen instance) {
    return instance.resources;
  }
  
  static Window getHomeContext(BaseMapScreen screen) {
    return screen.resources;
  }

  static MenuCommand2 getHomeButton(BaseMapScreen screen) {
    return screen.target;
  }

  static MenuCommand2 getBackButton(BaseMapScreen screen) {
    return screen.backButton;
  }

  static MenuCommand2 getZoomTarget(BaseMapScreen screen) {
    return screen.target;
  }


  static boolean isReadyFlag(BaseMapScreen screen) { return screen.isBusy; }
  static Window getContext2(BaseMapScreen screen) { return screen.resources; }

  static Window getContext3(BaseMapScreen screen) { return screen.resources; }
  static boolean isReadyFlag2(BaseMapScreen screen) { return screen.isBusy; }
  static void refreshScreen(BaseMapScreen screen) { screen.clearScreen(); }
  static Dialog getMessageBox(BaseMapScreen screen) { return screen.theDialog; }
  /**
   * setReadyFlag, setActive, setStopped, setPending and markReady each set isBusy to true and
   * return true.
   */
  static boolean setReadyFlag(BaseMapScreen screen, boolean flag) { screen.isBusy = true; return true; }
  static boolean checkReady(BaseMapScreen screen) { return screen.isBusy; }
  static boolean isPending(BaseMapScreen screen) { return screen.isBusy; }
  static Icon lookupLayout(BaseMapScreen screen, String name) { return screen.loadRemoteIcon(name); }
  static boolean isActive(BaseMapScreen screen) { return screen.isBusy; }
  static void reloadScreen(BaseMapScreen screen) { screen.clearScreen(); }
  /**
   * May return null after stopLoader or dispose.
   */
  static Thread getLoadThread(BaseMapScreen screen) { return screen.loaderThread; }
  static Icon lookupStyle(BaseMapScreen screen, String name) { return screen.loadRemoteIcon(name); }
  static boolean setActive(BaseMapScreen screen, boolean flag) { screen.isBusy = true; return true; }
  static boolean isDone(BaseMapScreen screen) { return screen.isBusy; }
  /**
   * Returns the inherited sessionId that the service calls send.
   */
  static String getCachedKey(BaseMapScreen screen) { return screen.sessionId; }
  static boolean isStopped(BaseMapScreen screen) { return screen.isBusy; }
  static boolean setStopped(BaseMapScreen screen, boolean flag) { screen.isBusy = true; return true; }
  static void rebuildScreen(BaseMapScreen screen) { screen.clearScreen(); }
  static boolean setPending(BaseMapScreen screen, boolean flag) { screen.isBusy = true; return true; }
  static void applyThread(BaseMapScreen screen, Thread thread) { screen.startThread(thread); }

  static Window getContext4(BaseMapScreen screen) { return screen.resources; }
  static Dialog getMessageBox2(BaseMapScreen screen) { return screen.theDialog; }

  static Window getContext5(BaseMapScreen screen) { return screen.resources; }
  static Window getContext6(BaseMapScreen screen) { return screen.resources; }

  static Window getContext7(BaseMapScreen screen) { return screen.resources; }
  static Window getContext8(BaseMapScreen screen) { return screen.resources; }

  protected void setMargins(MenuItem button, int top, int bottom, int left, int right) {
    styleButtonInsets(button,top,bottom,left,right);
  }

  /**
   * Goes through setPhoneNumber, so the same prefix rewrite applies.
   */
  public static void setUserId(long a0) {
    setPhoneNumber(a0);
  }

  protected void setModel(MenuItem button) {
    styleButton(button);
  }
}
