package app.ui.mask;

import android.content.Context;
import android.content.pm.PackageManager;

import androidx.core.content.ContextCompat;

public final class FilterPresets {

  /**
   * True when the permission is granted to the app; a null context has none.
   */
  public static boolean hasPermission(Context context, String permission) {
    return context != null
        && ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED;
  }

  /**
   * Rounds dp times the screen density to the nearest pixel.
   */
  public static int dpToPx(Context context, float dp) {
    return Math.round(dp * context.getResources().getDisplayMetrics().density);
  }
}
