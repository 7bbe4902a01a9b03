/*
 * Route-planning screen. buildForm lays out start and arrival pickers, three route-mode radio
 * buttons and a no-toll toggle. onLocationChanged stores the base-class address into the start or
 * arrival point, as startPicked selects, and rebuilds the form. A SearchCommand leads to
 * submitSearch, which checks the two labels, records routeType and avoidToll and starts a
 * RouteSearchTask. Static helpers build the result views: a summary, a list of steps and a step
 * detail. Static accessors expose private state to the helper classes.
 */
package unnamed;

public final class ItineraryScreen extends BaseMapScreen {

    private String startLabel;
    private String arrivalLabel;
    private String noTollLabel;
    private String fasterLabel;
    private String shortestLabel;
    private String itiTypeLabel;
    private String stepLabel;
    private String fillCityMessage;
    private String mapTitle;
    private Address startPoint;
    private Address arrivalPoint;
    /**
     * Index of the selected route-mode button, counted in the order fastest, shortest, pedestrian
     * were added to the group; onExit resets it to 0.
     */
    private int routeType;
    private boolean avoidToll;
    /**
     * Cached map image; showRouteSummary downloads it only while this is null, and only
     * setRouteImage replaces it.
     */
    private Icon routeImage;
    /**
     * Chooses which point onLocationChanged overwrites: true for the start, false for the arrival.
     */
    private boolean startPicked;
    /**
     * When non-null, showRouteSummary uses it as its back command; buildForm clears it.
     */
    private MenuCommand2 summaryBackCommand;

    public ItineraryScreen() {
        Strings.lookupString("menu.common.loading");
        Strings.lookupString("menu.common.wait");
        this.startLabel = Strings.lookupString("Start");
        this.arrivalLabel = Strings.lookupString("Arrival");
        this.noTollLabel = Strings.lookupString("noToll");
        this.fasterLabel = Strings.lookupString("faster");
        this.shortestLabel = Strings.lookupString("shortest");
        this.itiTypeLabel = Strings.lookupString("itiType");
        this.stepLabel = Strings.lookupString("Step");
        this.fillCityMessage = Strings.lookupString("fillItiCity");
        this.mapTitle = Strings.translate("TheMap");
        // Both points exist from construction because buildForm and onExit call methods on them
        // without null checks.
        this.startPoint = new Address();
        this.arrivalPoint = new Address();
    }

    public final String getScreenId() {
        return "Itinéraire";
    }

    /**
     * The back command set here lasts only until the next buildForm, which resets it to null.
     */
    public final void setRouteInputs(Address startPoint, Address arrivalPoint,
            MenuCommand2 summaryBackCommand) {
        this.startPoint = startPoint;
        this.arrivalPoint = arrivalPoint;
        this.summaryBackCommand = summaryBackCommand;
    }

    private void buildForm() {
        // With this cleared, a summary opened after the form gets a PickerBackCommand and true as
        // the second buildMapPanel argument.
        this.summaryBackCommand = null;
        mainPanel = createMapPanel("Itinéraire");

        TextLabel startTitleLabel = new TextLabel(this.startLabel);
        MenuItem startPointLabel;

        // The label shows the my-position text, the non-blank address text, or the choose-address
        // prompt; submitSearch later compares against that same prompt to detect an unset point.
        if (startPoint.isMyPosition()) {
            startPointLabel = new MenuItem(
                    Strings.lookupString("MyPos"));
        } else if (!startPoint.toString().trim().equals("")) {
            startPointLabel = new MenuItem(startPoint.toString());
        } else {
            startPointLabel = new MenuItem(
                    Strings.lookupString("ChooseAdress"));
        }

        TextLabel arrivalTitleLabel = new TextLabel(this.arrivalLabel);
        MenuItem arrivalPointLabel;

        if (arrivalPoint.isMyPosition()) {
            arrivalPointLabel = new MenuItem(
                    Strings.lookupString("MyPos"));
        } else if (!arrivalPoint.toString().trim().equals("")) {
            arrivalPointLabel = new MenuItem(arrivalPoint.toString());
        } else {
            arrivalPointLabel = new MenuItem(
                    Strings.lookupString("ChooseAdress"));
        }

        ToggleBox avoidTollCheck = new ToggleBox(resources, this.noTollLabel,
                11776947, 4098253);
        TextLabel travelModeTitle = new TextLabel(this.itiTypeLabel);
        ValueField fastestRadio = new ValueField(resources, this.fasterLabel,
                11776947, 4098253);
        ValueField shortestRadio = new ValueField(resources, this.shortestLabel,
                11776947, 4098253);
        ValueField pedestrianRadio = new ValueField(resources, Strings.lookupString("pedestrian"),
                11776947, 4098253);
        RadioGroup routeModeGroup = new RadioGroup();
        layoutComponents(new TextLabel[]{startTitleLabel, arrivalTitleLabel, travelModeTitle},
                null,
                new MenuItem[]{fastestRadio, shortestRadio, pedestrianRadio, avoidTollCheck},
                null);
        setMargins(startPointLabel, 0, 5, 20, 20);
        setMargins(arrivalPointLabel, 0, 5, 20, 20);
        mainPanel.setLayout(new PanelLayout(2));
        mainPanel.addComponent(startTitleLabel);
        mainPanel.addComponent(startPointLabel);
        mainPanel.addComponent(arrivalTitleLabel);
        mainPanel.addComponent(arrivalPointLabel);
        mainPanel.addComponent(travelModeTitle);
        routeModeGroup.add(fastestRadio);
        routeModeGroup.add(shortestRadio);
        routeModeGroup.add(pedestrianRadio);
        mainPanel.addComponent(fastestRadio);
        mainPanel.addComponent(shortestRadio);
        mainPanel.addComponent(pedestrianRadio);
        // Fastest is preselected on every rebuild, so an earlier routeType is not shown again.
        routeModeGroup.select(fastestRadio);
        mainPanel.addComponent(avoidTollCheck);
        MenuItem searchButton = new MenuItem(Strings.lookupString("Valid"),
                BaseSearchScreen.loadIcon("backIco", resources));
        // Both the touch button and the command added below get a SearchCommand with the same
        // labels, group and toggle, so either path reads the same widgets.
        searchButton.addListener(new SearchCommand(this, null, null, startPointLabel, arrivalPointLabel, routeModeGroup, avoidTollCheck));
        setMargins(searchButton, 40, 5, 60, 60);

        // the button is only shown on touch screens; otherwise the command is used
        if (ScreenInfo.getInstance().isTouchScreen()) {
            mainPanel.addComponent(searchButton);
        }
        // One PickerBackCommand instance is shared by both address listeners.
        PickerBackCommand pickerCommand =
                new PickerBackCommand(this, backLabel, BaseSearchScreen.loadIcon("backIco", resources));
        startPointLabel.addListener(new StartPointListener(this, pickerCommand));
        arrivalPointLabel.addListener(new ArrivalPointListener(this, pickerCommand));
        mainPanel.addCommand(new SearchCommand(this,
                Strings.lookupString("Valid"),
                BaseSearchScreen.loadIcon("selectIco", resources), startPointLabel, arrivalPointLabel, routeModeGroup, avoidTollCheck));
        mainPanel.show();
    }

    /**
     * Gives every label the same font, background transparency, colour and width. The width is the
     * screen width minus offset; for example, a 240 px screen with offset 40 gives 200 px.
     */
    private void styleLabels(TextLabel[] sameSize, int offset) {
        int labelWidth = ScreenInfo.getInstance().getWidth() - offset;
        for (int k = 0; k < sameSize.length; k++) {
            sameSize[k].getStyle().setFont(resources.getFont("Arial12Bold"));
            sameSize[k].getStyle().setBgTransparency(0);
            sameSize[k].getStyle().setFgColor(5723991);
            sameSize[k].setWidth(labelWidth);
            sameSize[k].setPreferredWidth(labelWidth);
            sameSize[k].setTickerEnabled(true);
            // labels wider than the space left scroll as tickers
            if (sameSize[k].shouldTickerStart()) {
                sameSize[k].startTicker(Application.getInstance().getLookAndFeel().getTickerSpeed(),
                        true);
            }
        }
    }

    protected final void onInit() {
        this.buildForm();
    }

    /**
     * Only the point selected by startPicked is replaced; the rebuild then re-creates the labels
     * from both points.
     */
    protected final void onLocationChanged() {
        if (startPicked) {
            startPoint = address;
        } else {
            arrivalPoint = address;
        }
        this.buildForm();
    }

    public final void openRoute() {
        startThread(new RouteSearchTask(this));
    }

    /**
     * Hides the progress indicator first, then shows the dialog's generic error message rather
     * than the exception text.
     */
    protected final void handleError(Exception e) {
        hideProgress();
        e.printStackTrace();
        theDialog.showErrorMessage();
    }

    /**
     * Only records the selected item in lastResult; nothing is displayed here.
     */
    protected final void showComponent(Model source) {
        this.lastResult = source.getSelectedItem();
    }

    /**
     * Resets both points and routeType; avoidToll, startPicked and routeImage keep their values.
     */
    protected final void onExit() {
        this.startPoint.clear();
        this.arrivalPoint.clear();
        this.routeType = 0;
    }

    /**
     * The check compares displayed label texts, not Address objects. A label still showing the
     * prompt, or two labels with equal text (for example both showing the my-position string),
     * leads to fillCityMessage instead of a search.
     */
    static void submitSearch(ItineraryScreen screen, MenuItem startButton, MenuItem arrivalButton,
            RadioGroup modeGroup, ToggleBox tollBox) {
        // both addresses must be chosen and must differ
        if (!startButton.getText().equals(Strings.lookupString("ChooseAdress"))
                && !arrivalButton.getText().equals(Strings.lookupString("ChooseAdress"))
                && !startButton.getText().equals(arrivalButton.getText())) {
            // Stored on the screen before the search thread starts; getRouteType and isAvoidToll
            // expose them.
            screen.routeType = modeGroup.getSelectedIndex();
            screen.avoidToll = tollBox.isSelected();
            screen.openRoute();
            return;
        }
        screen.theDialog.showMessage(screen.fillCityMessage);
    }

    static void rebuildForm(ItineraryScreen screen) {
        screen.buildForm();
    }

    static void resetState(ItineraryScreen screen) {
        screen.hideProgress();
    }

    /**
     * This and the next five accessors all return the same isBusy field, whatever their names.
     */
    static boolean isIdle(ItineraryScreen screen) {
        return screen.isBusy;
    }

    static boolean isBusy(ItineraryScreen screen) {
        return screen.isBusy;
    }

    static boolean isDone(ItineraryScreen screen) {
        return screen.isBusy;
    }

    static boolean isActive(ItineraryScreen screen) {
        return screen.isBusy;
    }

    static boolean isReady(ItineraryScreen screen) {
        return screen.isBusy;
    }

    static boolean isStarted(ItineraryScreen screen) {
        return screen.isBusy;
    }

    static boolean isAvoidToll(ItineraryScreen screen) {
        return screen.avoidToll;
    }

    /**
     * Returns the value just assigned.
     */
    static boolean setStartPicked(ItineraryScreen screen, boolean newVal) {
        return screen.startPicked = newVal;
    }

    /**
     * Sets isBusy to true whatever newVal is; markReady, markLoaded and markDone do exactly the
     * same.
     */
    static boolean markPending(ItineraryScreen screen, boolean newVal) {
        return screen.isBusy = true;
    }

    static boolean markReady(ItineraryScreen screen, boolean newVal) {
        return screen.isBusy = true;
    }

    static boolean markLoaded(ItineraryScreen screen, boolean newVal) {
        return screen.isBusy = true;
    }

    static boolean markDone(ItineraryScreen screen, boolean newVal) {
        return screen.isBusy = true;
    }

    static void clearState(ItineraryScreen screen) {
        screen.hideProgress();
    }

    static int getRouteType(ItineraryScreen screen) {
        return screen.routeType;
    }

    static Icon setRouteImage(ItineraryScreen screen, Icon img) {
        return screen.routeImage = img;
    }

    static Icon loadRouteImage(ItineraryScreen screen, String url) {
        return screen.loadImage(url);
    }

    /**
     * getMapProvider and getMapView both return the same target command.
     */
    static MenuCommand2 getMapProvider(ItineraryScreen screen) {
        return screen.target;
    }

    static Dialog getMessenger(ItineraryScreen screen) {
        return screen.theDialog;
    }

    static Address getStartPoint(ItineraryScreen screen) {
        return screen.startPoint;
    }

    static Address getArrivalPoint(ItineraryScreen screen) {
        return screen.arrivalPoint;
    }

    /**
     * getHeaderText, getCaptionText and getTitleText all return sessionId.
     */
    static String getHeaderText(ItineraryScreen screen) {
        return screen.sessionId;
    }

    static String getCaptionText(ItineraryScreen screen) {
        return screen.sessionId;
    }

    static String getTitleText(ItineraryScreen screen) {
        return screen.sessionId;
    }

    /**
     * These four accessors all return the same resources window.
     */
    static Window getResources(ItineraryScreen screen) {
        return screen.resources;
    }

    static Window getResourceLoader(ItineraryScreen screen) {
        return screen.resources;
    }

    static Window getResourceBundle(ItineraryScreen screen) {
        return screen.resources;
    }

    static Window getResourceSource(ItineraryScreen screen) {
        return screen.resources;
    }

    static MenuCommand2 getMapView(ItineraryScreen screen) {
        return screen.target;
    }

    /**
     * Builds the result summary: start, arrival, distance and time, the toll and fuel rows when
     * they apply, and the route image as a button. It then adds commands for back, map, steps and
     * the shared target, and shows the panel.
     */
    static void showRouteSummary(final ItineraryScreen screen, final RouteResult item) {
        screen.hideProgress();
        Panel mainPanel = new Panel(new PanelLayout(2));
        mainPanel.setFocusable(true);
        // The second argument is true only when no summary back command was preset.
        CityList viewPanel = screen.buildMapPanel("", screen.summaryBackCommand == null);
        viewPanel.setLayout(new EdgeLayout());
        Panel fromPanel = new Panel(new PanelLayout(1));
        TextLabel fromLabel = new TextLabel(
                Strings.lookupString("StartDot") + item.getStart());
        fromPanel.addComponent(new TextLabel(screen.resources.getImage("startIco")));
        fromPanel.addComponent(fromLabel);
        mainPanel.addComponent(fromPanel);
        TextLabel toLabel = new TextLabel(
                Strings.lookupString("ArrivalDot") + item.getArrival());
        Panel toPanel = new Panel(new PanelLayout(1));
        toPanel.addComponent(new TextLabel(screen.resources.getImage("arrivalIco")));
        toPanel.addComponent(toLabel);
        mainPanel.addComponent(toPanel);
        Panel distTimePanel = new Panel(new CellGridLayout(1, 2));
        TextLabel distLabel = new TextLabel(item.getDistance());
        Panel distPanel = new Panel(new PanelLayout(1));
        distPanel.addComponent(new TextLabel(screen.resources.getImage("distanceIco")));
        distPanel.addComponent(distLabel);
        distTimePanel.addComponent(distPanel);
        TextLabel timeLabel = new TextLabel(item.getDuration());
        Panel timePanel = new Panel(new PanelLayout(1));
        timePanel.addComponent(new TextLabel(screen.resources.getImage("timeIco")));
        timePanel.addComponent(timeLabel);
        distTimePanel.addComponent(timePanel);
        mainPanel.addComponent(distTimePanel);
        distLabel.setTickerEnabled(true);
        timeLabel.setTickerEnabled(true);
        // On screens narrower than 200 px the distance and time tickers start immediately.
        if (ScreenInfo.getInstance().getWidth() < 200) {
            distLabel.startTickerNow();
            timeLabel.startTickerNow();
        }

        Panel tollPricePanel = new Panel(new CellGridLayout(1, 2));
        String distance = item.getDistance();
        boolean addTollPrice = true;
        // toll and fuel rows are hidden for short routes without toll
        try {
            // indexOfKm is taken from the original text but applied to the comma-replaced copy,
            // which relies on the replacement keeping character positions.
            int indexOfKm = distance.indexOf("Km");
            String modifiedDistance = ResponseParser.replaceAll(distance, ",", ".");
            double dist = 0.0;
            // Without "Km" in the text, dist stays 0.0, so the toll value alone decides.
            if (indexOfKm != -1) {
                dist = Double.parseDouble(modifiedDistance.substring(
                        0, indexOfKm));
            }
            // Example: "3,5 Km" becomes "3.5 Km"; substring(0, 4) is "3.5", and 3.5 < 5, so with
            // toll "" or "0 Dhs..." the rows are hidden.
            if (dist < 5 && (item.getToll().equals("") || item.getToll().startsWith("0 Dhs"))) {
                addTollPrice = false;
            }
        } catch (Exception e) {
        }
        // Any parse failure leaves addTollPrice true, so "1.234,5 Km" (which becomes "1.234.5")
        // still shows the rows; a null distance also lands in the catch.
        TextLabel tollLabel = new TextLabel(item.getToll());
        Panel tollPanel = new Panel(new PanelLayout(1));
        tollPanel.addComponent(new TextLabel(screen.resources.getImage("tollIco")));
        tollPanel.addComponent(tollLabel);
        TextLabel priceLabel = new TextLabel(item.getFuelCost());
        Panel pricePanel = new Panel(new PanelLayout(1));
        pricePanel.addComponent(new TextLabel(screen.resources.getImage("pompeIco")));
        pricePanel.addComponent(priceLabel);

        if (addTollPrice) {
            tollPricePanel.addComponent(tollPanel);
            tollPricePanel.addComponent(pricePanel);
            tollLabel.setTickerEnabled(true);
            priceLabel.setTickerEnabled(true);
            if (ScreenInfo.getInstance().getWidth() < 200) {
                tollLabel.startTickerNow();
                priceLabel.startTickerNow();
            }
        }
        // Added even when empty, so the image button keeps the same position after it.
        mainPanel.addComponent(tollPricePanel);

        // The first downloaded image is reused for later summaries, even those for another route.
        if (screen.routeImage == null) {
            screen.routeImage = screen.loadImage(item.getMapUrl());
        }
        MenuItem routeImageButton = new MenuItem(screen.routeImage);
        routeImageButton.getStyle().setPadding(0x05, 0, 0, 0);
        routeImageButton.getSelectedStyle().setPadding(0x05, 0, 3, 3);
        routeImageButton.getPressedStyle().setPadding(0x05, 0, 0, 0);
        routeImageButton.getStyle().setBorder(Border.createEmpty());
        routeImageButton.getSelectedStyle().setBorder(
                Border.createLine(2, screen.themeColor));
        routeImageButton.getPressedStyle().setBorder(Border.createEmpty());
        routeImageButton.getStyle().setBgImage(null);
        routeImageButton.getSelectedStyle().setBgImage(null);
        routeImageButton.getPressedStyle().setBgImage(null);
        mainPanel.addComponent(routeImageButton);
        routeImageButton.addListener(new RouteImageListener(screen, item));
        TextLabel[] sameStyle = new TextLabel[]{
            fromLabel, toLabel, distLabel, tollLabel, timeLabel, priceLabel
        };
        // Labels get the screen width minus the pompeIco width and 20 px; for example, 240 − (20 +
        // 20) = 200 px.
        screen.styleLabels(sameStyle, screen.resources.getImage("pompeIco").getWidth() + 20);
        // A preset back command is used both as a menu command and as the back action; otherwise a
        // PickerBackCommand is added as a plain command.
        if (screen.summaryBackCommand != null) {
            viewPanel.addCommand(screen.summaryBackCommand);
            viewPanel.setBackCommand(screen.summaryBackCommand);
        } else {
            viewPanel.addCommand(new PickerBackCommand(screen,
                    screen.backLabel, BaseSearchScreen.loadIcon("backIco", screen.resources)));
        }

        viewPanel.addCommand(new SummaryMapCommand(screen,
                screen.mapTitle,
                BaseSearchScreen.loadIcon("showMap", screen.resources), item));
        viewPanel.addCommand(new StepsCommand(screen,
                screen.stepLabel, BaseSearchScreen.loadIcon("detailsIco", screen.resources),
                viewPanel, item));
        viewPanel.addCommand(screen.target);
        viewPanel.add("Center", mainPanel);
        viewPanel.setExitTransition(Transition.create(1, false, 300));
        viewPanel.show();
    }

    /**
     * Shows the route's steps as a list in a panel built with false as the second argument.
     * Selection is handled by StepSelectionListener, and ConfirmCommand receives the same list.
     */
    static void showMapView(final ItineraryScreen screen, final RouteResult item) {
        screen.hideProgress();
        CityList roadMapForm = screen.buildMapPanel(
                Strings.lookupString("roadMap"), false);
        roadMapForm.setScrollable(false);
        roadMapForm.setLayout(new EdgeLayout());
        TwoColorRenderer renderer = new TwoColorRenderer(screen.resources, 11776947, 4098253);
        Model stepList = new Model(new VectorListModel(item.getSteps()));
        stepList.setRenderer(renderer);
        stepList.addListener(new StepSelectionListener(screen,
                roadMapForm, item, stepList));
        roadMapForm.add("Center", stepList);
        // The same RoadMapBackCommand serves as a menu command and as the back action.
        RoadMapBackCommand backCommand = new RoadMapBackCommand(screen,
                screen.backLabel, BaseSearchScreen.loadIcon("backIco", screen.resources), item);
        roadMapForm.addCommand(backCommand);
        roadMapForm.setBackCommand(backCommand);
        roadMapForm.addCommand(new ConfirmCommand(screen,
                screen.mapTitle,
                BaseSearchScreen.loadIcon("showMap", screen.resources), roadMapForm, item, stepList));
        roadMapForm.show();
    }

    /**
     * Shows one step as header and value rows: number, direction icon, description, distance,
     * cumulative distance, time and cumulative time.
     */
    static void showStepDetail(final ItineraryScreen screen, final RouteResult route, final ListSelection step) {
        Panel mainPanel = new Panel(new PanelLayout(2));
        mainPanel.setFocusable(true);
        CityList viewPanel = screen.createMapPanel(Strings.lookupString("StepDetail"));
        viewPanel.setLayout(new EdgeLayout());
        // The target command is removed from this panel, while showRouteSummary adds it.
        viewPanel.removeCommand(screen.target);
        TextLabel stepHeader = new TextLabel(Strings.lookupString("Step"));
        TextLabel stepNumberLabel = new TextLabel(String.valueOf(step.getStepNumber()));
        mainPanel.addComponent(stepHeader);
        mainPanel.addComponent(stepNumberLabel);
        String type = step.getDirection();
        Icon icon = null;
        TextLabel stepTypeLabel = new TextLabel(Strings.lookupString("Direction"));
        stepTypeLabel.getStyle().setBgTransparency(0);
        mainPanel.addComponent(stepTypeLabel);
        // Direction keywords match ignoring case, so "DROITE" also gets rightItiIco; an unknown
        // keyword shows "*" instead of an icon.
        if ("Depart".equalsIgnoreCase(type)) {
            icon = screen.resources.getImage("startIco");
        } else if ("droite".equalsIgnoreCase(type)) {
            icon = screen.resources.getImage("rightItiIco");
        } else if ("gauche".equalsIgnoreCase(type)) {
            icon = screen.resources.getImage("leftItiIco");
        } else if ("Peage".equalsIgnoreCase(type)) {
            icon = screen.resources.getImage("tollIco");
        } else if ("Arrivee".equalsIgnoreCase(type)) {
            icon = screen.resources.getImage("arrivalIco");
        }
        if (icon != null) {
            mainPanel.addComponent(new TextLabel(icon));
        } else {
            mainPanel.addComponent(new TextLabel("*"));
        }
        TextLabel mapHeader = new TextLabel(Strings.lookupString("roadMap"));
        mainPanel.addComponent(mapHeader);
        String descText = step.getRoadMap();
        TextLabel descLabel = new TextLabel(descText);
        Widget descComp;
        // descriptions wider than the screen wrap in a text block
        if (descLabel.getPreferredWidth() > (ScreenInfo.getInstance().getWidth() - 20)) {
            TextBlock scrollArea = new TextBlock(descText,
                    2, ScreenInfo.getInstance().getWidth() - 10);
            scrollArea.getStyle().setBorder(null);
            // The block copies the label's font, background image and colour; the font is then
            // replaced at the styling step below like the label's would be.
            scrollArea.getStyle().setFont(descLabel.getStyle().getFont());
            scrollArea.getStyle().setBgImage(descLabel.getStyle().getBgImage());
            scrollArea.getStyle().setFgColor(descLabel.getStyle().getFgColor());
            scrollArea.setFocusable(false);
            descComp = scrollArea;
        } else {
            descComp = descLabel;
        }
        mainPanel.addComponent(descComp);
        TextLabel distHeader = new TextLabel(Strings.lookupString("Distance"));
        String distText = step.getDistance();
        // Whitespace-only values count as blank and show "*"; a null value would throw here.
        if ("".equals(distText.trim())) {
            distText = "*";
        }
        mainPanel.addComponent(distHeader);
        TextLabel distLabel = new TextLabel(distText);
        mainPanel.addComponent(distLabel);
        TextLabel cumDistHeader = new TextLabel(Strings.lookupString("CumDist"));
        String cumDistText = step.getCumDistance();
        if ("".equals(cumDistText.trim())) {
            cumDistText = "*";
        }
        mainPanel.addComponent(cumDistHeader);
        TextLabel cumDistLabel = new TextLabel(cumDistText);
        mainPanel.addComponent(cumDistLabel);
        TextLabel timeHeader = new TextLabel(Strings.lookupString("Time"));
        String timeText = step.getTime();
        if ("".equals(timeText.trim())) {
            timeText = "*";
        }
        mainPanel.addComponent(timeHeader);
        TextLabel timeLabel = new TextLabel(timeText);
        mainPanel.addComponent(timeLabel);
        TextLabel cumTimeHeader = new TextLabel(Strings.lookupString("CumTime"));
        String cumTimeText = step.getCumTime();
        if ("".equals(cumTimeText.trim())) {
            cumTimeText = "*";
        }
        mainPanel.addComponent(cumTimeHeader);
        TextLabel cumTimeLabel = new TextLabel(cumTimeText);
        mainPanel.addComponent(cumTimeLabel);

        // stepTypeLabel and mapHeader take the header style; the description is styled separately
        // because it may be a TextBlock.
        TextLabel[] headerLabels = new TextLabel[]{
            stepHeader, distHeader, cumDistHeader,
            timeHeader, cumTimeHeader, mapHeader,
            stepTypeLabel
        };
        TextLabel[] valueLabels = new TextLabel[]{
            stepNumberLabel, distLabel, cumDistLabel,
            timeLabel, cumTimeLabel
        };
        for (int i = 0; i < headerLabels.length; i++) {
            headerLabels[i].getStyle().setFont(screen.resources.getFont("Arial12Bold"));
            headerLabels[i].getStyle().setBgTransparency(0);
            headerLabels[i].getStyle().setFgColor(9721252);
        }
        for (int i = 0; i < valueLabels.length; i++) {
            valueLabels[i].getStyle().setFont(screen.resources.getFont("Arial10"));
            valueLabels[i].getStyle().setBgTransparency(0);
            valueLabels[i].getStyle().setFgColor(5723991);
        }
        descComp.getStyle().setFont(screen.resources.getFont("Arial10"));
        descComp.getStyle().setBgTransparency(0);
        descComp.getStyle().setFgColor(5723991);
        // The back command is the same StepsCommand class the summary uses, built here with this
        // panel and the route.
        StepsCommand backCommand = new StepsCommand(screen,
                screen.backLabel, BaseSearchScreen.loadIcon("backIco", screen.resources), viewPanel, route);
        viewPanel.addCommand(backCommand);
        viewPanel.setBackCommand(backCommand);
        viewPanel.addCommand(new StepDetailMapCommand(screen,
                screen.mapTitle, BaseSearchScreen.loadIcon("showMap", screen.resources),
                viewPanel, route, step));
        viewPanel.add("Center", mainPanel);
        viewPanel.show();
    }

    /**
     * Ignores offset, count, maxStep and skippedSteps; it always starts a PageLoader with 0, 0, 2,
     * the route and null.
     */
    static void scheduleUpdate(ItineraryScreen screen, RouteResult route,
            int offset, Integer count, int maxStep, int skippedSteps) {
        screen.startThread(new PageLoader(screen, 0, 0, 2,
                route, null));
    }

    /**
     * Passes the step number, return view and route to a MapLoadThread on the screen's thread
     * runner.
     */
    static void scheduleStep(ItineraryScreen screen, RouteResult route, int stepNumber, int returnView) {
        screen.startThread(new MapLoadThread(screen,
                stepNumber, returnView, route));
    }
}
