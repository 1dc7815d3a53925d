package app.avatar.dialog;

import app.bridge.api.BridgeCallback;

public class EmptyAdapter implements BridgeCallback {
}
