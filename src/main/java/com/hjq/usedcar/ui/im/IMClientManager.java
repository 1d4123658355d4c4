/*
 * Owns the single MobileIMSDK setup for the app. The first getInstance call creates the manager,
 * which initializes ClientCoreSDK with the application context and installs one login listener,
 * one message listener and one QoS listener. The init flag stops that setup from repeating.
 * release and resetInitFlag clear the flag, so a later initMobileIMSDK call runs the full setup
 * again and creates fresh listener objects, which the getters then return.
 */
package com.hjq.usedcar.ui.im;

import android.content.Context;

import com.hjq.usedcar.ui.im.event.ChatBaseEventImpl;
import com.hjq.usedcar.ui.im.event.ChatMessageEventImpl;
import com.hjq.usedcar.ui.im.event.MessageQoSEventImpl;

import net.x52im.mobileimsdk.android.ClientCoreSDK;

/**
 *    desc   : IM 客户端管理：初始化 MobileIMSDK 并持有三个事件监听器
 */
public class IMClientManager {

    private static IMClientManager instance = null;

    private final Context context;

    /** SDK 是否已初始化 */
    private boolean init = false;

    private ChatBaseEventImpl baseEventListener;
    private ChatMessageEventImpl transDataListener;
    private MessageQoSEventImpl messageQoSListener;

    public static IMClientManager getInstance(Context context) {
        if (instance == null) {
            instance = new IMClientManager(context);
        }
        return instance;
    }

    private IMClientManager(Context context) {
        // Keeps the application context, so the long-lived singleton does not hold on to an
        // Activity.
        this.context = context.getApplicationContext();
        initMobileIMSDK();
    }

    /**
     * 初始化 SDK 并设置登录、消息、QoS 三个监听器，已初始化时不重复执行
     */
    public void initMobileIMSDK() {
        if (init) {
            return;
        }
        ClientCoreSDK.getInstance().init(context);
        baseEventListener = new ChatBaseEventImpl();
        transDataListener = new ChatMessageEventImpl();
        messageQoSListener = new MessageQoSEventImpl();
        ClientCoreSDK.getInstance().setChatBaseEvent(baseEventListener);
        ClientCoreSDK.getInstance().setChatMessageEvent(transDataListener);
        ClientCoreSDK.getInstance().setMessageQoSEvent(messageQoSListener);
        init = true;
    }

    /**
     * 释放 SDK 资源（断开连接），下次使用前需重新初始化
     */
    public void release() {
        ClientCoreSDK.getInstance().release();
        // Clearing the flag after release lets initMobileIMSDK run again. Without it, the next
        // call would return early while the SDK is released.
        resetInitFlag();
    }

    public void resetInitFlag() {
        init = false;
    }

    public ChatBaseEventImpl getBaseEventListener() {
        return baseEventListener;
    }

    public ChatMessageEventImpl getTransDataListener() {
        return transDataListener;
    }

    public MessageQoSEventImpl getMessageQoSListener() {
        return messageQoSListener;
    }
}
