/** Replacement for the MobileIMSDK client (served by no registry): delivery tracking of sent messages, called on the main thread. */
package net.x52im.mobileimsdk.android.event;

import java.util.List;

import net.x52im.mobileimsdk.android.protocal.Protocal;

public interface MessageQoSEvent {

    /** Sent messages for which no ack came from the server, even after resending. */
    void messagesLost(List<Protocal> lostMessages);

    /** The server relayed the message with this fingerprint to its receiver. */
    void messagesBeReceived(String theFingerPrint);
}
