// Stand-in for the Photon push SDK's OPPO channel callback (thirdparty.oppo.OppoPushCallback): the
// results of the OPPO push service's commands. The result lists hold the OPPO SDK's result entries.
package com.galravan.photon.push.thirdparty.oppo;

import java.util.List;

public interface OppoPushCallback {
    void onRegister(int code, String registerId);

    void onUnRegister(int code);

    void onSetAliases(int code, List<?> result);

    void onGetAliases(int code, List<?> result);

    void onUnsetAliases(int code, List<?> result);

    void onSetTags(int code, List<?> result);

    void onGetTags(int code, List<?> result);

    void onUnsetTags(int code, List<?> result);

    void onSetPushTime(int code, String pushTime);

    void onSetUserAccounts(int code, List<?> result);

    void onGetUserAccounts(int code, List<?> result);

    void onUnsetUserAccounts(int code, List<?> result);

    void onGetPushStatus(int code, int status);

    void onGetNotificationStatus(int code, int status);
}
