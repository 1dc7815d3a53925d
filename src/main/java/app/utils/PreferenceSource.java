/*
 * Abstract named source: subclasses give the name and may override the defaulted label, version
 * and enabled flag.
 */
package app.utils;

public abstract class PreferenceSource {

    public long lastSyncTime = -1;

    public abstract String getName();

    public String getLabel() {
        return "";
    }

    public String getVersion() {
        return "2.2.5";
    }

    public boolean isEnabled() {
        return true;
    }
}
