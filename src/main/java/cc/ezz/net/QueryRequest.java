/*
 * Holds the fields of one payment-server request. Every field except md5Info is fixed at
 * construction, and QueryClient in the same package reads the fields directly. md5Info starts as
 * "" and is set afterwards through setMd5Info, so a request sent without that call posts an empty
 * md5info.
 */
package cc.ezz.net;

/**
 * One request to the payment server; QueryClient sends its fields as a form.
 */
public class QueryRequest {
    final String sid;
    final String trackid;
    final int type;
    final String uid;
    /**
     * Sent as decimal digits, without URL encoding.
     */
    final long transeq;
    final String money;
    final String option;
    final String ext;
    final String itime;
    String md5Info = "";

    public QueryRequest(String sid, String trackid, int type, String uid, long transeq,
            String money, String option, String ext, String itime) {
        this.sid = sid;
        this.trackid = trackid;
        this.type = type;
        this.uid = uid;
        this.transeq = transeq;
        this.money = money;
        this.option = option;
        this.ext = ext;
        this.itime = itime;
    }

    public void setMd5Info(String md5Info) {
        this.md5Info = md5Info;
    }

    public String getSid() {
        return sid;
    }

    public String getTrackid() {
        return trackid;
    }

    public int getType() {
        return type;
    }

    public String getUid() {
        return uid;
    }

    public String getMoney() {
        return money;
    }

    public String getOption() {
        return option;
    }

    public String getItime() {
        return itime;
    }
}
