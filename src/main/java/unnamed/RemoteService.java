package unnamed;

/**
 * The start-up service of the application: log-on and account creation.
 */
public interface RemoteService {

    /** Logs the user on (MobileAppsLogOn). */
    LogOnResult logOn(String sessionId, long phoneNumber, String password, String increment, String version,
            int screenWidth, int screenHeight, String application, String userInfo) throws ServiceException;

    /** Asks for the account made by the creation SMS. */
    UserResult getNewUser(String sessionId, String uid, String curVersion, int screenWidth, int screenHeight,
            String application) throws ServiceException;

    /** Creates an account directly. */
    UserResult createNewUser(String sessionId, String password, String uid, String nickName, String curVersion,
            int screenWidth, int screenHeight, String application) throws ServiceException;
}
