/*
 * Drives the points-of-interest screens: onInit and onLocationChanged build the search form, and
 * the category tree feeds back into it. submitSearch and performSearch set the shared fields
 * searchPending, searchOrigin and cancelled, then start a LookupThread whose results end in
 * poiList for showPoiList. One actionPerformed serves the result, details and comments forms by
 * comparing the event source with the button fields that the last built form stored. The static
 * accessors at the end let the helper listener and thread classes read and change this private
 * state.
 */
package unnamed;

import com.telrinex.main.AppConfig;

/**
 * Points of interest screen: search form with the category tree, a key text and the "Where"
 * address, the result list and map, a point's details, call, comments and favourites.
 */
public final class PoiController extends BaseMapScreen implements ActionListener {

  /** The chosen list or map item. */
  Object selectedItem;
  /** Sub-category, or the "ChoosePOI" placeholder. */
  String poiName;
  /** Category of the chosen sub-category. */
  String poiCategory = "";
  /** The typed key text. */
  String searchText = "";
  /**
   * Set by search, and recomputed by submitSearch as "the trimmed key text is not empty".
   */
  boolean searchByText;
  /** True for the main menu's searches, false for the search form. */
  boolean searchPending;
  /** Origin of the search. */
  Address searchOrigin;
  Object progressDialog;
  /** The position text of the last answer. */
  String infoText = "";
  boolean routeRequested;
  /** Markers of the current map. */
  ServiceResponse poiLayers;
  /** The result form. */
  CityList list;

  /**
   * Rows of the result list; replaced by setPoiList or replacePoiList, and a deleted favourite is
   * removed from it.
   */
  private VectorListModel poiList = new VectorListModel();
  /**
   * Makes the result title "MyFavorites", hides the map button and turns the favourite button into
   * a delete button.
   */
  private boolean favoritesMode;
  /**
   * Reset to false before each thread starts; helpers read it through isCancelled and isAborted.
   */
  private boolean cancelled;

  /**
   * The buttons are matched by identity in actionPerformed, and each new form replaces them, so
   * only the latest form's buttons are recognised.
   */
  private MenuItem callButton;
  private MenuItem commentButton;
  private MenuItem commentsButton;
  private MenuItem favoriteButton;
  private MenuItem mapButton;
  private MenuItem abuseButton;
  /**
   * List of the last comments form; an abuse report uses its selected entry.
   */
  private Model commentsView;
  /**
   * Kept so the CommentThread started from the details form knows where the details came from.
   */
  private boolean detailsFromMap;

  public PoiController() {
    // submitSearch treats a poiName equal to this placeholder as "no category chosen".
    poiName = Strings.lookupString("ChoosePOI");
  }

  public final String getScreenId() {
    return "POI";
  }

  protected final void onInit() {
    rebuildSearch();
  }

  /**
   * Primes the query: a category caption (false) or a typed text (true).
   */
  public final void search(String input, boolean freeText) {
    // A typed text resets the category to the placeholder and a category clears the text, so only
    // one criterion is primed.
    if (freeText) {
      searchText = input;
      searchByText = true;
      poiName = Strings.lookupString("ChoosePOI");
    } else {
      poiName = input;
      searchText = "";
      searchByText = false;
    }
  }

  /**
   * Runs the main menu's search around the current position.
   */
  public final void performSearch(String subCategory) {
    // Main-menu search: always around the current position, with searchPending true.
    searchPending = true;
    searchOrigin = getCurrentLocation();
    cancelled = false;
    startThread(new LookupThread(this, subCategory));
  }

  /**
   * Runs the search of the form, around the chosen place.
   */
  final void submitSearch(MenuItem field) {
    // Needs a category, or key text of at least 3 characters after trimming; e.g. "  ab " trims to
    // "ab", which has length 2, so the message is shown and no search starts.
    if (poiName.equals(Strings.lookupString("ChoosePOI")) && searchText.trim().length() < 3) {
      theDialog.showMessage(Strings.lookupString("KeySearchCriteria"));
      return;
    }
    searchByText = searchText.trim().length() > 0;
    searchPending = false;
    // An empty city means no place was chosen in the form, so the current position is used.
    searchOrigin = address.getCity().equals("") ? getCurrentLocation() : address;
    cancelled = false;
    startThread(new LookupThread(this, ""));
  }

  public final void setFavoritesMode(boolean favorites) {
    favoritesMode = favorites;
  }

  public final void setPoiList(VectorListModel model) {
    poiList = model;
  }

  /**
   * Builds and shows the result list.
   */
  public final void showPoiList() {
    hideWaitPopup();
    list = createMapPanel(Strings.lookupString(favoritesMode ? "MyFavorites" : getScreenId()));
    list.setLayout(new EdgeLayout());
    // The filter is shared with the search bar, so typing there narrows the rows shown in the
    // list.
    RowFilter filter = new RowFilter(poiList);
    Model view = configureList(new Model(filter), new CommentCellRenderer(resources), list);
    view.addListener(new ImageSelectListener(this, view));
    list.add("North", buildSearchBar(filter, list));
    list.add("Center", view);
    Panel buttons = new Panel(new PanelLayout(1));
    MenuItem find = new MenuItem(Strings.lookupString("Find"));
    find.addListener(new DispatchActionListener(this));
    buttons.add(find);
    if (!favoritesMode) {
      mapButton = new MenuItem(Strings.lookupString("TheMap"));
      mapButton.addListener(this);
      buttons.add(mapButton);
    }
    list.add("South", buttons);
    list.show();
  }

  public final void actionPerformed(ActionEvent e) {
    Object source = e.getSource();
    // row is null unless the selection is a PiRow.
    PiRow row = selectedItem instanceof PiRow ? (PiRow) selectedItem : null;
    try {
      if (source == mapButton) {
        showMap();
      } else if (source == commentButton) {
        addComment(row);
      } else if (source == commentsButton) {
        showComments(row);
      } else if (source == abuseButton && commentsView.getSelectedItem() != null) {
        getPoiService().reportAbuse(sessionId, ((FavoriteEntry) commentsView.getSelectedItem()).getId());
      } else if (source == favoriteButton) {
        // In favourites mode the row is deleted, removed from the model, and the list is rebuilt;
        // otherwise it is saved and the button disabled for this form.
        if (favoritesMode) {
          row.delete();
          poiList.remove(row);
          showPoiList();
        } else {
          row.save();
          favoriteButton.setEnabled(false);
        }
      }
    } catch (Exception ex) {
      // Any exception from the service calls ends here and shows the "mobileUnreach" message.
      handleError(ex);
    }
  }

  private void showDetails(boolean fromMap) {
    // Only PiRow selections have details.
    if (!(selectedItem instanceof PiRow)) {
      return;
    }
    PiRow row = (PiRow) selectedItem;
    detailsFromMap = fromMap;
    CityList form = createMapPanel(row.getTitle());
    form.setLayout(new PanelLayout(2));
    form.addComponent(new TextLabel(row.getInfoAddress()));
    form.addComponent(new TextLabel(row.getTel()));
    form.addComponent(new TextLabel(row.getEmail()));
    form.addComponent(new TextLabel(row.getInfo()));
    // The rating line appears only for a note above 0: $1 becomes getAvis() and $2 the note, e.g.
    // 3.5 gives "3.5 / 5".
    if (row.getNote() > 0.0F) {
      String note = ResponseParser.replaceAll(Strings.lookupString("noteComment"), "$1", row.getAvis() + "");
      form.addComponent(new TextLabel(ResponseParser.replaceAll(note, "$2", row.getNote() + " / 5")));
    }
    // The call button is added only for a non-empty telephone number and is labelled with it.
    if (row.getTel() != null && !row.getTel().equals("")) {
      callButton = new MenuItem(row.getTel());
      callButton.addListener(new CallAction(this, row));
      form.addComponent(callButton);
    }
    commentButton = detailButton(form, "AddComment");
    commentsButton = detailButton(form, "Comments");
    favoriteButton = detailButton(form, favoritesMode ? "Delete" : "AddFavorite");
    form.addCommand(new ToggleCommand(this, backLabel, loadIcon("backIco", resources), true));
    form.show();
  }

  /**
   * Creates a button that reports to this controller, adds it to the form and returns it, so
   * actionPerformed can recognise it.
   */
  private MenuItem detailButton(CityList form, String key) {
    MenuItem button = new MenuItem(Strings.lookupString(key));
    button.addListener(this);
    form.addComponent(button);
    return button;
  }

  /**
   * Asks the nickname when there is none, then the comment and its rating, and sends them.
   */
  private void addComment(PiRow row) {
    boolean needRegister = false;
    if (AppConfig.nickName == null || AppConfig.nickName.trim().length() < 3) {
      TextField nick = new TextField();
      Panel panel = new Panel(new PanelLayout(2));
      panel.add(new TextLabel("(" + Strings.lookupString("3Chars") + ")"));
      panel.add(nick);
      MenuItem valid = new MenuItem(Strings.lookupString("Valid"));
      panel.add(valid);
      Screen frame = Dialog.buildFrame(new MenuCommand2[] {new MenuCommand2(Strings.lookupString("cancel"))}, panel);
      frame.setTitle(Strings.lookupString("NickNameDot"));
      valid.addListener(new NameInputListener(this, nick, frame));
      frame.show("Center", true);
      // The check is repeated after the modal dialog returns; the comment goes on only if the
      // nickname now has at least 3 non-blank characters.
      if (AppConfig.nickName == null || AppConfig.nickName.trim().length() < 3) {
        return;
      }
      // Tells CommentThread that the nickname was missing when this call began.
      needRegister = true;
    }
    TextField text = new TextField();
    Panel panel = new Panel(new PanelLayout(2));
    panel.add(text);
    // Five rating commands coded 1 to 5, plus cancel.
    MenuCommand2[] notes = new MenuCommand2[6];
    for (int i = 0; i < 5; i++) {
      notes[i] = new MenuCommand2(Integer.toString(i + 1), i + 1);
    }
    notes[5] = new MenuCommand2(Strings.lookupString("cancel"));
    Screen frame = Dialog.buildFrame(notes, panel);
    frame.setTitle(row.getTitle());
    MenuCommand2 note = frame.show("Center", true);
    // Closing without a command gives null, and a code of 0 stops here; e.g. picking "4" sends
    // note 4.
    if (note == null || note.getCode() == 0) {
      return;
    }
    cancelled = false;
    startThread(new CommentThread(this, needRegister, text.getText(), note.getCode(), detailsFromMap));
  }

  private void showComments(PiRow row) throws ServiceException {
    // Fetched on the calling thread; a ServiceException reaches actionPerformed's catch.
    FavoriteEntry[] entries = getPoiService().getComments(sessionId, row.getId());
    CityList form = createMapPanel(row.getTitle());
    form.setLayout(new EdgeLayout());
    Model view = configureList(new Model(new VectorListModel(entries)), new ResultCellRenderer(resources), form);
    form.add("Center", view);
    commentsView = view;
    abuseButton = new MenuItem(Strings.lookupString("Abuse"));
    abuseButton.addListener(this);
    form.add("South", abuseButton);
    form.addCommand(new ToggleCommand(this, backLabel, loadIcon("backIco", resources), false));
    form.show();
  }

  /**
   * Shows the map of the results around the search origin, with their numbered markers.
   */
  private void showMap() throws ServiceException {
    poiLayers = getMapService().openWithRequest(sessionId, searchOrigin);
    // Level -1 in the answer means the map cannot be shown, so only the message appears.
    if (poiLayers.getLevel() == -1) {
      theDialog.showMessage(Strings.lookupString("mobileUnreach"));
      return;
    }
    mainPanel = createMapPanel(infoText);
    mainPanel.setScrollable(false);
    mainPanel.setLayout(new EdgeLayout());
    mapLayer = new MapView(new MapViewListener(this), resources);
    mapLayer.setClickListener(new MapClickListener(this));
    // The map image is twice the screen's width and height.
    mapLayer.setImage(Icon.create(2 * ScreenInfo.getInstance().getWidth(), 2 * ScreenInfo.getInstance().getHeight(), -1));
    // The zoom comes from the answer and is the value PlusAction raises.
    zoomLevel = poiLayers.getLevel();
    mapLayer.setZoomLevel(zoomLevel);
    mainPanel.add("Center", mapLayer);
    mainPanel.addCommand(new ToggleCommand(this, backLabel, loadIcon("backIco", resources), true));
    mainPanel.show();
    String body = poiLayers.getBody();
    // A body shorter than 5 characters makes substring throw.
    startMapLoad(body.substring(4, body.length() - 1), true);
  }

  /**
   * Rebuilds the form from the current searchText, poiName and address, so a screen rebuilt later
   * keeps what was typed or chosen.
   */
  private void rebuildSearch() {
    CityList form = createMapPanel(Strings.lookupString(getScreenId()));
    form.setLayout(new PanelLayout(2));
    TextField key = new TextField(searchText);
    MenuItem category = new MenuItem(poiName);
    category.addListener(new ClearListener(this, key));
    ReloadButton back = new ReloadButton(this, backLabel, loadIcon("backIco", resources), key);
    // Same "empty city" test as submitSearch: "MyPos" is shown when no place is chosen.
    MenuItem where = new MenuItem(address.getCity().equals("")
        ? Strings.lookupString("MyPos") : address.toString());
    where.addListener(new WhereListener(this, key, back));
    MenuItem searchButton = new MenuItem(Strings.lookupString("Valid"), resources.getIcon("Valid_But"));
    searchButton.addListener(new CommitListener(this, key, category));
    form.addComponent(category);
    form.addComponent(key);
    form.addComponent(where);
    form.addComponent(searchButton);
    form.addCommand(new NamedButton(this, Strings.lookupString("Valid"), loadIcon("selectIco", resources), key, category));
    form.show();
  }

  private void showCategories() {
    PoiSearchModel model = new PoiSearchModel();
    CityList form = createMapPanel(Strings.lookupString("ChoosePOI"));
    form.setLayout(new EdgeLayout());
    TreeWidget tree = new TreeWidget(model) {
      // Only leaf nodes (sub-categories) get the listener that picks them; inner nodes keep the
      // tree's default behaviour.
      protected TreeButton createNode(Object value, Object parent, int depth) {
        TreeButton node = super.createNode(value, parent, depth);
        if (node.isLeaf()) {
          node.addListener(new TreeNodeListener(PoiController.this, node));
        }
        return node;
      }
    };
    // The model is given the tree so that filtering from the search bar can update it.
    model.setView(tree);
    form.add("North", buildSearchBar(model, form));
    form.add("Center", tree);
    MenuItem back = new MenuItem(backLabel);
    back.addListener(new DispatchActionListener(this));
    form.add("South", back);
    form.show();
  }

  protected final void handleError(Exception error) {
    // The wait popup is closed before the message is shown.
    hideWaitPopup();
    error.printStackTrace();
    theDialog.showMessage(Strings.lookupString("mobileUnreach"));
  }

  protected final void showComponent(Model data) {
  }

  /**
   * Rebuilt so the "Where" button shows the new place.
   */
  protected final void onLocationChanged() {
    rebuildSearch();
  }

  protected final void onExit() {
  }

  // Accessors used by the screen's helper classes.

  static void cancelComment(PoiController c, boolean value) { c.cancelled = value; }
  /**
   * getRouteRequested, getPoiId and getBaseUrl all return sessionId.
   */
  static String getRouteRequested(PoiController c) { return c.sessionId; }
  static String getPoiId(PoiController c) { return c.sessionId; }
  static boolean isAborted(PoiController c) { return c.cancelled; }
  static boolean isFavoritesMode(PoiController c) { return c.favoritesMode; }
  static Dialog getDialog(PoiController c) { return c.theDialog; }
  static WaitPopup getLoadingScreen(PoiController c) { return c.wp; }
  /**
   * Also resets cancelled, so the next thread starts uncancelled.
   */
  static void endComment(PoiController c) { c.hideWaitPopup(); c.cancelled = false; }
  static void showDetails(PoiController c, boolean fromMap) { c.showDetails(fromMap); }
  static void cancelLookup(PoiController c, boolean value) { c.cancelled = value; }
  static String getBaseUrl(PoiController c) { return c.sessionId; }
  static boolean isCancelled(PoiController c) { return c.cancelled; }
  static void hideProgress(PoiController c) { c.hideWaitPopup(); }
  static Dialog getErrorDialog(PoiController c) { return c.theDialog; }
  static void replacePoiList(PoiController c, VectorListModel model) { c.poiList = model; }
  static VectorListModel getPoiList(PoiController c) { return c.poiList; }
  static void rebuildSearch(PoiController c) { c.rebuildSearch(); }
  static void showCategories(PoiController c) { c.showCategories(); }
  /**
   * Rebuilds the search form, as rebuildSearch does.
   */
  static void showMenu(PoiController c) { c.rebuildSearch(); }
}
