/*
 * Sends the session id, city and partial address as a JSON body to a remote endpoint. It returns
 * the string values parsed from the reply under a fixed result key.
 */
package unnamed;

public final class AddressCompletionService implements RemoteQuery {
  /**
   * One caller, created when the class loads, is shared by every instance.
   */
  private static RemoteCaller caller = RemoteCallerFactory.create();
  private String baseUrl;

  public AddressCompletionService(String baseUrl) {
    this.baseUrl = baseUrl;
  }

  public final String[] query(String sessionId, String city, String partial) throws ServiceException {
    JsonObject body = new JsonObject();
    body.put("sessId", sessionId);
    body.put("cityName", city);
    body.put("adress", partial);
    // baseUrl is used as a plain prefix with nothing added between, so it must already end with
    // the separator the endpoint path needs.
    String url = new StringBuffer().append(this.baseUrl).append("getListComplemAdress").toString();
    String json = caller.call(url, body.toString());
    String[] result = KeyedQuery.parseValues(json, "getListComplemAdressResult");
    return result;
  }
}
