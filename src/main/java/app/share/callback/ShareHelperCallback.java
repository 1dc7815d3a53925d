/*
 * Turns Tencent share UI callbacks into one boolean for LTQQShareHelper. A completed share reports
 * true; an error or a cancel both report false, so the helper cannot tell those two apart.
 */
package app.share.callback;

import com.normelix.yo.ud.LTQQShareHelper;
import com.tencent.tauth.DefaultUiListener;
import com.tencent.tauth.UiError;


public class ShareHelperCallback extends DefaultUiListener {

    public final LTQQShareHelper helper;

    public ShareHelperCallback(LTQQShareHelper helper) {
        this.helper = helper;
    }

    @Override
    public void onComplete(Object response) {
        helper.notifyShareResult(true);
    }

    @Override
    public void onError(UiError error) {
        helper.notifyShareResult(false);
    }

    @Override
    public void onCancel() {
        helper.notifyShareResult(false);
    }
}
