// Stand-in for the app-side message callback type of OPPO's push SDK that processors deliver to.
package com.coloros.mcssdk.callback;

public interface MessageCallback {
}
