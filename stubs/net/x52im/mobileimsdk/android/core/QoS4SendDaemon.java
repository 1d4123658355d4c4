/** Replacement for the MobileIMSDK client (served by no registry): tracks sent messages until the server's ack, resends them twice (every 3 s), then reports them lost. */
package net.x52im.mobileimsdk.android.core;

import java.util.ArrayList;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import net.x52im.mobileimsdk.android.ClientCoreSDK;
import net.x52im.mobileimsdk.android.event.MessageQoSEvent;
import net.x52im.mobileimsdk.android.protocal.Protocal;

public class QoS4SendDaemon extends Daemon {

    private static final int MAX_TICKS = 3;
    private static final QoS4SendDaemon INSTANCE = new QoS4SendDaemon();

    private final Map<String, Protocal> waiting = new ConcurrentHashMap<>();
    private final Map<String, Integer> ticks = new ConcurrentHashMap<>();

    private QoS4SendDaemon() {
        super(3000);
    }

    public static QoS4SendDaemon getInstance() {
        return INSTANCE;
    }

    /** Starts waiting for the ack of p. */
    public void put(Protocal p) {
        ticks.put(p.getFp(), 0);
        waiting.put(p.getFp(), p);
    }

    /** Stops waiting for the message with this fingerprint; false if it was not awaited. */
    public boolean remove(String fp) {
        ticks.remove(fp);
        return waiting.remove(fp) != null;
    }

    @Override
    void tick() {
        ClientCoreSDK sdk = ClientCoreSDK.getInstance();
        ArrayList<Protocal> lost = new ArrayList<>();
        for (Protocal p : waiting.values()) {
            if (ticks.merge(p.getFp(), 1, Integer::sum) < MAX_TICKS) {
                sdk.send(p);
            } else if (remove(p.getFp())) {
                lost.add(p);
            }
        }
        if (!lost.isEmpty()) {
            sdk.runOnMain(() -> {
                MessageQoSEvent listener = sdk.getMessageQoSEvent();
                if (listener != null) listener.messagesLost(lost);
            });
        }
    }
}
