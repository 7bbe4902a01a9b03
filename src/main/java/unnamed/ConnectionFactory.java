package unnamed;

public interface ConnectionFactory {
	ServiceResponse open(String baseUrl, int type) throws ServiceException;
	ServiceResponse openWithParams(String baseUrl, int zoom, int category, String mapChoice) throws ServiceException;
	ServiceResponse openWithRequest(String reqInfo, Address reqAddress) throws ServiceException;	
}
