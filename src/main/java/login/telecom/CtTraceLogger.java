/*
 * Trace sink passed to the CtAuth SDK when trace logging is on; each method formats context and
 * message into one string, and the constructor keeps no reference to the provider.
 */
package login.telecom;

import cn.com.chinatelecom.account.api.TraceLogger;

public class CtTraceLogger implements TraceLogger {

    public CtTraceLogger(CtAuthProvider authProvider) {
    }

    @Override
    public void debug(String context, String msg) {
        String.format("%s:%s", context, msg);
    }

    @Override
    public void info(String context, String msg) {
        String.format("%s:%s", context, msg);
    }

    @Override
    public void warn(String context, String msg, Throwable throwable) {
        // throwable is formatted as text and may be null.
        String.format("%s:%s,%s", context, msg, throwable);
    }
}
