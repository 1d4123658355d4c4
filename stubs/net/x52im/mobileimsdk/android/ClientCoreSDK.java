/** Replacement for the MobileIMSDK client (served by no registry): the SDK's core: the TCP link to the chat server (one JSON line per frame, see standin.ChatServer), the login state and the app's listeners. */
package net.x52im.mobileimsdk.android;

import android.content.Context;
import android.os.Handler;

import com.google.gson.Gson;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.nio.charset.StandardCharsets;

import net.x52im.mobileimsdk.android.conf.ConfigEntity;
import net.x52im.mobileimsdk.android.core.AutoReLoginDaemon;
import net.x52im.mobileimsdk.android.core.KeepAliveDaemon;
import net.x52im.mobileimsdk.android.core.QoS4ReciveDaemon;
import net.x52im.mobileimsdk.android.core.QoS4SendDaemon;
import net.x52im.mobileimsdk.android.event.ChatBaseEvent;
import net.x52im.mobileimsdk.android.event.ChatMessageEvent;
import net.x52im.mobileimsdk.android.event.MessageQoSEvent;
import net.x52im.mobileimsdk.android.protocal.Protocal;

public class ClientCoreSDK {

    /** Send failed: there is no link to the server. */
    public static final int CODE_NOT_CONNECTED = 1;
    /** The server could not be reached, or the link broke while sending. */
    public static final int CODE_NETWORK = 2;

    private static final ClientCoreSDK INSTANCE = new ClientCoreSDK();

    private final Gson gson = new Gson();
    private Handler mainHandler;
    private Socket socket;
    private Writer writer;
    private volatile boolean connectedToServer;
    private volatile String currentLoginUserId;
    private volatile String currentLoginToken;
    private volatile ChatBaseEvent chatBaseEvent;
    private volatile ChatMessageEvent chatMessageEvent;
    private volatile MessageQoSEvent messageQoSEvent;

    public static ClientCoreSDK getInstance() {
        return INSTANCE;
    }

    /** Must come first: the listeners and daemon observers are called on this context's main thread. */
    public void init(Context context) {
        mainHandler = new Handler(context.getMainLooper());
    }

    /** Stops the daemons and closes the link; the user counts as logged out. */
    public void release() {
        AutoReLoginDaemon.getInstance().stop();
        KeepAliveDaemon.getInstance().stop();
        QoS4SendDaemon.getInstance().stop();
        QoS4ReciveDaemon.getInstance().stop();
        synchronized (this) {
            closeLink();
        }
        currentLoginUserId = null;
        currentLoginToken = null;
    }

    /** True once the server accepted the login, until the link closes. */
    public boolean isConnectedToServer() {
        return connectedToServer;
    }

    public String getCurrentLoginUserId() {
        return currentLoginUserId;
    }

    public String getCurrentLoginToken() {
        return currentLoginToken;
    }

    public void setChatBaseEvent(ChatBaseEvent chatBaseEvent) {
        this.chatBaseEvent = chatBaseEvent;
    }

    public void setChatMessageEvent(ChatMessageEvent chatMessageEvent) {
        this.chatMessageEvent = chatMessageEvent;
    }

    public void setMessageQoSEvent(MessageQoSEvent messageQoSEvent) {
        this.messageQoSEvent = messageQoSEvent;
    }

    public MessageQoSEvent getMessageQoSEvent() {
        return messageQoSEvent;
    }

    /**
     * Opens a new link to ConfigEntity's server and sends the login (blocking: call it off the main
     * thread); 0 when sent. The answer comes to ChatBaseEvent.onLoginResponse.
     */
    public synchronized int login(String loginUserId, String loginToken) {
        currentLoginUserId = loginUserId;
        currentLoginToken = loginToken;
        closeLink();
        try {
            Socket s = new Socket();
            s.connect(new InetSocketAddress(ConfigEntity.serverIP, ConfigEntity.serverPort), 5000);
            socket = s;
            writer = new OutputStreamWriter(s.getOutputStream(), StandardCharsets.UTF_8);
            new Thread(() -> read(s), "im-link").start();
        } catch (IOException e) {
            return CODE_NETWORK;
        }
        return send(new Protocal("login", loginUserId, null, loginToken, 0, null));
    }

    /** Writes one frame on the link (blocking); 0 when sent. */
    public synchronized int send(Protocal p) {
        if (writer == null) {
            return CODE_NOT_CONNECTED;
        }
        try {
            writer.write(gson.toJson(p) + "\n");
            writer.flush();
            return 0;
        } catch (IOException e) {
            linkLost(socket);
            return CODE_NETWORK;
        }
    }

    /** Runs r on the main thread (nothing before init). */
    public void runOnMain(Runnable r) {
        if (mainHandler != null) {
            mainHandler.post(r);
        }
    }

    private void read(Socket s) {
        try {
            BufferedReader in = new BufferedReader(new InputStreamReader(s.getInputStream(), StandardCharsets.UTF_8));
            for (String line; (line = in.readLine()) != null; ) {
                dispatch(gson.fromJson(line, Protocal.class));
            }
        } catch (IOException e) {
            // closed here on purpose or broken: linkLost tells the two apart
        }
        linkLost(s);
    }

    private void dispatch(Protocal p) {
        switch (p.getType()) {
            case "login_ack":
                connectedToServer = p.getCode() == 0;
                if (connectedToServer) {
                    AutoReLoginDaemon.getInstance().stop();
                    KeepAliveDaemon.getInstance().start();
                    QoS4SendDaemon.getInstance().start();
                    QoS4ReciveDaemon.getInstance().start();
                }
                runOnMain(() -> {
                    if (chatBaseEvent != null) chatBaseEvent.onLoginResponse(p.getCode());
                });
                break;
            case "msg":
                if (QoS4ReciveDaemon.getInstance().isNew(p.getFp())) {
                    runOnMain(() -> {
                        if (chatMessageEvent != null) chatMessageEvent.onRecieveMessage(p.getFp(), p.getFrom(), p.getDataContent(), p.getTypeu());
                    });
                }
                break;
            case "ack":
                if (QoS4SendDaemon.getInstance().remove(p.getFp())) {
                    runOnMain(() -> {
                        if (messageQoSEvent != null) messageQoSEvent.messagesBeReceived(p.getFp());
                    });
                }
                break;
            case "error":
                runOnMain(() -> {
                    if (chatMessageEvent != null) chatMessageEvent.onErrorResponse(p.getCode(), p.getDataContent());
                });
                break;
            default:
        }
    }

    /** The link s broke: tell the app and, if the user was logged in, start logging in again. */
    private synchronized void linkLost(Socket s) {
        if (s == null || s != socket) {
            return; // closed on purpose, or an older link
        }
        boolean wasLoggedIn = connectedToServer;
        closeLink();
        KeepAliveDaemon.getInstance().stop();
        runOnMain(() -> {
            if (chatBaseEvent != null) chatBaseEvent.onLinkClose(-1);
        });
        if (wasLoggedIn) {
            AutoReLoginDaemon.getInstance().start();
        }
    }

    private void closeLink() {
        connectedToServer = false;
        if (socket != null) {
            try {
                socket.close();
            } catch (IOException e) {
                // already closed
            }
        }
        socket = null;
        writer = null;
    }
}
