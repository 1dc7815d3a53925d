package app.share.callback;

import android.net.Uri;

import com.galravan.photonim.imbase.utils.ToastUtils;
import com.normelix.yo.ud.LTFeedManager;

import app.share.SaveMediaUtil;

import kotlin.jvm.functions.Function1;

public final class UriToastFunction implements Function1 {
    public static final UriToastFunction INSTANCE = new UriToastFunction();

    @Override
    public final Object invoke(Object o) {
        Uri uri = (Uri) o;
        SaveMediaUtil feedHelper = LTFeedManager.feedHelper;
        ToastUtils.showText("");
        return null;
    }
}
