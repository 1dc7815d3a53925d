// Stand-in for the media SDK's edit-process status listener: errors as a code and message.
package sdk.engine.process.callback;

public interface StatusListener {
    void onError(int code, String message);
}
