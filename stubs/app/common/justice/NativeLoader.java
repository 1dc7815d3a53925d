package app.common.justice;

/**
 * Stand-in for the justice engine SDK's native-loader base class. The engine's library is not
 * here; JusticeManager.loadSo loads the downloaded one, and JTMtUtil's natives resolve only after
 * that.
 */
public class NativeLoader {
    protected NativeLoader() {
    }
}
