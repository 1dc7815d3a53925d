package app.share.callback;

import android.net.Uri;

import com.normelix.yo.ud.LTFeedManager;

import app.share.SaveMediaUtil;
import app.toast.ToastHelper;

import kotlin.jvm.functions.Function1;

/**
 * A shared single instance that, when invoked with a Uri, calls ToastHelper.postText and returns
 * null; any other argument type makes the cast throw a ClassCastException.
 */
public final class UriToastFunction implements Function1 {
    public static final UriToastFunction INSTANCE = new UriToastFunction();

    @Override
    public final Object invoke(Object o) {
        Uri uri = (Uri) o;
        SaveMediaUtil feedHelper = LTFeedManager.feedHelper;
        ToastHelper.postText("", 0);
        return null;
    }
}
