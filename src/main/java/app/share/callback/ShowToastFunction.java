package app.share.callback;

import com.normelix.yo.ud.LTFeedManager;

import app.share.SaveMediaParams;
import app.share.SaveMediaUtil;
import app.toast.ToastHelper;

import kotlin.jvm.functions.Function1;

/**
 * A shared single instance that, when invoked with a SaveMediaParams, calls ToastHelper.postText
 * and returns null; a value of any other type makes the cast throw a ClassCastException.
 */
public final class ShowToastFunction implements Function1 {
    public static final ShowToastFunction INSTANCE = new ShowToastFunction();

    @Override
    public final Object invoke(Object o) {
        SaveMediaParams saveMediaParams = (SaveMediaParams) o;
        SaveMediaUtil feedHelper = LTFeedManager.feedHelper;
        ToastHelper.postText("", 0);
        return null;
    }
}
