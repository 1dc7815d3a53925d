package app.util;

import android.os.RemoteException;
import android.os.SystemClock;
import android.util.Base64;
import android.view.View;

import com.amap.api.maps2d.model.RuntimeRemoteException;
import com.amap.api.services.core.AMapException;
import com.galravan.photonim.imbase.utils.recycleadapter.RvViewHolder;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.huawei.hms.support.log.HMSLog;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.UiError;

import app.base.Md5Utils;
import app.core.util.CoreUtil;
import app.justice.JusticeManager;
import app.eventlab.config.LogWriter;
import app.social.engine.ElapsedTimer;
import app.social.engine.data.TextCodec;

import java.util.Objects;

import org.json.JSONException;

import kotlin.jvm.internal.Intrinsics;

/**
 * Helpers of the outside SDKs the app wraps (AMap, HMS, QQ share, content checks, logging).
 * They were moved here from MiscUtils so that MiscUtils builds without those SDKs.
 */
public final class SdkHelpers {
    private SdkHelpers() {
    }

    public static void appendAndSend(StringBuilder sb, String text, LogWriter writer, String topic) {
        sb.append(text);
        writer.invoke(topic, sb.toString());
    }

    /**
     * The returned exception wraps the fourth argument, not cause, and is only returned, so the
     * caller must throw it.
     */
    public static RuntimeRemoteException wrapRemoteException(RemoteException cause, String ctx1, String msg, RemoteException rethrow) {
        CoreUtil.logError(cause, ctx1, msg);
        return new RuntimeRemoteException(rethrow);
    }

    /**
     * The error is logged here, but the AMapException is only returned and must be thrown by the
     * caller.
     */
    public static AMapException wrapJsonException(JSONException cause, String ctx1, String msg, String code) {
        CoreUtil.logError(cause, ctx1, msg);
        return new AMapException(code);
    }

    public static void setViewVisibility(RvViewHolder holder, int viewId, int visibility, int ignore) {
        View v = holder.getView(viewId);
        v.setVisibility(visibility);
        VdsAgent.onSetViewVisibility(v, ignore);
    }

    /**
     * getMessage may be null, in which case the text "null" is logged.
     */
    public static void logExceptionMessage(Exception e, StringBuilder sb, String tag) {
        sb.append(e.getMessage());
        HMSLog.e(tag, sb.toString());
    }

    public static void logInfoWithInt(String msg, int n, String tag) {
        HMSLog.i(tag, msg + n);
    }

    /**
     * The whole builder content, including anything appended before this call, is copied into
     * sbuf, not just the new Base64 text.
     */
    public static void encodeBase64Into(String s, int flags, StringBuilder sb, StringBuffer sbuf) {
        String b64 = Base64.encodeToString(TextCodec.toBytes(s), flags);
        sb.append(b64);
        sbuf.append(sb.toString());
    }

    public static String resolveAndTransform(String s, String prefix, JusticeManager jm, String contextStr) {
        String encoded = Md5Utils.md5(s);
        Intrinsics.checkNotNullExpressionValue(encoded, prefix);
        return jm.resolveFilePath(encoded, contextStr);
    }

    public static void logElapsed(int tag, ElapsedTimer timer) {
        String str = String.valueOf(tag);
        long elapsed = SystemClock.elapsedRealtime();
        Objects.requireNonNull(timer);
    }

    public static void sendPacket(int type, String preferredNick, String image, IUiListener callback) {
        callback.onError(new UiError(type, preferredNick, image));
    }
}
