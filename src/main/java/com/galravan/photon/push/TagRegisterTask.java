/*
 * Registers a push tag for a token, or for an alias when one is non-empty, by sending the
 * parameters to a remote endpoint on whichever thread runs it, then reports the result to
 * PhotonPushManager as result type 5.
 */
package com.galravan.photon.push;

import android.text.TextUtils;

import com.galravan.mdlog.MDLog;
import com.galravan.photon.push.util.KeystoreUtils;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class TagRegisterTask implements Runnable {

    public final String appId;
    public final String token;
    public final String alias;
    public final String tag;

    public TagRegisterTask(String aid, String token, String alias, String tag) {
        this.appId = aid;
        this.token = token;
        this.alias = alias;
        this.tag = tag;
    }

    @Override
    public void run() {
        try {
            Map<String, String> params = new HashMap<String, String>(3);

            params.put("app_id", appId);
            params.put("token", token);
            // A null or empty alias leaves the key out entirely rather than sending an empty
            // value.
            if (TextUtils.isEmpty(this.alias) == false) {
                params.put("alias",this.alias);
            }
            params.put("tag", tag);
            params.put("keystore_sha1", KeystoreUtils.getKeystoreSha1());

            String url = "https://api.example/push/tag/regTokenTag";
            //如果alias不为空，则使用另一个接口
            if (TextUtils.isEmpty(this.alias) == false) {
                url = "https://api.example/push/tag/regAliasTag";
            }
            String res = PushHttp.request(url, params);
            JSONObject json = new JSONObject(res);
            // optInt and optString give 0 and an empty string when ec or em is absent.
            PhotonPushManager.getInstance().onApiResult(5, json.optInt("ec"), json.optString("em"));
        } catch (Exception e) {
            MDLog.printErrStackTrace("MoPush-API", e);
            // Any failure reports -1 with the exception message, including a response that is not
            // JSON.
            PhotonPushManager.getInstance().onApiResult(5, -1, "异常：" + e.getMessage());
        }
    }
}
