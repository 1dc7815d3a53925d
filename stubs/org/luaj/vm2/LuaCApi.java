// Stand-in for org.luaj.vm2.LuaCApi, the JNI entry points of the maker's native Lua engine (MLN luaj fork). No
// VM runs: loading a chunk (file, asset of the state's engine context, or bytes) reads its bytes into the state
// (status 0), or fails (status -1) when they can't be read; memory use is the size of the chunks held.
package org.luaj.vm2;

import android.content.res.AssetManager;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

public final class LuaCApi {
    public static final int LOAD_OK = 0;
    public static final int LOAD_FAILED = -1;

    /** Native file options; bit 0x2: the native loader reads files itself (no retry from bytes). */
    public static int nativeFileConfigs;

    private LuaCApi() {
    }

    public static int _loadData(long L, String chunkName, byte[] data) {
        Globals g = Globals.forState(L);
        if (g == null || data == null) {
            return LOAD_FAILED;
        }
        g.chunk = data;
        g.chunkName = chunkName;
        return LOAD_OK;
    }

    public static int _loadFile(long L, String path, String chunkName) {
        if (path == null || !new File(path).isFile()) {
            return LOAD_FAILED;
        }
        try (InputStream in = new FileInputStream(path)) {
            return _loadData(L, chunkName, readAll(in));
        } catch (IOException e) {
            return LOAD_FAILED;
        }
    }

    public static int _loadAssetsFile(long L, String assetName, String chunkName) {
        Globals g = Globals.forState(L);
        if (g == null || g.engine == null || g.engine.context == null) {
            return LOAD_FAILED;
        }
        AssetManager assets = g.engine.context.getAssets();
        try (InputStream in = assets.open(assetName)) {
            return _loadData(L, chunkName, readAll(in));
        } catch (IOException e) {
            return LOAD_FAILED;
        }
    }

    public static int _getNativeFileConfigs() {
        return nativeFileConfigs;
    }

    public static long _lvmMemUse(long L) {
        Globals g = Globals.forState(L);
        return g != null && g.chunk != null ? g.chunk.length : 0;
    }

    public static long _allLvmMemUse() {
        long total = 0;
        for (Globals g : Globals.openStates()) {
            total += _lvmMemUse(g.statePointer);
        }
        return total;
    }

    /** Drops a native value's reference; returns the references left (none: 0, state gone: -1). */
    public static int _removeNativeValue(long L, long key, int type) {
        Globals g = Globals.forState(L);
        if (g == null) {
            return -1;
        }
        if (type == LuaValue.TFUNCTION) {
            g.release(key);
        }
        return 0;
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        int n;
        while ((n = in.read(buf)) != -1) {
            out.write(buf, 0, n);
        }
        return out.toByteArray();
    }
}
