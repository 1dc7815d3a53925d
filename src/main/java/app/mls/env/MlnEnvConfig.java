package app.mls.env;

import android.content.Context;

import java.io.File;

/**
 * Where the Lua engine keeps its projects: the root and project folders, with the cache, image
 * and resource folders beneath them.
 */
public class MlnEnvConfig {
    public Context context;
    public File rootDir;
    public File projectDir;
    public File cacheDir;
    public File imageDir;
    public String resourcePath;
}
