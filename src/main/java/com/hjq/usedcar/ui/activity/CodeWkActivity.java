/*
 * Shows the QR code for an order's final payment with its fee breakdown, and waits over a
 * WebSocket for the server to confirm it. initView fills the service fee, deposit, balance and
 * total from string extras, and switches labels and the fee row on the stored role. initData
 * decodes the QR image, starts a two-second heartbeat and opens the socket, whose onOpen sends the
 * order number. A "1" message opens the status screen when tt and type match, posts an UpDataEvent
 * "1" and closes the socket through closeConnect, which also stops the heartbeat.
 */
package com.hjq.usedcar.ui.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.util.Base64;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.hjq.usedcar.R;
import com.hjq.usedcar.common.MyActivity;
import com.hjq.usedcar.http.server.ServerIp;
import com.hjq.usedcar.ui.bean.UpDataEvent;
import com.hjq.usedcar.utils.UserPreference;

import java.net.URI;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.java_websocket.client.WebSocketClient;
import org.java_websocket.drafts.Draft_6455;
import org.java_websocket.handshake.ServerHandshake;

public final class CodeWkActivity extends MyActivity{
    private TextView tv_money;
    private ImageView iv;
    private  String amount;
    private  String base64String;
    private String orderNo;
    private String type;
    private String tt;
    private TextView tv_fwf,tv_dj,tv_wk,tv_hj,tv_fwf_str,tv_yfk,tv_typess,tv_1,tv_2;
    private  LinearLayout ll_fwf;


    @Override
    protected int getLayoutId() {
        return R.layout.code_wk_activity;
    }

    @Override
    protected void initView() {
        tv_money=findViewById(R.id.tv_money);
        iv=findViewById(R.id.iv);
        tv_fwf=findViewById(R.id.tv_fwf);
        tv_dj=findViewById(R.id.tv_dj);
        tv_wk=findViewById(R.id.tv_wk);
        tv_hj=findViewById(R.id.tv_hj);
        ll_fwf=findViewById(R.id.ll_fwf);
        tv_fwf_str=findViewById(R.id.tv_fwf_str);
        tv_yfk=findViewById(R.id.tv_yfk);
        tv_typess=findViewById(R.id.tv_typess);
        tv_1=findViewById(R.id.tv_1);
        tv_2=findViewById(R.id.tv_2);
        // Read here because the socket callback in initData compares both once a confirmation
        // arrives.
        type = getString("type");
        tt=getString("tt");
        // Pairs with the unregister in onDestroy, so "sk_finish" reaches onEvent only while the
        // screen exists.
        EventBus.getDefault().register(this);
        // Amounts are shown as given, with no number formatting. tv_money repeats "wk", the
        // balance, while tv_hj shows "hj" without a unit.
        tv_fwf.setText(getString("fwf")+"元");
        tv_wk.setText(getString("wk")+"元");
        tv_hj.setText(getString("hj"));
        tv_money.setText(getString("wk"));
        // "pre" fills the percentage, so "5" becomes "服务费（5%)".
        tv_fwf_str.setText("服务费（"+getString("pre")+"%)");
        // Role "sell" shows the fee row and takes the deposit from "dj". Any other role hides the
        // row and takes the paid amount from "despotFinalPrice".
        if(UserPreference.getSettingString(getContext(), "roles").equals("sell")){
            ll_fwf.setVisibility(View.VISIBLE);
            setTitle("收取尾款");
            tv_yfk.setText("定金（"+getString("dj_pre")+"%)");
            tv_typess.setText("收款金额");
            tv_1.setText("收款二维码");
            tv_2.setText("请用POS机扫码或出示你的付款二维码");
            tv_dj.setText(getString("dj")+"元");
        }else{
            ll_fwf.setVisibility(View.GONE);
            setTitle("支付尾款");
            tv_yfk.setText("已付款");
            tv_typess.setText("付款金额");
            tv_1.setText("付款二维码");
            tv_dj.setText(getString("despotFinalPrice")+"元");
            tv_2.setText("请使用POS机扫码或出示给收款人员");
        }
    }
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(UpDataEvent messageEvent) {
        // Any other message, including the "1" this screen posts itself, is ignored.
        if(messageEvent.getMessgae().equals("sk_finish")){

            finish();
        }

    }

    @Override
    protected void initData() {
        amount = getString("amount");
        base64String = getString("base");
        orderNo = getString("orderNo");
        // Runs before client exists, so the first tick only logs. It reschedules itself, so from
        // then on it checks every HEART_BEAT_RATE.
        heartBeatRunnable.run();
        // Decodes only the part after the first comma, so "data:image/png;base64,AAAA" yields
        // "AAAA".
        byte[] decode = Base64.decode(base64String.split(",")[1], Base64.DEFAULT);
        Bitmap bitmap = BitmapFactory.decodeByteArray(decode, 0, decode.length);
        Glide.with(getContext()).load(bitmap).into(iv);
        String wsurl="ws://"+ServerIp.MainUrl+":11100/ws";
        URI uri = URI.create(wsurl);
        client = new JWebSocketClient(uri) {
            @Override
            public void onMessage(String message) {
                Log.e("JWebSClientService", message+"-----------");
                // Only "1" is treated as payment confirmation.
                if(message.equals("1")){
                    if(tt.equals("sell")){
                        // Here the screen opens only for type "2", with tt "sell" or "no". Other
                        // combinations open nothing but still post the event and close.
                        if(type.equals("2")){
                            Intent intent=new Intent(getContext(),MoneyStatusActivity.class);
                            intent.putExtra("title","到账成功");
                            intent.putExtra("content","到账成功");
                            intent.putExtra("content1","");
                            startActivity(intent);
                        }
                    }else{
                        if(tt.equals("no")){
                            if(type.equals("2")){
                                Intent intent=new Intent(getContext(),MoneyStatusActivity.class);
                                intent.putExtra("title","扫码付款");
                                intent.putExtra("content","付款成功");
                                intent.putExtra("content1","请提交您的相关证件信息我们的客服人员会联系您办理相关的过户手续");
                                startActivity(intent);
                            }
                        }
                    }
                    // Posted after every confirmation, whether or not a status screen opened, so
                    // other subscribers learn the payment finished.
                    EventBus.getDefault().post(new UpDataEvent("1"));
                    // The callback runs on the socket thread, so closing is moved to the UI
                    // thread, where mHandler and client are used.
                    runOnUiThread(() -> closeConnect());
                }
            }
        };

        // 不阻塞主线程：连上后在 onOpen 里发送订单号
        client.connect();
    }

    private JWebSocketClient client;
    @Override
    protected void onDestroy() {
        // Closes the socket and stops ticks before unregistering, so nothing keeps running for a
        // destroyed screen.
        closeConnect();
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    public class JWebSocketClient extends WebSocketClient {
        public JWebSocketClient(URI serverUri) {
            super(serverUri, new Draft_6455());
        }

        @Override
        public void onOpen(ServerHandshake handshakedata) {
            Log.e("JWebSocketClient", "onOpen()");
            // The order number is sent once the handshake completes; connect() in initData does
            // not wait for this.
            send(orderNo);
        }

        @Override
        public void onMessage(String message) {
            // Only logs; the anonymous subclass in initData overrides it with the confirmation
            // logic.
            Log.e("JWebSocketClient", "onMessage()"+message);

        }

        @Override
        public void onClose(int code, String reason, boolean remote) {
            Log.e("JWebSocketClient", "onClose()");
        }

        @Override
        public void onError(Exception ex) {
            Log.e("JWebSocketClient", "onError()");
        }
    }
    public void closeConnect() {
        // Removes pending ticks first, so the heartbeat cannot start a reconnect during the close.
        mHandler.removeCallbacks(heartBeatRunnable);
        try {
            if (null != client) {
                client.close();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }finally {
            // Set to null even if close throws, which sends later ticks to the null branch and
            // makes a repeat call skip close.
            client = null;
        }
    }
    /**
     * 心跳检测时间
     */
    private static final long HEART_BEAT_RATE = 2 * 1000;
    /**
     * Created with the constructing thread's looper, so heartbeat ticks run on the main thread.
     */
    private Handler mHandler = new Handler();
    private Runnable heartBeatRunnable = new Runnable() {
        @Override
        public void run() {
            // Closed leads to reconnectWs, open resends orderNo as a keep-alive, and a socket
            // still connecting is only logged.
            if (client != null) {
                if (client.isClosed()) {
                    reconnectWs();
                    Log.e("TAG","心跳包检测WebSocket连接状态：已关闭");
                } else if(client.isOpen()){
                    client .send(orderNo);
                    Log.e("TAG","心跳包检测WebSocket连接状态：已连接");
                }else{
                    Log.e("TAG","心跳包检测WebSocket连接状态：已断开");
                }
            } else {
                Log.e("TAG","心跳包检测WebSocket连接状态：client已为空，重新初始化连接");
            }
            //每隔一定的时间，对长连接进行一次心跳检测
            mHandler.postDelayed(this, HEART_BEAT_RATE);
        }
    };
    /**
     * 开启重连
     */
    private void reconnectWs() {
        // run() posts itself again right after calling this, so the heartbeat continues; only an
        // already queued tick is dropped.
        mHandler.removeCallbacks(heartBeatRunnable);
        // reconnectBlocking blocks until the handshake ends, so it is kept off the UI thread.
        new Thread() {
            @Override
            public void run() {
                try {
                    //重连
                    Log.e("TAG", "开启重连");
                    client.reconnectBlocking();
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        }.start();
    }

}
