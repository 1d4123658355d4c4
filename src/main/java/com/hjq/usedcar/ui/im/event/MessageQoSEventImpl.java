/*
 * Receives MobileIMSDK delivery callbacks and only logs them. Lost messages are logged as errors
 * with fingerprint, recipient and content, and confirmed deliveries as debug lines with the
 * fingerprint.
 */
package com.hjq.usedcar.ui.im.event;

import android.util.Log;

import com.hjq.usedcar.ui.im.MainImActivity;

import java.util.List;

import net.x52im.mobileimsdk.android.event.MessageQoSEvent;
import net.x52im.mobileimsdk.android.protocal.Protocal;

/**
 * 消息送达（QoS）回调接口：聊天界面没有送达状态的显示，只记录日志。
 *
 */
public class MessageQoSEventImpl implements MessageQoSEvent
{
	private static final String TAG = MessageQoSEventImpl.class.getSimpleName();
	private MainImActivity mainGUI = null;

	@Override
	public void messagesLost(List<Protocal> lostMessages)
	{
		// Logs one error line per lost message, and an empty list logs nothing.
		for (Protocal p : lostMessages)
			Log.e(TAG, "【DEBUG_UI】消息未送达，fp="+p.getFp()+"，接收方："+p.getTo()+"，内容："+p.getDataContent());
	}

	@Override
	public void messagesBeReceived(String theFingerPrint)
	{
		Log.d(TAG, "【DEBUG_UI】消息已送达，fp="+theFingerPrint);
	}

	public MessageQoSEventImpl setMainGUI(MainImActivity mainGUI)
	{
		this.mainGUI = mainGUI;
		return this;
	}
}
