package unnamed;

public interface RemoteQuery {
    String[] query(String sessionId, String itemId, String value) throws ServiceException;
}
