/*
 * Receives incoming IM messages and server errors from the SDK and logs them. Each message is then
 * handed to the attached MainImActivity according to its type code.
 */
package com.hjq.usedcar.ui.im.event;

import android.util.Log;

import com.hjq.usedcar.ui.im.MainImActivity;

import net.x52im.mobileimsdk.android.event.ChatMessageEvent;

/**
 * 用戶接收消息通知接口。
 *
 */
public class ChatMessageEventImpl implements ChatMessageEvent
{
	private static final String TAG = ChatMessageEventImpl.class.getSimpleName();
	private MainImActivity mainGUI = null;

	@Override
	public void onRecieveMessage(String alertContent,String fromUserId, String messageContent, int typeu)
	{
		Log.d(TAG, "【DEBUG_UI】[typeu="+typeu+"]收到来自用户"+fromUserId+"的消息:"+messageContent);

		if(this.mainGUI != null) {
			// Types 1, 4, 3 and 2 each go to their own display method, always with "other" as the
			// second argument; any other type, or a missing activity, is only logged.
			if(typeu==1){
				this.mainGUI.showIMInfo_black(messageContent, "other");
			}else if(typeu==4){
				this.mainGUI.showIMInfo_voice(messageContent, "other");
			}else if(typeu==3){
				this.mainGUI.showIMInfo_car(messageContent, "other");
			}else if(typeu==2){
				this.mainGUI.showIMInfo_img(messageContent, "other");
			}
		}
	}

	@Override
	public void onErrorResponse(int errorCode, String errorMsg)
	{
		Log.d(TAG, "【DEBUG_UI】收到服务端错误消息，errorCode="+errorCode+", errorMsg="+errorMsg);
	}

	public ChatMessageEventImpl setMainGUI(MainImActivity mainGUI)
	{
		this.mainGUI = mainGUI;
		return this;
	}
}
