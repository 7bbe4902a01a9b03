/*
 * Client that builds JSON request bodies and sends them through one shared RemoteCaller, appending
 * an operation name to the URL prefix given at construction. Each method fills a JsonObject from
 * its arguments, waits for the reply string and wraps it in a result object. Log-on nests its
 * fields under a single key, while the two user calls put their fields at the top level.
 */
package unnamed;

public final class MobileAppsClient implements RemoteService {
	/**
	 * Static, so every client instance uses the same caller, created once when the class loads.
	 */
	private static RemoteCaller caller = RemoteCallerFactory.create();
	private String urlPrefix;

	public MobileAppsClient(String urlPrefix) {
		this.urlPrefix = urlPrefix;
	}

	public final LogOnResult logOn(String sessionId, long phoneNumber, String password, String increment,
			String version, int screenWidth, int screenHeight, String application, String userInfo)
			throws ServiceException {
		JsonObject json = new JsonObject();
		SessionRequest request;
		(request = new SessionRequest()).setApplication(application);
		request.setVersion(version);
		request.setPassword(password);
		request.setPhoneNumber(phoneNumber);
		request.setScreenHeight(screenHeight);
		request.setScreenWidth(screenWidth);
		request.setSessionId(sessionId);
		request.setIncrement(increment);
		request.setUserInfo(userInfo);

		// All log-on fields go through SessionRequest.toParams and sit under the one key "param".
		json.put("param", request.toParams());

		String result = caller.call(
				urlPrefix + "MobileAppsLogOn", json.toString());

		return new LogOnResult(result);
	}

	public final UserResult getNewUser(String sessionId, String uid, String curVersion, int screenWidth,
			int screenHeight, String application) throws ServiceException {
		JsonObject json;
		(json = new JsonObject()).put("sessId", sessionId);
		json.put("uid", uid);
		json.put("curVersion", curVersion);
		json.put("screenWidth", screenWidth);
		json.put("screenHeight", screenHeight);
		json.put("application", application);

		String result = caller.call(urlPrefix + "getNewUser",
				json.toString());

		// The reply is wrapped with the name getNewUserResult, just as createNewUser below uses
		// createNewUserResult.
		return new UserResult(result, "getNewUserResult");
	}

	public final UserResult createNewUser(String sessionId, String password, String uid, String nickName,
			String curVersion, int screenWidth, int screenHeight, String application) throws ServiceException {
		JsonObject json;
		(json = new JsonObject()).put("sessId", sessionId);
		json.put("password", password);
		json.put("uid", uid);
		json.put("nickName", nickName);
		json.put("curVersion", curVersion);
		json.put("screenWidth", screenWidth);
		json.put("screenHeight", screenHeight);
		json.put("application", application);

		String result = caller.call(urlPrefix + "createNewUser",
				json.toString());

		return new UserResult(result, "createNewUserResult");
	}
}
