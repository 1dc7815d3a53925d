package app.share.callback;

import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;

import app.share.SaveMediaParams;
import app.share.WeChatShare;

import java.io.File;

import kotlin.jvm.functions.Function1;

/**
 * A shared single instance invoked with a SaveMediaParams: it joins the directory and file name
 * into an absolute path and asks WeChatShare to share that image to a WeChat chat session. It
 * returns null.
 */
public final class SaveBitmapFunction implements Function1 {
    public static final SaveBitmapFunction INSTANCE = new SaveBitmapFunction();

    @Override
    public final Object invoke(Object o) {
        SaveMediaParams saveMediaParams = (SaveMediaParams) o;
        WeChatShare weChatShare = WeChatShare.getInstance();
        weChatShare.shareImage(new File(saveMediaParams.dirName, saveMediaParams.fileName).getAbsolutePath(), SendMessageToWX.Req.WXSceneSession);
        return null;
    }
}
