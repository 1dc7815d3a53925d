/*
 * Maps the three DefaultUiListener outcomes onto LTQQShareHelper.notifyShareResult. onComplete
 * passes true whatever the response object holds. onError and onCancel pass false, and the UiError
 * details are not forwarded.
 */
package app.share.callback;

import com.normelix.yo.ud.LTQQShareHelper;
import com.tencent.tauth.DefaultUiListener;
import com.tencent.tauth.UiError;


public class ShareHelperCallbackCopy extends DefaultUiListener {

    public final LTQQShareHelper helper;

    public ShareHelperCallbackCopy(LTQQShareHelper helper) {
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
