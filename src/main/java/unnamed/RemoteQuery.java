/*
 * Remote lookup that returns strings for a session, a city and partial text.
 */
package unnamed;

public interface RemoteQuery {
    String[] query(String sessionId, String city, String partial) throws ServiceException;
}
