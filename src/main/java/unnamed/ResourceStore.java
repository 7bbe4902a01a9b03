package unnamed;

public interface ResourceStore {
	
	public ResponseParser open(String table, Address address, KeyedQuery resource) throws ServiceException;
	
	public void update(String resource, int id, String field, int index) throws ServiceException;

	public FavoriteEntry[] listEntries(String extra, int count) throws ServiceException;

	public void delete(String resource, int id) throws ServiceException;
	
}
