package app.base.mls.log;

/**
 * How serious a reported script error is: a WARNING is a hint for the page's developer (deprecated
 * calls, debug checks), an ERROR a fault of the page.
 */
public enum LogLevel {
    WARNING,
    ERROR
}
