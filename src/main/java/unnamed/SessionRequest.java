/*
 * Holds the parameters of a session request and serialises them into a JsonObject under fixed
 * keys. Each setter stores one value, and toParams copies all nine fields. Any field never set is
 * passed as its Java default, null for the strings or 0 for the numbers.
 */
package unnamed;

public final class SessionRequest {
    private String sessionId;
    private long phoneNumber;
    private String password;
    private String increment;
    private String version;
    private int screenWidth;
    private int screenHeight;
    private String application;
    private String userInfo;

    /**
     * A new object is built on each call, so setter calls made later do not alter a result already
     * returned.
     */
    public final JsonObject toParams() throws ServiceException {
	    final JsonObject result = new JsonObject();
        result.put("SessId", sessionId);
        result.put("PhoneNumber", phoneNumber);
        result.put("Password", password);
        result.put("StrIncrem", increment);
        result.put("CurVersion", version);
        result.put("ScreenWidth", screenWidth);
        result.put("ScreenHeight", screenHeight);
        result.put("Application", application);
        result.put("UserInfo", userInfo);
        return result;
    }

	public final void setSessionId(final String sessId) {
		sessionId = sessId;
	}

	public final void setPhoneNumber(final long phoneNum) {
		phoneNumber = phoneNum;
	}

	public final void setPassword(final String pass) {
		password = pass;
	}

    public final void setIncrement(final String incr) {
        increment = incr;
    }

    public final void setVersion(final String ver) {
        version = ver;
    }

    public final void setScreenWidth(final int screenW) {
        screenWidth = screenW;
    }

    public final void setScreenHeight(final int screenH) {
        screenHeight = screenH;
    }

    public final void setApplication(final String app) {
        application = app;
    }

    public final void setUserInfo(final String userInf) {
	    userInfo = userInf;
    }
}
