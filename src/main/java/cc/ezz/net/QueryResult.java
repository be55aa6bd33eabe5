/*
 * Carries the fields QueryClient reads from a server reply. The constructor is package-private, so
 * code outside this package only receives instances. The class is Serializable so screens can pass
 * it as an intent extra, the way RegistActivity reads its "queryResult" extra.
 */
package cc.ezz.net;

import java.io.Serializable;

/**
 * The payment server's reply; it travels in intents and saved state.
 */
public class QueryResult implements Serializable {
    private static final long serialVersionUID = 1L;

    private final String queryStatus;
    private final String balance;
    private final String sysMsg;
    private final String trackid;
    private final String uid;
    /**
     * Not part of the reply and the only mutable field; callers set it after the query.
     */
    private String userName;

    QueryResult(String queryStatus, String balance, String sysMsg, String trackid, String uid) {
        this.queryStatus = queryStatus;
        this.balance = balance;
        this.sysMsg = sysMsg;
        this.trackid = trackid;
        this.uid = uid;
    }

    public String getQueryStatus() {
        return queryStatus;
    }

    public String getBalance() {
        return balance;
    }

    public String getSysMsg() {
        return sysMsg;
    }

    public String getTrackid() {
        return trackid;
    }

    public String getUid() {
        return uid;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }
}
