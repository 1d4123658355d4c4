/*
 * Shares a web page to WeChat through the open SDK. It registers the app id, wraps the URL, title,
 * description and thumbnail into a media message, and sends the message as a request to the chosen
 * scene.
 */
package com.hjq.usedcar.utils;

import android.content.Context;
import android.graphics.Bitmap;

import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

/**
 *    desc   : 微信分享网页链接
 */
public final class WeChatShare {

    /**
     * shareScene：1 分享给微信好友，0 分享到朋友圈
     */
    public static void shareWeb(Context context, String appId, String url, String title,
                                Bitmap thumb, String description, int shareScene) {
        IWXAPI api = WXAPIFactory.createWXAPI(context, appId, true);
        api.registerApp(appId);

        WXWebpageObject webpage = new WXWebpageObject();
        webpage.webpageUrl = url;
        WXMediaMessage msg = new WXMediaMessage(webpage);
        msg.title = title;
        msg.description = description;
        msg.setThumbImage(thumb);

        SendMessageToWX.Req req = new SendMessageToWX.Req();
        // The timestamp makes each transaction tag distinct, so a response can be matched to its
        // request.
        req.transaction = "webpage" + System.currentTimeMillis();
        req.message = msg;
        // Only 1 selects a chat session, and 0 or any other value posts to the timeline.
        req.scene = shareScene == 1 ? SendMessageToWX.Req.WXSceneSession : SendMessageToWX.Req.WXSceneTimeline;
        api.sendReq(req);
    }
}
