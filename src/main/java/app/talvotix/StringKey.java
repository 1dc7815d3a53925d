/*
 * Preference source whose key is the fixed string given at construction.
 */
package app.talvotix;

import sdk.media.support.prefs.PreferenceSource;

public class StringKey extends PreferenceSource {
    public final String key;

    public StringKey(String key) {
        this.key = key;
    }

    @Override
    public String getKey() {
        return this.key;
    }
}
