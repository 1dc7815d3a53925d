/*
 * Turns a flags map into a single outcome: the listener gets onComplete when the required flags
 * hold and onError otherwise, and a null listener makes the check do nothing.
 */
package app.photo.quality;

import java.util.Map;

import app.photo.config.listener.FlagsListener;

public final class ModelStatusChecker implements FlagsListener {

  public final CompletionListener listener;


  @Override public void checkFlags(Map flags) {
    if (allFlagsSet(flags)) {
      if (listener != null) {
        listener.onComplete();
      }
      return;
    }
    if (listener != null) {
      listener.onError();
    }
  }

  public ModelStatusChecker(CompletionListener listener) {
    this.listener = listener;
  }

  // Completes only when flags 16, 17 and 9 are all present and true.
  private boolean allFlagsSet(Map flags) {
    return isTrue(flags.get(16)) &&
        isTrue(flags.get(17)) &&
        isTrue(flags.get(9));
  }

  private static boolean isTrue(Object value) {
    // A missing key yields null, which counts as false rather than causing an error.
    Boolean flag = (Boolean) value;
    return flag != null && flag;
  }
}
