/*
 * Describes one downloadable game resource. isValid requires both url and rule, and toString
 * leaves out label and ready.
 */
package app.resource.game;

import android.text.TextUtils;

public class GameResource {
    public String prefix;
    public String url;
    public String type;
    public String rule;
    public String label;
    public boolean ready = false;

    /**
     * A null string and an empty string both count as missing.
     */
    public boolean isValid() {
        return !TextUtils.isEmpty(url) && !TextUtils.isEmpty(rule);
    }

    @Override
    public String toString() {
        return "GameResource{" +
                "prefix='" + prefix + '\'' +
                ", url='" + url + '\'' +
                ", type='" + type + '\'' +
                ", rule='" + rule + '\'' +
                '}';
    }
}
