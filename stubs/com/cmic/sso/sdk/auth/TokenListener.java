// Stand-in for China Mobile's one-tap login SDK (quick login): the JSON reply of a number or token request.
package com.cmic.sso.sdk.auth;

import org.json.JSONObject;

public interface TokenListener {
    void onGetTokenComplete(JSONObject jsonObject);
}
