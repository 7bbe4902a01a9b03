package unnamed;

/**
 * Result of a route search: the summary texts of the route and its steps, read from the
 * service's answer.
 */
public final class RouteResult {

    private String start;
    private String arrival;
    private String distance;
    private String duration;
    private String toll;
    private String fuelCost;
    private String mapUrl;
    private ListSelection[] steps;

    /**
     * Parses the answer and reads the route under the given key.
     * @param data the JSON text of the answer
     * @param keyName the key of the route object
     */
    public RouteResult(String data, String keyName) throws ServiceException {
        JsonObject json = new JsonObject(data).getObject(keyName);
        start = json.getString("Start");
        arrival = json.getString("Arrival");
        distance = json.getString("Distance");
        duration = json.getString("Duration");
        toll = json.getString("Toll");
        fuelCost = json.getString("FuelCost");
        mapUrl = json.getString("MapUrl");
        JsonArray jsteps = json.getArray("Steps");
        if (jsteps != null) {
            steps = new ListSelection[jsteps.size()];
            for (int i = 0; i < jsteps.size(); i++) {
                steps[i] = new ListSelection((JsonObject) jsteps.get(i));
            }
        }
    }

    public final String getStart() {
        return start;
    }

    public final String getArrival() {
        return arrival;
    }

    public final String getDistance() {
        return distance;
    }

    public final String getDuration() {
        return duration;
    }

    public final String getToll() {
        return toll;
    }

    public final String getFuelCost() {
        return fuelCost;
    }

    public final String getMapUrl() {
        return mapUrl;
    }

    public final ListSelection[] getSteps() {
        return steps;
    }
}
