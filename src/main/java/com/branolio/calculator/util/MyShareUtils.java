/*
 * Sends text, files, images and web links to WeChat through its open SDK. Each public method wraps
 * its content in a WXMediaMessage and reads the app id from the manifest meta-data key "wxAppid".
 * It then creates an IWXAPI and sends a SendMessageToWX.Req whose scene is the caller's
 * wxViewType. Only after sending does unWxMsg check whether WeChat is installed, and nothing is
 * returned to the caller.
 */
package com.branolio.calculator.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.blankj.utilcode.util.ImageUtils;
import com.blankj.utilcode.util.MetaDataUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.blankj.utilcode.util.Utils;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXFileObject;
import com.tencent.mm.opensdk.modelmsg.WXImageObject;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXTextObject;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.io.File;

public class MyShareUtils {
    public static void shareWxText(String text, int wxViewType) {
        WXTextObject textObject = new WXTextObject();
        textObject.text = text;
        //用WXTextObject对象初始化一个WXMediaMessage对象
        WXMediaMessage msg = new WXMediaMessage();
        msg.description = text;
        msg.mediaObject = textObject;
        String wxAppid = MetaDataUtils.getMetaDataInApp("wxAppid");
        // IWXAPI 是第三方app和微信通信的openapi接口
        IWXAPI api = WXAPIFactory.createWXAPI(Utils.getApp(), wxAppid, true);
        //用户可能未安装微信
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        // The transaction tag is a kind prefix plus the current time in milliseconds, and it
        // identifies this request in the SDK's response.
        req.transaction = "sm_t_" + System.currentTimeMillis();
        req.scene = wxViewType;
        req.message = msg;
        api.sendReq(req);
        unWxMsg(api);
    }

    /**
     * Runs after sendReq, so the toast follows a send attempt rather than preventing it.
     */
    private static void unWxMsg(IWXAPI api) {
        if (!api.isWXAppInstalled())
            ToastUtils.showShort("未安装微信");
    }

    public static void shareWxFile(File f, int wxViewType) {
        // Files over 10485760 bytes are stopped here with a toast, and nothing is sent.
        if (f.length() > 10485760) {
            ToastUtils.showShort("微信最大分享为10M");
            return;
        }

        String filePath = f.getAbsolutePath();
        WXFileObject fileObject = new WXFileObject(filePath);
        WXMediaMessage msg = new WXMediaMessage();
        msg.mediaObject = fileObject;
        // The file name becomes the message title shown with the file.
        msg.title = f.getName();
        String wxAppid = MetaDataUtils.getMetaDataInApp("wxAppid");
        IWXAPI api = WXAPIFactory.createWXAPI(Utils.getApp(), wxAppid, true);
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.transaction = "sm_i_" + System.currentTimeMillis();
        req.scene = wxViewType;
        req.message = msg;
        api.sendReq(req);
        unWxMsg(api);
    }

    public static void shareWxImage(File f, int wxViewType) {
        // Decodes the file into a bitmap and hands it to the Bitmap overload, so both image paths
        // share one send routine.
        shareWxImage(BitmapFactory.decodeFile(f.getAbsolutePath()), wxViewType);
    }

    public static void shareWxImage(Bitmap bitmap, int wxViewType) {
        // The bitmap is downsampled with a 2000 × 2000 target before it is wrapped, which keeps
        // the image payload smaller.
        WXImageObject imageObject = new WXImageObject(ImageUtils.compressBySampleSize(bitmap, 2000, 2000));
        WXMediaMessage msg = new WXMediaMessage();
        msg.mediaObject = imageObject;
        String wxAppid = MetaDataUtils.getMetaDataInApp("wxAppid");
        IWXAPI api = WXAPIFactory.createWXAPI(Utils.getApp(), wxAppid, true);
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.transaction = "sm_i_" + System.currentTimeMillis();
        req.scene = wxViewType;
        req.message = msg;
        api.sendReq(req);
        unWxMsg(api);
    }

    public static void shareWxHtml(String url, String title, String description, Bitmap thumb, int wxViewType) {
        WXWebpageObject webpage = new WXWebpageObject(url);
        WXMediaMessage msg = new WXMediaMessage(webpage);
        msg.title = title;
        msg.description = description;
        // The thumbnail is downsampled to a 350 × 350 target and then encoded to bytes for
        // thumbData.
        thumb = ImageUtils.compressBySampleSize(thumb, 350, 350);
        byte[] bytes = ImageUtils.bitmap2Bytes(thumb);
        msg.thumbData = bytes;
        String wxAppid = MetaDataUtils.getMetaDataInApp("wxAppid");
        IWXAPI api = WXAPIFactory.createWXAPI(Utils.getApp(), wxAppid, true);
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.transaction = "sm_h_" + System.currentTimeMillis();
        req.scene = wxViewType;
        req.message = msg;
        api.sendReq(req);
        unWxMsg(api);
    }
}
