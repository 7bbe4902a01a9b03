package unnamed;

/**
 * The account service of the application: subscription, invitations and nickname.
 */
public interface RemoteApi {

    /**
     * Buys numDays of subscription.
     *
     * @return "" on success, otherwise the message to show
     */
    String chargeAccount(String sessId, long phoneNumber, int numDays, boolean autoSubscribe)
            throws ServiceException;

    /** Turns the automatic renewal on or off. */
    void setAutoSubscribe(String sessId, boolean autoSubscribe) throws ServiceException;

    /** Invites the given phone numbers on behalf of the registrant. */
    void talkAboutApp(long registrantNumber, String[] phones) throws ServiceException;

    /** Sets the user's nickname. */
    void updateNickName(String sessId, String nickName) throws ServiceException;
}
