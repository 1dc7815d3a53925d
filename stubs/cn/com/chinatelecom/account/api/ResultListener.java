// Stand-in for China Telecom's one-tap login SDK (CtAuth): the JSON text reply of a request.
package cn.com.chinatelecom.account.api;

public interface ResultListener {
    void onResult(String result);
}
