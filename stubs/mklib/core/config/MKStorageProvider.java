// Stand-in for the MK web SDK's key-value storage provider (mklib): the marker the host puts into the KV layer; the
// KV layer itself does the storing.
package mklib.core.config;

public class MKStorageProvider {
}
