package app.common.http.impl;

import com.galravan.mdlog.MDLog;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.EventListener;

/**
 * The client's first call listener: logs each call's failure under the tag AppHttp.
 */
public class DefaultEventListener extends EventListener {
    @Override
    public void callFailed(Call call, IOException ioe) {
        MDLog.e("AppHttp", "call failed: " + call.request().url() + " " + ioe.getMessage());
    }
}
