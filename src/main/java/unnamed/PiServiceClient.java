package unnamed;

/**
 * Classe du client du service des points d'intérêt du web service
 */
public final class PiServiceClient implements ResourceStore {

    /**
     * caller appels WS
     */
    private static RemoteCaller caller;

    static {
        caller = RemoteCallerFactory.get();
    }
    /**
     * URL du web service.
     */
    private String baseUrl;

    /**
     * Constructeur du client du service
     * @param baseUrl
     */
    public PiServiceClient(String baseUrl) {
        super();
        this.baseUrl = baseUrl;
    }

    /**
     * Appel au WS pour rechercher des points d'intérêt à partir d'une adresse
     * @param sessId id de la sessions
     * @param adress adresse
     * @param poi Requete de recherche
     * @return résultat de la recherche
     * @throws ServiceException
     */
    public final ResponseParser open(String sessId, Address adress, KeyedQuery poi)
            throws ServiceException {
        JsonObject json = new JsonObject();
        json.put("sessId", sessId);
        json.put("adress", adress.toJson());
        json.put("poi", poi.toJson());
        String res = caller.call(this.baseUrl + "getPiResultFromAdress",
                json.toString());
        return new ResponseParser(res, "getPiResultFromAdressResult");
    }

    /**
     * Appel au WS pour ajouter un commentaire à un point d'intérêt
     * @param sessId id de la session
     * @param poiId id du point d'intérêt
     * @param comment commentaire
     * @param note note utilisateur
     * @throws ServiceException
     */
    public final void addComment(String sessId, int poiId, String comment, int note)
            throws ServiceException {
        JsonObject json = new JsonObject();
        json.put("sessId", sessId);
        json.put("piId", poiId);
        json.put("comment", comment);
        json.put("note", note);
        caller.call(this.baseUrl + "addComment", json.toString());
    }

    /**
     * Liste les commentaires d'un point d'intérêt
     * @param sessId id de la session
     * @param poiId id du point d'intérêt
     * @return commentaires
     * @throws ServiceException
     */
    public final FavoriteEntry[] getComments(String sessId, int poiId)
            throws ServiceException {
        JsonObject json = new JsonObject();
        json.put("sessId", sessId);
        json.put("piId", poiId);
        String result = caller.call(this.baseUrl + "getComments",
                json.toString());
        return FavoriteEntry.loadAll(result, "getCommentsResult");
    }

    /**
     * Appel au WS pour signaler l'abus d'un commentaire d'un point d'intérêt
     * @param sessId id de la session
     * @param commentId id du commentaire
     * @throws ServiceException
     */
    public final void reportAbuse(String sessId, int commentId)
            throws ServiceException {
        JsonObject json = new JsonObject();
        json.put("sessId", sessId);
        json.put("piId", commentId);
        caller.call(this.baseUrl + "commentAbuse", json.toString());
    }
}
