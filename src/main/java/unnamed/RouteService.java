/*
 * Asks a remote service for a route between two addresses. It posts the session id, both addresses
 * as JSON, the route type and the toll flag, and wraps the reply in a RouteResult read under a
 * fixed result key.
 */
package unnamed;

public class RouteService {
  private String baseUrl;

  public RouteResult fetchRoute(String sessionId, Address from, Address to, int type, boolean tolls) throws ServiceException {
    // A new caller is made for each request.
    RemoteCaller caller = RemoteCallerFactory.create();
    JsonObject body = new JsonObject();
    body.put("sessId", sessionId);
    body.put("startAdress", from.toJson());
    body.put("arrAdress", to.toJson());
    body.put("itiType", type);
    body.put("toll", tolls);
    String url = new StringBuffer().append(this.baseUrl).append("getItiResultFromAdress").toString();
    String json = caller.call(url, body.toString());
    RouteResult result = new RouteResult(json, "getItiResultFromAdressResult");
    return result;
  }

  public RouteService(String baseUrl) {
    this.baseUrl = baseUrl;
  }

  /**
   * Leaves baseUrl null; StringBuffer appends the text "null" for a null string, so the URL would
   * begin with it.
   */
  public RouteService() {}
}
