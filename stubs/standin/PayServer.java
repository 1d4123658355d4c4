package standin;

import org.java_websocket.WebSocket;
import org.java_websocket.handshake.ClientHandshake;
import org.java_websocket.server.WebSocketServer;

import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

/** Stand-in for the payment-notice socket server (ws://host:11100/ws): each message a client sends is an order number, answered "0" (unpaid, which the app ignores) until the order is paid and "1" after; only tests mark an order paid ({@link #markPaid}). */
public class PayServer extends WebSocketServer {

    private final List<String> mReceived = new ArrayList<>();
    private final Map<WebSocket, String> mAsked = new ConcurrentHashMap<>();
    private final Set<String> mPaid = ConcurrentHashMap.newKeySet();
    private final CountDownLatch mStarted = new CountDownLatch(1);
    private volatile Exception mError;

    private PayServer(InetSocketAddress address) {
        super(address);
        setReuseAddr(true);
    }

    /** Binds host:port and returns once the server listens. */
    public static PayServer start(String host, int port) {
        PayServer server = new PayServer(new InetSocketAddress(host, port));
        server.start();
        try {
            if (!server.mStarted.await(10, TimeUnit.SECONDS) || server.mError != null) {
                throw new IllegalStateException("pay server did not start on " + host + ":" + port, server.mError);
            }
        } catch (InterruptedException e) {
            throw new IllegalStateException(e);
        }
        return server;
    }

    @Override
    public void stop() {
        try {
            stop(1000);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }

    /** Every message received, oldest first. */
    public synchronized List<String> received() {
        return new ArrayList<>(mReceived);
    }

    /** Waits until a client has sent this message; false if it did not come in time. */
    public synchronized boolean awaitReceived(String message, long timeoutMillis) throws InterruptedException {
        long end = System.currentTimeMillis() + timeoutMillis;
        while (!mReceived.contains(message)) {
            long left = end - System.currentTimeMillis();
            if (left <= 0) {
                return false;
            }
            wait(left);
        }
        return true;
    }

    /** For tests only: the order is paid; tells the clients that asked for it, and later askers. */
    public void markPaid(String orderNo) {
        mPaid.add(orderNo);
        for (Map.Entry<WebSocket, String> asked : mAsked.entrySet()) {
            if (asked.getValue().equals(orderNo) && asked.getKey().isOpen()) {
                asked.getKey().send("1");
            }
        }
    }

    @Override
    public void onMessage(WebSocket conn, String message) {
        synchronized (this) {
            mReceived.add(message);
            notifyAll();
        }
        mAsked.put(conn, message);
        conn.send(mPaid.contains(message) ? "1" : "0");
    }

    @Override
    public void onOpen(WebSocket conn, ClientHandshake handshake) {
    }

    @Override
    public void onClose(WebSocket conn, int code, String reason, boolean remote) {
        mAsked.remove(conn);
    }

    @Override
    public void onError(WebSocket conn, Exception ex) {
        // without a connection the server itself failed, e.g. could not bind
        if (conn == null) {
            mError = ex;
            mStarted.countDown();
        }
    }

    @Override
    public void onStart() {
        mStarted.countDown();
    }
}
