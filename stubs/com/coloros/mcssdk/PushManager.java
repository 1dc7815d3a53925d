// Stand-in for com.coloros.mcssdk.PushManager of OPPO's push SDK (not on Maven Central): the OPPO push
// service package, the app's register id and result callback, and the parsers and processors an incoming
// push intent goes through (empty until something adds to them). It talks to no push service.
package com.coloros.mcssdk;

import android.content.Context;

import com.coloros.mcssdk.callback.MessageProcessor;
import com.coloros.mcssdk.callback.MessageParser;
import com.galravan.photon.push.thirdparty.oppo.OppoPushCallback;

import java.util.ArrayList;
import java.util.List;

public class PushManager {
    public static final List<MessageParser> PARSERS = new ArrayList<>();
    public static final List<MessageProcessor> PROCESSORS = new ArrayList<>();

    public OppoPushCallback mPushCallback;
    public String mRegisterID;

    /** The package of the OPPO push service app. */
    public static String getMcsPackageName(Context context) {
        return "com.coloros.mcs";
    }
}
