/** Replacement for the MobileIMSDK client (served by no registry): sends login, logout and chat messages to the chat server; the async helpers work off the main thread and answer on it. */
package net.x52im.mobileimsdk.android.core;

import android.os.AsyncTask;

import java.util.UUID;

import net.x52im.mobileimsdk.android.ClientCoreSDK;
import net.x52im.mobileimsdk.android.protocal.Protocal;

public class LocalDataSender {

    private static final LocalDataSender INSTANCE = new LocalDataSender();

    public static LocalDataSender getInstance() {
        return INSTANCE;
    }

    /** Sends the logout if logged in, then releases the SDK (blocking); 0 when done. */
    public int sendLoginout() {
        ClientCoreSDK sdk = ClientCoreSDK.getInstance();
        int code = 0;
        if (sdk.isConnectedToServer()) {
            code = sdk.send(new Protocal("logout", sdk.getCurrentLoginUserId(), null, null, 0, null));
        }
        sdk.release();
        return code;
    }

    private int sendCommonData(String dataContent, String toUserId, int typeu) {
        ClientCoreSDK sdk = ClientCoreSDK.getInstance();
        Protocal p = new Protocal("msg", sdk.getCurrentLoginUserId(), toUserId, dataContent, typeu, UUID.randomUUID().toString());
        // awaited before it goes out, so that an early ack finds it
        QoS4SendDaemon.getInstance().put(p);
        int code = sdk.send(p);
        if (code != 0) {
            QoS4SendDaemon.getInstance().remove(p.getFp());
        }
        return code;
    }

    /** Connects and sends the login in the background; fireAfterSendLogin gets the send result on the main thread. */
    public abstract static class SendLoginDataAsync extends AsyncTask<Object, Integer, Integer> {

        private final String loginUserId;
        private final String loginToken;

        public SendLoginDataAsync(String loginUserId, String loginToken) {
            this.loginUserId = loginUserId;
            this.loginToken = loginToken;
        }

        @Override
        protected Integer doInBackground(Object... params) {
            return ClientCoreSDK.getInstance().login(loginUserId, loginToken);
        }

        @Override
        protected void onPostExecute(Integer code) {
            fireAfterSendLogin(code);
        }

        /** 0 when the login went out; the server's answer comes to ChatBaseEvent.onLoginResponse. */
        protected abstract void fireAfterSendLogin(int code);
    }

    /** Sends one chat message (typeu 1 text, 2 picture, 3 car card, 4 voice) in the background; onPostExecute gets 0 when it went out. */
    public static class SendCommonDataAsync extends AsyncTask<Object, Integer, Integer> {

        private final String dataContent;
        private final String toUserId;
        private final int typeu;

        public SendCommonDataAsync(String dataContent, String toUserId, int typeu) {
            this.dataContent = dataContent;
            this.toUserId = toUserId;
            this.typeu = typeu;
        }

        @Override
        protected Integer doInBackground(Object... params) {
            return getInstance().sendCommonData(dataContent, toUserId, typeu);
        }
    }
}
