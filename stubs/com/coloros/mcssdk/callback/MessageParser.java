// Stand-in for the message parser type of OPPO's push SDK: reads one kind of message from a push intent.
package com.coloros.mcssdk.callback;

import android.content.Context;
import android.content.Intent;

import com.coloros.mcssdk.mode.BaseMode;

public interface MessageParser {
    BaseMode parseMessage(Context context, int type, Intent intent);
}
