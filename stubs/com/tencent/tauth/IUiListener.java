// Stand-in for the QQ OpenSDK: the result listener of a QQ login/share request.
package com.tencent.tauth;

public interface IUiListener {
    void onComplete(Object response);

    void onError(UiError error);

    void onCancel();
}
