package app.share.callback;

import com.normelix.yo.ud.LTQQShareHelper;

import app.social.qq.QQShareError;
import app.social.qq.QQShareListener;

/**
 * Maps the three QQ share outcomes onto one boolean: only success reports true, while failure and
 * cancel both report false.
 */
public class ShareHelperCallback extends QQShareListener {

    public final LTQQShareHelper helper;

    public ShareHelperCallback(LTQQShareHelper helper) {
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
