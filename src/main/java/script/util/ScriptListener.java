/*
 * Callbacks reporting a script's load or failure, tagged with a session id.
 */
package script.util;

public interface ScriptListener {
    void onLoaded(long sessionId, String f, String filePath);

    void onError(long sessionId, String f, String filePath);
}
