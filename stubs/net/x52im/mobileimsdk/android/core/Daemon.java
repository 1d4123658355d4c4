/** Replacement for the MobileIMSDK client (served by no registry): base of the SDK's daemons: a task run at a fixed interval, its debug observer told 1 on start and 0 on stop. */
package net.x52im.mobileimsdk.android.core;

import java.util.Observer;
import java.util.Timer;
import java.util.TimerTask;

import net.x52im.mobileimsdk.android.ClientCoreSDK;

abstract class Daemon {

    private final long interval;
    private Timer timer;
    private volatile Observer debugObserver;

    Daemon(long interval) {
        this.interval = interval;
    }

    public synchronized void start() {
        if (timer != null) {
            return;
        }
        timer = new Timer(getClass().getSimpleName(), true);
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                tick();
            }
        }, interval, interval);
        notifyObserver(1);
    }

    public synchronized void stop() {
        if (timer == null) {
            return;
        }
        timer.cancel();
        timer = null;
        notifyObserver(0);
    }

    public synchronized boolean isRunning() {
        return timer != null;
    }

    /** The observer gets an Integer on the main thread: 1 started, 0 stopped. */
    public void setDebugObserver(Observer debugObserver) {
        this.debugObserver = debugObserver;
    }

    abstract void tick();

    private void notifyObserver(int flag) {
        ClientCoreSDK.getInstance().runOnMain(() -> {
            Observer o = debugObserver;
            if (o != null) o.update(null, flag);
        });
    }
}
