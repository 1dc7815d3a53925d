package app.share.callback;

import com.normelix.yo.ud.LTQQShareHelper;

import app.social.qq.QQShareError;
import app.social.qq.QQShareListener;

/**
 * Same mapping as the other share callback: success reports true, and failure or cancel report
 * false to the helper.
 */
public class ShareHelperCallbackCopy extends QQShareListener {

    public final LTQQShareHelper helper;

    public ShareHelperCallbackCopy(LTQQShareHelper helper) {
        this.helper = helper;
    }

    @Override
    public void onSuccess(Object response) {
        helper.notifyShareResult(true);
    }

    @Override
    public void onFailure(QQShareError error) {
        helper.notifyShareResult(false);
    }

    @Override
    public void onCancel() {
        helper.notifyShareResult(false);
    }
}
