/** Replacement for the MobileIMSDK client (served by no registry): remembers the fingerprints of received messages for a minute, so a resent message reaches the app once. */
package net.x52im.mobileimsdk.android.core;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class QoS4ReciveDaemon extends Daemon {

    private static final long KEEP = 60_000;
    private static final QoS4ReciveDaemon INSTANCE = new QoS4ReciveDaemon();

    private final Map<String, Long> received = new ConcurrentHashMap<>();

    private QoS4ReciveDaemon() {
        super(10_000);
    }

    public static QoS4ReciveDaemon getInstance() {
        return INSTANCE;
    }

    /** True the first time a fingerprint comes in; false for a resend of a message already received. */
    public boolean isNew(String fp) {
        return fp == null || received.putIfAbsent(fp, System.currentTimeMillis()) == null;
    }

    @Override
    void tick() {
        long oldest = System.currentTimeMillis() - KEEP;
        received.values().removeIf(time -> time < oldest);
    }
}
