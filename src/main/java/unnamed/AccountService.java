package unnamed;

/**
 * Client Service for dealing with app accounts.
 */
public final class AccountService implements RemoteApi {
    
    /**
     * The {@link RemoteCaller} we will use to make the calls.
     */
    private static RemoteCaller caller =  RemoteCallerFactory.get();
    
    /**
     * The URL for the REMOTE API we will call to.
     */
    private String baseUrl;
    
    /**
     * Create a new {@link AccountService}. 
     * 
     * @param baseUrl the URL for the remote API we will use to fetch data
     */
    public AccountService(String baseUrl) {
        this.baseUrl = baseUrl;
    }
    
    //------------------------------------------------------------------------//

    /**
     * {@inheritDoc}
     */
    public final String chargeAccount(String sessId,
                                      long phoneNumber,
                                      int numDays,
                                      boolean autoSubscribe)
    throws ServiceException {
        // Build the parameter object
        JsonObject params = new JsonObject();
        params.put("sessId", sessId);
        params.put("phoneNumber", phoneNumber);
        params.put("numDays", numDays);
        params.put("subscribe", autoSubscribe);
        
        // Open and parse the response
        String json = caller.open(baseUrl + "chargeAccount2", params.toString());
        JsonObject result = new JsonObject(json);
        return result.getString("chargeAccount2Result");
    }

    /**
     * {@inheritDoc}
     */  
    public final void setAutoSubscribe(String sessId, boolean autoSubscribe)
    throws ServiceException {
        // Build the parameter object
        JsonObject params = new JsonObject();
        params.put("sessId", sessId);
        params.put("subscribe", autoSubscribe);
        
        // Open the connection
        caller.open(baseUrl + "autoSubscribe", params.toString());
    }

    /**
     * {@inheritDoc}
     */    
    public final void talkAboutApp(long registrantNumber, String[] phones)
    throws ServiceException {
        // Build the parameter object
        JsonObject params = new JsonObject();
        params.put("phoneNumber", registrantNumber);
        
        JsonArray array = new JsonArray();
        for (int i = 0; i < phones.length; i++) {
            array.put(i, phones[i]);
        }
        params.put("phones", array);  
        
        // Open the connection 
        caller.open(baseUrl + "talkAboutFinJa", params.toString());
    }


    /**
     * {@inheritDoc}
     */     
    public final void updateNickName(String sessId, String nickName)
    throws ServiceException {
        // Build the parameter object
        JsonObject params = new JsonObject();
        params.put("sessId", sessId);
        params.put("nickName", nickName);
        
        // Open the connection 
        caller.open(baseUrl + "updateNickName", params.toString());
    }
}
