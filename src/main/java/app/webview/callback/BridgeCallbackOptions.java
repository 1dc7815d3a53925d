package app.webview.callback;

/** How a BridgeCallback answers the page: its callback name and the status and message of each outcome. */
public class BridgeCallbackOptions {
    public String bridgeName;
    public String successMessage;
    public String failureMessage;
    public int successStatus;
    public int failureStatus;
}
