package app.avatar.dialog;

import app.bridge.app.ConfigProvider;

import kotlin.Pair;

/**
 * Operator one-tap login app id/key pairs. The product ships none, so they are blank and the
 * operator providers stay unused.
 */
public class AppKeyProvider implements ConfigProvider {
    @Override
    public Pair<String, String> getFirstParams() {
        return new Pair<>("", "");
    }

    @Override
    public Pair<String, String> getSecondParams() {
        return new Pair<>("", "");
    }

    @Override
    public Pair<String, String> getThirdParams() {
        return new Pair<>("", "");
    }
}
