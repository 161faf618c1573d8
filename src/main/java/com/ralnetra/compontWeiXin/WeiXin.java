/*
 * Wraps the WeChat open SDK in one static IWXAPI handle. init must run first to create and
 * register it; login and both shareUrl overloads send requests through it, and destoryWeiXin
 * unregisters and detaches it. Sharing builds a webpage message with title, description and a
 * 100x100 PNG thumbnail. The scene argument picks a chat session (friend) or the timeline
 * (weixin).
 */
package com.ralnetra.compontWeiXin;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.ralnetra.compontWeiXin.util.BitmapUtil;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

/**
 * 分享工具类
 */
public class WeiXin {

    /**
     * Set by init; login and shareUrl use it without a null check, so they need init to have run.
     */
    private static IWXAPI api;

    public static int friend = SendMessageToWX.Req.WXSceneSession;

    public static int weixin = SendMessageToWX.Req.WXSceneTimeline;


    /**
     * Both shareUrl overloads scale the image to this square, so a non-square image is stretched.
     */
    private static final int THUMB_SIZE = 100;


    // appid需要 在微信注册开放平台,创建移动应用 申请
    public static void init(Context context, String appid) {
        // IWXAPI 是第三方app和微信通信的openapi接口
        api = WXAPIFactory.createWXAPI(context, appid, true);
		api.registerApp(appid);
    }

    //销毁
    public static void destoryWeiXin(){
        if (api!=null){
			api.unregisterApp();
            api.detach();
        }


    }

    public static void login() {
        SendAuth.Req req = new SendAuth.Req();
        // WeChat returns the state value unchanged in its authorization response.
        req.scope = "snsapi_userinfo";
        req.state = "none";
        api.sendReq(req);
    }

    public static void shareUrl(int scene, String title, String content, Resources res, int imResid, String url) {
        WXWebpageObject webpage = new WXWebpageObject();
        webpage.webpageUrl = url;
        System.out.println("=====>shareUrl:" + webpage.webpageUrl);
        WXMediaMessage msg = new WXMediaMessage(webpage);

        msg.title = title;
        msg.description = content;

        Bitmap bmp = BitmapFactory.decodeResource(res, imResid);
        Bitmap thumbBmp = Bitmap.createScaledBitmap(bmp, THUMB_SIZE, THUMB_SIZE, true);
        // The decoded bitmap belongs to this method, so the thumbnail is recycled after encoding
        // even if scaling returned the same object.
        msg.thumbData = BitmapUtil.bitmap2ByteArray(thumbBmp, true);

        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.transaction = buildTransaction("webpage");
        req.message = msg;
        req.scene = scene;
        api.sendReq(req);
    }



    public static void shareUrl(int scene, String title, String content, Bitmap bmp, String url) {
        WXWebpageObject webpage = new WXWebpageObject();
        webpage.webpageUrl = url;
        System.out.println("=====>shareUrl:" + webpage.webpageUrl);
        WXMediaMessage msg = new WXMediaMessage(webpage);

        msg.title = title;
        msg.description = content;
        Bitmap thumbBmp = Bitmap.createScaledBitmap(bmp, THUMB_SIZE, THUMB_SIZE, true);
        // A bitmap already 100x100 may come back as the caller's own, which is not recycled.
        msg.thumbData = BitmapUtil.bitmap2ByteArray(thumbBmp, thumbBmp != bmp);

        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.transaction = buildTransaction("webpage");
        req.message = msg;
        req.scene = scene;
        api.sendReq(req);
    }

    /**
     * Tags a request with the type plus the current milliseconds, e.g. "webpage" at 12345 ms gives
     * "webpage12345"; a null type gives the digits alone.
     */
    private static String buildTransaction(final String type) {
        return (type == null) ? String.valueOf(System.currentTimeMillis()) : type + System.currentTimeMillis();
    }


}
