// Stand-in for the maker's multidex base Application (androidx.multidex is not on Maven Central):
// a plain Application whose attachBaseContext subclasses override.
package support.dex;

import android.app.Application;
import android.content.Context;

public class BaseApplication extends Application {
    @Override
    public void attachBaseContext(Context base) {
        super.attachBaseContext(base);
    }
}
