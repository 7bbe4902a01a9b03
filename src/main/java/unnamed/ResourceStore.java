/*
 * Declares session-scoped service calls that open a resource and that read, add and report
 * comments by poi id; each may throw ServiceException.
 */
package unnamed;

public interface ResourceStore {
	
	public ResponseParser open(String sessId, Address address, KeyedQuery query) throws ServiceException;
	
	public void addComment(String sessId, int poiId, String comment, int note) throws ServiceException;

	public FavoriteEntry[] getComments(String sessId, int poiId) throws ServiceException;

	public void reportAbuse(String sessId, int commentId) throws ServiceException;
	
}
