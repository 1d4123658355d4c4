/** Replacement for the MobileIMSDK client (served by no registry): after a dropped link, logs the same user in again every 3 s until the server accepts. */
package net.x52im.mobileimsdk.android.core;

import net.x52im.mobileimsdk.android.ClientCoreSDK;

public class AutoReLoginDaemon extends Daemon {

    private static final AutoReLoginDaemon INSTANCE = new AutoReLoginDaemon();

    private AutoReLoginDaemon() {
        super(3000);
    }

    public static AutoReLoginDaemon getInstance() {
        return INSTANCE;
    }

    public boolean isAutoReLoginRunning() {
        return isRunning();
    }

    @Override
    void tick() {
        ClientCoreSDK sdk = ClientCoreSDK.getInstance();
        String userId = sdk.getCurrentLoginUserId();
        if (!sdk.isConnectedToServer() && userId != null) {
            sdk.login(userId, sdk.getCurrentLoginToken());
        }
    }
}
