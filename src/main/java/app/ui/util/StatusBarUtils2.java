package app.ui.util;

import android.app.Activity;
import android.os.Build;
import android.view.View;

public final class StatusBarUtils2 {

  /**
   * light asks for dark status bar icons (for a light background), !light for white ones. Before
   * Android M the icons can't change and nothing is done.
   */
  public static void setLightStatusBar(Activity activity, boolean light) {
    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
      return;
    }
    View decorView = activity.getWindow().getDecorView();
    int flags = decorView.getSystemUiVisibility();
    if (light) {
      flags |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
    } else {
      flags &= ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
    }
    decorView.setSystemUiVisibility(flags);
  }
}
