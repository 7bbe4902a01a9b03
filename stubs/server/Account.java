/*
 * Stand-in for the service's server (the MobiFine REST server, which can't be had): one subscriber account
 * of the replacement server. Days left start at 0 and nothing in the server raises them (billing answers unpaid);
 * only code among the tests may set daysLeft.
 */
package server;

import java.util.Vector;

public final class Account {
    public final long id;
    public String uid;
    public String nickName;
    public int daysLeft;
    public boolean autoSubscribe;
    public boolean blocked;
    /** numbers invited by talkAboutFinJa, in order */
    public final Vector<String> invited = new Vector<String>();

    Account(long id, String uid, String nickName) {
        this.id = id;
        this.uid = uid;
        this.nickName = nickName;
    }
}
