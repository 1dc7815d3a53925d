package config;

/**
 * A config resource entry. Its only user, ResourceItemSubtype, builds it with nothing filled in,
 * so nothing is kept.
 */
public class ResourceItem {
    protected ResourceItem(String id, String name, String url, String md5, int version, String path,
                           long size, long updateTime, String extra) {
    }
}
