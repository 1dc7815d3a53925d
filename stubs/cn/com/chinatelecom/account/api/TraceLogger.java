// Stand-in for China Telecom's one-tap login SDK (CtAuth): the app's log sink for the SDK's trace.
package cn.com.chinatelecom.account.api;

public interface TraceLogger {
    void debug(String tag, String msg);

    void info(String tag, String msg);

    void warn(String tag, String msg, Throwable throwable);
}
