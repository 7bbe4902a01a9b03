/*
 * Shows the current position as four labelled readouts on a map-style panel, fed by the shared
 * Sound provider instance. onInit builds the panel, starts the provider and registers the screen
 * as its listener. It then seeds the title and readouts once from the provider's present state, so
 * the screen does not wait for the first callback. After that, onPosition rewrites the readouts
 * and onActiveChanged switches the title between the available and unavailable strings.
 */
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
        mainPanel = createMapPanel("GPS");
        final Panel column = new Panel(new PanelLayout(2));

        addReadout(column, "Latitude", latitudeField);
        addReadout(column, "Longitude", longitudeField);
        addReadout(column, "Altitude", altitudeField);
        addReadout(column, "Speed", speedField);

        mainPanel.addComponent(column);

        final Sound provider = Sound.getInstance();
        provider.start();

        provider.addListener(this);

        // When the provider is not available, only the title is set, and the four readouts keep
        // the empty text they were created with.
        if(provider.isAvailable()) {
            onActiveChanged(true);
            onPosition(provider.getLatitude(), provider.getLongitude(), provider.getAltitude(), provider.getSpeed());
        } else
            onActiveChanged(false);

        mainPanel.show();
    }

    /**
     * Builds one row, with a translated label on the west edge and the value field in the centre,
     * both 120 wide and given the same padding, then appends the row to the column.
     */
    private void addReadout(final Panel column, final String label, final TextLabel field) {
        final TextLabel labelField = new TextLabel(Strings.translate(label));
        labelField.setWidth(120);
        field.setWidth(120);
        styleField(field);
        styleField(labelField);
        final Panel pair = new Panel(new EdgeLayout());
        pair.add("West", labelField);
        pair.add("Center", field);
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
