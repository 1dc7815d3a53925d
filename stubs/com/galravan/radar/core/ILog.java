// Stand-in for the maker's Radar APM SDK: the log sink the SDK writes its own messages to.
package com.galravan.radar.core;

public interface ILog {
    void v(String tag, String msg);

    void d(String tag, String msg);

    void i(String tag, String msg);

    void w(String tag, String msg);

    void e(String tag, String msg);

    void printError(String tag, Throwable throwable);
}
