// Stand-in for China Unicom's one-tap login SDK (xiaowo): the JSON text reply of a request.
package com.unicom.xiaowo.login;

public interface ResultListener {
    void onResult(String result);
}
