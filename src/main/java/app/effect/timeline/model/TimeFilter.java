/*
 * Plain data for a time filter option: display name, normal-state icon, type code and selected
 * flag, with duration set by callers.
 */
package app.effect.timeline.model;

public class TimeFilter {
    public long duration;

    /**
     * 是否选中
     */
    public boolean selected;

    /**
     * Icon resource in normal state without selection
     */
    public int iconRes;

    public String name;

    public int type;

    public TimeFilter(int iconRes, String name, int type, String url) {
        this.iconRes = iconRes;
        this.name = name;
        this.type = type;
    }

    /**
     * True only for type code 4.
     */
    public boolean isSpecial() {
        return type == 4;
    }

    @Override
    public String toString() {
        // Prints only icon and name, with the icon under the label normalRes.
        return "TimeFilter{" +
                "normalRes=" + iconRes +
                ", name='" + name + '\'' +
                '}';
    }
}
