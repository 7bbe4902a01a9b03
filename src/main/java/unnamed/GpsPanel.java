package unnamed;

public final class GpsPanel extends BaseMapScreen implements PositionListener2 {
    private TextLabel latitudeField = new TextLabel();
    private TextLabel longitudeField = new TextLabel();
    private TextLabel altitudeField = new TextLabel();
    private TextLabel speedField = new TextLabel();

    public final String getScreenId() {
        return "GPS";
    }

    protected final void onInit() {
        final GpsPanel gps = this;
        final GpsPanel copy = gps;
        mainPanel = gps.createMapPanel("GPS");
        final Panel column = new Panel(new PanelLayout(2));

        gps.addReadout(column, "Latitude", gps.latitudeField);
        gps.addReadout(column, "Longitude", gps.longitudeField);
        gps.addReadout(column, "Altitude", gps.altitudeField);
        gps.addReadout(column, "Speed", gps.speedField);

        gps.mainPanel.addComponent(column);

        final Sound provider;
        provider = Sound.getInstance();
        provider.start();

        provider.addListener(gps);

        if(provider.isAvailable()) {
            gps.onActiveChanged(true);
            gps.onPosition(provider.getLatitude(), provider.getLongitude(), provider.getSpeed(), provider.getCourse());
        } else
            gps.onActiveChanged(false);

        gps.mainPanel.show();
    }

    private void addReadout(final Panel column, final String label, final TextLabel field) {
        final TextLabel labelField = new TextLabel(Strings.translate(label));
        labelField.setWidth(120);
        field.setWidth(120);
        styleField(field);
        styleField(labelField);
        final Panel pair = new Panel(new EdgeLayout());
        pair.add((Object) "West", (Widget) labelField);
        pair.add((Object) "Center", (Widget) field);
        column.add(pair);
    }

    private static void styleField(final TextLabel field) {
        field.getStyle().setPadding(0, 15);
        field.getStyle().setPadding(1, 15);
        field.setFocusable(false);
    }

    protected final void handleError(final Exception e) {
        hideWaitPopup();
        parentScreen.show();
    }

    protected final void onLocationChanged() {}

    protected final void onExit() {}

    protected final void showComponent(final Model viewport) {}

    public final void onPosition(final double latitude, final double longitude, final float altitude, final float speed) {
        latitudeField.setText(Double.toString(latitude));
        longitudeField.setText(Double.toString(longitude));
        altitudeField.setText(new StringBuffer().append(altitude).append(" m").toString());
        speedField.setText(new StringBuffer().append(speed).append(" m/s").toString());
    }

    public final void onActiveChanged(final boolean active) {
        if(active)
            mainPanel.setTitle(Strings.lookupString("GPSAvailable"));
        else
            mainPanel.setTitle(Strings.lookupString("GPSUnAvailable"));
    }
}
