/** Replacement for the MobileIMSDK client (served by no registry): one frame of the chat protocol, sent as one JSON line (see standin.ChatServer). */
package net.x52im.mobileimsdk.android.protocal;

public class Protocal {

    /** login, login_ack, keepalive, msg, ack, error or logout */
    private final String type;
    private final String from;
    private final String to;
    private final String dataContent;
    private final int typeu;
    /** the fingerprint: a unique id of a chat message */
    private final String fp;
    private int code;

    public Protocal(String type, String from, String to, String dataContent, int typeu, String fp) {
        this.type = type;
        this.from = from;
        this.to = to;
        this.dataContent = dataContent;
        this.typeu = typeu;
        this.fp = fp;
    }

    public String getType() {
        return type;
    }

    public String getFrom() {
        return from;
    }

    public String getTo() {
        return to;
    }

    public String getDataContent() {
        return dataContent;
    }

    public int getTypeu() {
        return typeu;
    }

    public String getFp() {
        return fp;
    }

    public int getCode() {
        return code;
    }
}
