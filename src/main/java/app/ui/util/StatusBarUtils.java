package app.ui.util;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

public final class StatusBarUtils {

  /**
   * The system status bar height in pixels, 0 when the system names none.
   */
  public static int getStatusBarHeight(Context context) {
    int id = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
    return id > 0 ? context.getResources().getDimensionPixelSize(id) : 0;
  }

  /**
   * Lays the content out under a fully transparent status bar.
   */
  public static void setTransparent(Activity activity) {
    Window window = activity.getWindow();
    window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
    window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
    View decorView = window.getDecorView();
    decorView.setSystemUiVisibility(decorView.getSystemUiVisibility()
        | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
    window.setStatusBarColor(Color.TRANSPARENT);
  }

  /**
   * dark asks for dark status bar text and icons.
   */
  public static void setTextDark(Activity activity, boolean dark) {
    setLightStatusBar(activity, dark);
  }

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
