/*
 * Contract for a log pipeline: foreground and background notifications plus log submission.
 */
package app.filelog;

public interface LogScheduler {

    void onForeground();

    void onBackground();

    void submitLog(LogEntry log);
}
