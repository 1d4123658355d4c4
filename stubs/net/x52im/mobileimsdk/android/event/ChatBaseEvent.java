/** Replacement for the MobileIMSDK client (served by no registry): listener of login answers and link losses, called on the main thread. */
package net.x52im.mobileimsdk.android.event;

public interface ChatBaseEvent {

    /** The server's answer to a login or an automatic re-login; 0 means logged in. */
    void onLoginResponse(int code);

    /** The link to the server broke (code -1); the SDK then tries to log in again every few seconds. */
    void onLinkClose(int code);
}
