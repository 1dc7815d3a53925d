/*
 * Supplies a directory for filter images under the app's files dir, reached through
 * AppContext.context, which must be set before getFilterImgDir is called.
 */
package app.events;

import java.io.File;

import app.context.AppContext;

public class FilterImageDirProvider {
    public FilterImageDirProvider(CosmosApplication.ModuleHolder holder) {
    }

    // Returns filterData/filterImg under the files dir, creating both levels if missing.
    public Object getFilterImgDir() {
        File file = AppContext.context.getFilesDir();
        File filterDir = new File(file, "filterData");
        if (!filterDir.exists()) {
            filterDir.mkdirs();
        }
        File imgDir = new File(filterDir.getPath(), "filterImg");
        if (!imgDir.exists()) {
            imgDir.mkdirs();
        }
        return imgDir;
    }
}
