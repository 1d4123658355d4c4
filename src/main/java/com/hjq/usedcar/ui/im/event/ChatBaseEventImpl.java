/*
 * Receives login, reconnect and link-close results from the IM SDK, logs them, and asks the
 * attached MainImActivity, if one is set, to refresh its id display. A one-shot Observer can also
 * be set to hear the next login result, success or failure. After that one result it is dropped.
 */
package com.hjq.usedcar.ui.im.event;

import android.util.Log;

import com.hjq.usedcar.ui.im.MainImActivity;

import java.util.Observer;

import net.x52im.mobileimsdk.android.event.ChatBaseEvent;

/**
 * IM服务器登录/重连结果回调接口。
 *
 */
public class ChatBaseEventImpl implements ChatBaseEvent
{
	private static final String TAG = ChatBaseEventImpl.class.getSimpleName();
	private MainImActivity mainGUI = null;
	/**
	 * Cleared after its first notification, so each call to the setter covers only one login
	 * result; the code is passed as the update argument.
	 */
	private Observer loginOkForLaunchObserver = null;

	@Override
	public void onLoginResponse(int code)
	{
		if(code == 0)
		{
			Log.i(TAG, "【DEBUG_UI】IM服务器登录/重连成功！");
			
			if(this.mainGUI != null)
				this.mainGUI.refreshMyid();
		}
		else
		{
			Log.e(TAG, "【DEBUG_UI】IM服务器登录/连接失败，错误代码："+code);
			if(this.mainGUI != null)
				this.mainGUI.refreshMyid();
		}
		
		// 无论登录成功与否都通知监听者一次
		if(this.loginOkForLaunchObserver != null)
		{
			this.loginOkForLaunchObserver.update(null, code);
			// 通知后释放监听者
			this.loginOkForLaunchObserver = null;
		}
	}

	@Override
	public void onLinkClose(int code)
	{
		Log.e(TAG, "【DEBUG_UI】与IM服务器的网络连接出错关闭了，error："+code);
		if(this.mainGUI != null)
			this.mainGUI.refreshMyid();
	}

	public void setLoginOkForLaunchObserver(Observer loginOkForLaunchObserver)
	{
		this.loginOkForLaunchObserver = loginOkForLaunchObserver;
	}

	public ChatBaseEventImpl setMainGUI(MainImActivity mainGUI)
	{
		this.mainGUI = mainGUI;
		return this;
	}
}
