package unnamed;

/**
 * Client of the map service: the map around an address, a move or zoom of the session's map,
 * and the map of one step of the session's route.
 */
public final class MapServiceClient implements ConnectionFactory {

    private static RemoteCaller caller = RemoteCallerFactory.get();

    private String baseUrl;

    public MapServiceClient(String baseUrl) {
        this.baseUrl = baseUrl;
    }

    /**
     * The map of a step of the session's route (0: the whole route).
     */
    public final ServiceResponse open(String sessId, int step) throws ServiceException {
        JsonObject json = new JsonObject();
        json.put("sessId", sessId);
        json.put("step", step);
        return new ServiceResponse(caller.call(baseUrl + "getStepMap", json.toString()), "getStepMapResult");
    }

    /**
     * Moves the session's map to the pixel x, y of its image and zooms it ("Plus", "Minus" or "None").
     */
    public final ServiceResponse openWithParams(String sessId, int x, int y, String mode) throws ServiceException {
        JsonObject json = new JsonObject();
        json.put("sessId", sessId);
        json.put("x", x);
        json.put("y", y);
        json.put("mode", mode);
        return new ServiceResponse(caller.call(baseUrl + "moveMap", json.toString()), "moveMapResult");
    }

    /**
     * The map around an address.
     */
    public final ServiceResponse openWithRequest(String sessId, Address address) throws ServiceException {
        JsonObject json = new JsonObject();
        json.put("sessId", sessId);
        json.put("adress", address.toJson());
        return new ServiceResponse(caller.call(baseUrl + "getMapFromAdress", json.toString()),
                "getMapFromAdressResult");
    }
}
