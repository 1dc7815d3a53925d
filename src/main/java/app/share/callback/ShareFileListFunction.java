package app.share.callback;

import android.app.Activity;

import com.normelix.yo.ud.LTQQShareHelper;

import java.io.File;
import java.util.ArrayList;
import java.util.Objects;

import app.share.QqShare;
import app.share.SaveMediaParams;

import kotlin.jvm.functions.Function1;

/**
 * Invoked with a SaveMediaParams, it builds a one-item list holding the saved file's absolute
 * path. It passes that list, the stored activity and a ShareHelperCallbackCopy wrapping the helper
 * to QqShare.publishToQzone2. The wrapper is how the share outcome gets back to the helper. It
 * returns null.
 */
public final class ShareFileListFunction implements Function1 {
    public final LTQQShareHelper helper;
    public final Activity activity;

    @Override
    public final Object invoke(Object o) {
        LTQQShareHelper helper = this.helper;
        Activity activity = this.activity;
        SaveMediaParams saveMediaUtil = (SaveMediaParams) o;
        // A null helper throws a NullPointerException here, before any list is built or share call
        // is made.
        Objects.requireNonNull(helper);
        ArrayList imageUrlList = new ArrayList();
        imageUrlList.add(new File(saveMediaUtil.dirName, saveMediaUtil.fileName).getAbsolutePath());
        QqShare.getInstance().publishToQzone2(
                activity,
                "",
                imageUrlList,
                null,
                new ShareHelperCallbackCopy(helper));
        return null;
    }

    public ShareFileListFunction(LTQQShareHelper helper, Activity activity) {
        this.helper = helper;
        this.activity = activity;
    }
}
