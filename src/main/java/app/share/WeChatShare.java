/*
 * Sends text, image, video and webpage messages to WeChat through the OpenSDK IWXAPI held by one
 * lazily created, process-wide instance. The constructor creates the API and registers the app id;
 * every send method builds a WXMediaMessage around a media object, wraps it in a
 * SendMessageToWX.Req with a timestamp-based transaction string, sets the scene and calls sendReq.
 * shareToWeChat reads a ShareCode and picks between a webpage share and a text message. The text
 * path in shareToWeChat and each public share method check that WeChat is installed and show a
 * toast instead of sending when it is not. The image and video shares take the scene from the
 * caller, while the webpage shares fix it.
 */
package app.share;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;

import androidx.core.content.FileProvider;

import com.bumptech.glide.Glide;
import com.normelix.yo.R;
import com.normelix.yo.share.OutsideShareResponse;
import com.normelix.yo.share.ShareCode;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXImageObject;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXTextObject;
import com.tencent.mm.opensdk.modelmsg.WXVideoObject;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import app.context.AppContext;
import app.media.util.AppUtils;
import app.toast.ToastHelper;
import app.util.MiscUtils;

import java.io.ByteArrayOutputStream;
import java.io.File;

public class WeChatShare {
    /**
     * Created and registered once in the constructor, then shared by every send method.
     */
    public IWXAPI api;

    /**
     * Builds the instance from the application context on the first call; later calls return the
     * same object.
     */
    public static WeChatShare getInstance() {
        if (instance == null) {
            instance = new WeChatShare(AppContext.context);
        }
        return instance;
    }

    /**
     * registerApp must use the same id given to createWXAPI so requests sent through api are tied
     * to that app.
     */
    public WeChatShare(Context mContext) {
        api = WXAPIFactory.createWXAPI(mContext, "YOUR_WX_APP_ID", false);
        // 将应用的appId注册到微信
        api.registerApp("YOUR_WX_APP_ID");
    }

    public static WeChatShare instance;


    /**
     * Puts the same text in the text object, the title and the description; the scene is left for
     * the caller to set.
     */
    public final SendMessageToWX.Req buildTextReq(String text) {
        WXTextObject wXTextObject = new WXTextObject();
        wXTextObject.text = text;
        WXMediaMessage wXMediaMessage = new WXMediaMessage();
        wXMediaMessage.description = text;
        wXMediaMessage.title = text;
        wXMediaMessage.mediaObject = wXTextObject;
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        // Each request here gets its transaction from MiscUtils.appendTimestampString on an empty
        // builder with an empty suffix.
        req.transaction = MiscUtils.appendTimestampString(new StringBuilder(), "");
        req.message = wXMediaMessage;
        return req;
    }

    public void shareToWeChat(ShareCode weeklyFeedBean) {
        try {
            Integer wxSwitch = weeklyFeedBean.getWxSwitch();
            // A wxSwitch of exactly 1 sends a webpage share; null or any other value sends the
            // WeChat text.
            if (wxSwitch != null && wxSwitch == 1) {
                String str = "";
                OutsideShareResponse outsideShare = weeklyFeedBean.getOutsideShare();
                // A missing outside-share object turns title, description and URL into empty
                // strings.
                String title = outsideShare != null ? outsideShare.getTitle() : str;
                String des = outsideShare != null ? outsideShare.getDescribe() : str;
                String url = outsideShare != null ? outsideShare.getUrl() : str;
                shareWebpage(title, des, url);
            } else {
                String wxText = weeklyFeedBean.getWxText();
                if (!api.isWXAppInstalled()) {
                    ToastHelper.postText("还未安装微信", 0);
                } else {
                    SendMessageToWX.Req buildTextReq = buildTextReq(wxText);
                    // Scene 0 is WXSceneSession, a chat conversation.
                    buildTextReq.scene = 0;
                    this.api.sendReq(buildTextReq);
                }
            }

        } catch (Exception e) {
            // Any exception from the bean getters or the send shows a failure toast rather than
            // propagating.
            ToastHelper.postText("分享失败，请检查网络", 0);
        }
    }

    /**
     * Chooses one of three ways to attach the image, checked in order: a FileProvider content URI,
     * a raw file path, or an embedded bitmap. Only the bitmap branch sets thumbData.
     */
    public void shareImage(String imagePath, int shareType) {
        if (!api.isWXAppInstalled()) {
            ToastHelper.postText("您还没有安装微信，分享失败", 0);
            return;
        }
        SendMessageToWX.Req request = new SendMessageToWX.Req();
        request.transaction = MiscUtils.appendTimestampString(new StringBuilder(), "");
        WXMediaMessage message = new WXMediaMessage();

        WXImageObject wxImage;
        // The URI branch needs both conditions; Android 7.0 or later with a WeChat below the
        // threshold falls to the bitmap branch, and anything below Android 7.0 gets a plain path.
        if (api.getWXAppSupportAPI() >= 654314752 && Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            Context context = AppContext.context;
            File file = new File(imagePath);
            String uriString;
            // A missing file leaves imagePath null and the request is still sent.
            if (!file.exists()) {
                uriString = null;
            } else {
                Uri parse = FileProvider.getUriForFile(context, context.getPackageName() + ".fileprovider", file);
                // 添加临时权限
                context.grantUriPermission("com.tencent.mm", parse, 1);
                uriString = parse.toString();
            }
            wxImage = new WXImageObject();
            wxImage.imagePath = uriString;
        } else if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
            File imageFile = new File(imagePath);
            wxImage = new WXImageObject();
            wxImage.imagePath = imageFile.getAbsolutePath();
        } else {
            File imageFile = new File(imagePath);
            Bitmap bitmap = BitmapFactory.decodeFile(imageFile.getAbsolutePath());
            // An undecodable or missing file stops here with a toast, before anything is sent.
            if (bitmap == null) {
                ToastHelper.postText("分享失败", 0);
                return;
            }
            wxImage = new WXImageObject(bitmap);
            final int size = 150;
            // Scales to exactly 150 by 150 whatever the aspect ratio, so a 1080 by 1920 image is
            // stretched to a square thumbnail.
            Bitmap thumbBitmap = Bitmap.createScaledBitmap(bitmap, size, size, true);
            bitmap.recycle();
            ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
            // PNG is lossless, so the quality argument of 100 has no effect.
            thumbBitmap.compress(Bitmap.CompressFormat.PNG, 100, byteArrayOutputStream);
            thumbBitmap.recycle();
            byte[] bitmapByte = byteArrayOutputStream.toByteArray();
            try {
                byteArrayOutputStream.close();
            } catch (Exception e) {
            }
            message.thumbData = bitmapByte;
        }
        message.mediaObject = wxImage;
        request.message = message;
        // The caller picks the scene, for example 0 for a chat.
        request.scene = shareType;
        this.api.sendReq(request);
    }

    /**
     * Sends a video link message with a fixed title, description and the app icon as a JPEG
     * thumbnail, using the caller's scene.
     */
    public void shareVideo(String videoUrl, String videoLowBandUrl, int paramInt) {
        if (!api.isWXAppInstalled()) {
            ToastHelper.postText("还未安装微信", 0);
            return;
        }
        WXVideoObject wxVideoObject = new WXVideoObject();
        wxVideoObject.videoUrl = videoUrl;
        wxVideoObject.videoLowBandUrl = videoLowBandUrl;
        WXMediaMessage wxMediaMessage = new WXMediaMessage(wxVideoObject);
        wxMediaMessage.title = "分享";
        wxMediaMessage.description = "视频";
        // 分享图标
        Bitmap bitmap = BitmapFactory.decodeResource(AppContext.context.getResources(), R.drawable.ic_yo_app);
        byte[] bitmapByte = AppUtils.bitmapToJpegBytes(bitmap);
        bitmap.recycle();
        // If the conversion returns null the message is sent without a thumbnail.
        if (bitmapByte != null) {
            wxMediaMessage.thumbData = bitmapByte;
        }
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.transaction = MiscUtils.appendTimestampString(new StringBuilder(), "");
        req.message = wxMediaMessage;
        req.scene = paramInt;
        req.scene = paramInt;
        this.api.sendReq(req);
    }

    /**
     * Sends a link message with the app icon as its JPEG thumbnail, always to a chat session;
     * shareToWeChat relies on it for its webpage path.
     */
    public void shareWebpage(String title, String des, String url) {
        if (!api.isWXAppInstalled()) {
            ToastHelper.postText("您需要安装微信客户端", 0);
            return;
        }

        WXWebpageObject wxWebpageObject = new WXWebpageObject();
        wxWebpageObject.webpageUrl = url;
        WXMediaMessage message = new WXMediaMessage(wxWebpageObject);
        message.title = title;
        message.description = des;
        // 分享图标
        Bitmap bitmap = BitmapFactory.decodeResource(AppContext.context.getResources(), R.drawable.ic_yo_app);
        byte[] bitmapByte = AppUtils.bitmapToJpegBytes(bitmap);
        bitmap.recycle();
        if (bitmapByte != null) {
            message.thumbData = bitmapByte;
        }
        SendMessageToWX.Req request = new SendMessageToWX.Req();
        request.transaction = MiscUtils.appendTimestampString(new StringBuilder(), "");
        // 设置消息
        request.message = message;
        // 发送到会话
        request.scene = 0;
        this.api.sendReq(request);

    }


    /**
     * Sends a link message to the Moments timeline, with the thumbnail loaded from thumbUrl.
     */
    public void shareWebpageWithThumb(String title, String des, String url, String thumbUrl) {
        if (!api.isWXAppInstalled()) {
            ToastHelper.postText("您需要安装微信客户端", 0);
            return;
        }

        WXWebpageObject wxWebpageObject = new WXWebpageObject();
        // 设置目标链接
        wxWebpageObject.webpageUrl = url;
        // 设置消息
        WXMediaMessage message = new WXMediaMessage(wxWebpageObject);
        message.title = title;
        message.description = des;

        // 分享图标
        Bitmap bitmap = null;
        try {
            // submit().get() blocks the calling thread until Glide finishes loading; any failure
            // is caught and the message is sent without a thumbnail.
            bitmap = Glide.with(AppContext.context).asBitmap().load(thumbUrl).submit().get();
            message.setThumbImage(bitmap);

        } catch (Exception e) {

        }
        SendMessageToWX.Req request = new SendMessageToWX.Req();
        request.transaction = MiscUtils.appendTimestampString(new StringBuilder(), "");
        request.message = message;
        request.scene = SendMessageToWX.Req.WXSceneTimeline;
        this.api.sendReq(request);

    }

}
