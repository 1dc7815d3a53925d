/*
 * One sticker material: path is the fallback preview path, name the key for loading its bitmap,
 * url the download source.
 */
package sticker.download;

public class MaterialInfo {
    public String path;
    public String name;
    public String url;
    public int version;

    public MaterialInfo(String path, String name, String url, int version) {
        this.path = path;
        this.name = name;
        this.url = url;
        this.version = version;
    }
}
