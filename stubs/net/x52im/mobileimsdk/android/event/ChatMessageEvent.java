/** Replacement for the MobileIMSDK client (served by no registry): listener of incoming chat messages and server errors, called on the main thread. */
package net.x52im.mobileimsdk.android.event;

public interface ChatMessageEvent {

    /**
     * A message from another user; alertContent is the message's fingerprint, typeu its kind
     * (1 text, 2 picture, 3 car card, 4 voice).
     */
    void onRecieveMessage(String alertContent, String fromUserId, String messageContent, int typeu);

    /** The server refused something, e.g. code 404 when the receiver of a message is not logged in. */
    void onErrorResponse(int errorCode, String errorMsg);
}
