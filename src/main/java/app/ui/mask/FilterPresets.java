package app.ui.mask;

import android.content.Context;
import android.content.pm.PackageManager;

import androidx.core.content.ContextCompat;

import com.momo.mcamera.filtermanager.MMPresetFilter;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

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

  /**
   * The preset filters an editor starts with when it is given none: the app bundles none, so the
   * list is empty and filters come only from the filter panel.
   */
  public static List<MMPresetFilter> getDefaultPresets() {
    return new ArrayList<>();
  }

  /**
   * Drops an output file that is not wanted any more (a failed cut); a missing file is left be.
   */
  public static void release(File file) {
    if (file != null && file.exists()) {
      file.delete();
    }
  }
}
