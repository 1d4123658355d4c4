/** Replacement for the MobileIMSDK client (served by no registry): pings the server every 3 s while logged in, so a broken link shows up as a failed write. */
package net.x52im.mobileimsdk.android.core;

import net.x52im.mobileimsdk.android.ClientCoreSDK;
import net.x52im.mobileimsdk.android.protocal.Protocal;

public class KeepAliveDaemon extends Daemon {

    private static final KeepAliveDaemon INSTANCE = new KeepAliveDaemon();

    private KeepAliveDaemon() {
        super(3000);
    }

    public static KeepAliveDaemon getInstance() {
        return INSTANCE;
    }

    public boolean isKeepAliveRunning() {
        return isRunning();
    }

    @Override
    void tick() {
        ClientCoreSDK.getInstance().send(new Protocal("keepalive", null, null, null, 0, null));
    }
}
