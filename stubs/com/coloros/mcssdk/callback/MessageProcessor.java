// Stand-in for the message processor type of OPPO's push SDK: hands a parsed message to the app's callback.
package com.coloros.mcssdk.callback;

import android.content.Context;

import com.coloros.mcssdk.mode.BaseMode;

public interface MessageProcessor {
    void processMessage(Context context, BaseMode message, MessageCallback callback);
}
