/*
 * A local bound service whose binder hands callers this service instance directly through
 * LocalBinder.getService.
 */
package com.hjq.usedcar.ui.im.service;

import android.app.Service;
import android.content.Intent;
import android.os.Binder;
import android.os.IBinder;

/**
 *    desc   : 聊天界面绑定的本地服务：绑定时创建，解绑后销毁，通过 LocalBinder 取得实例
 */
public class GeniusService extends Service {

    /**
     * One binder per service instance, so every onBind call returns the same object.
     */
    private final IBinder binder = new LocalBinder();

    public class LocalBinder extends Binder {
        public GeniusService getService() {
            return GeniusService.this;
        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }
}
