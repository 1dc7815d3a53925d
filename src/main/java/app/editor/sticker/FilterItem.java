/*
 * Plain holder for a filter or beauty entry: type, display label, key, strength level and an
 * optional resource path.
 */
package app.editor.sticker;

public class FilterItem {
    public String type;
    public String label;
    public String key;
    /**
     * Stays 0 until a seek listener writes the thumb position into it.
     */
    public float level;
    public String path;

    public FilterItem(String key) {
        this.key = key;
    }

    public FilterItem(String type, String label, String key) {
        this.type = type;
        this.label = label;
        this.key = key;
    }

    public FilterItem(String type, String label, String key, String requirement, String path) {
        this.type = type;
        this.label = label;
        this.key = key;
        this.path = path;
    }
}
