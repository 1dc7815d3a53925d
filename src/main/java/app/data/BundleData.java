package app.data;

import java.io.File;
import java.util.HashMap;

import app.depend.model.DepInfo;

/**
 * One Lua page ready to run: its URL, the script it starts from, how it was found (flags) and the
 * extra parameters the loader hands to the page.
 */
public class BundleData {
    public final String url;
    public final Source source;
    public int flags;
    public HashMap<Object, Object> extras;
    /** The folder the entry script lies in. */
    public final String basePath;
    /** The widgets the page depends on, once its dependency config has been read. */
    public DepInfo dependencies;
    /** The context the page runs in, once the loader has one. */
    public android.content.Context context;

    public BundleData(String url, Source source) {
        this.url = url;
        this.source = source;
        this.basePath = source.path == null ? null : source.isAsset
                ? source.path.substring(0, source.path.lastIndexOf('/'))
                : new File(source.path).getParent();
    }

    public final void addFlag(int flag) {
        flags |= flag;
    }

    /**
     * The entry script of a page: a file (in the assets or on disk) or bytes already read, and
     * whether it has been loaded into a Lua state.
     */
    public static class Source {
        private static final String ASSET_PREFIX = "file://android_asset/";

        public final String path;
        public final String chunkName;
        public final boolean isFile;
        public final boolean isAsset;
        public byte[] bytes;
        public boolean loaded;

        public Source(String path, String chunkName) {
            this.path = path;
            this.chunkName = chunkName;
            this.isFile = path != null;
            this.isAsset = path != null && path.startsWith(ASSET_PREFIX);
        }

        public Source(byte[] bytes, String chunkName) {
            this.path = null;
            this.chunkName = chunkName;
            this.isFile = false;
            this.isAsset = false;
            this.bytes = bytes;
        }

        /** The asset name of an asset path, without the asset prefix. */
        public String assetName() {
            return path.substring(ASSET_PREFIX.length());
        }
    }
}
