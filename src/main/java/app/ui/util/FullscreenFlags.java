package app.ui.util;

/**
 * The process-wide fullscreen mode FullscreenActivity decides once: -1 not yet decided, 0 off, 1
 * on. Writes hold lock.
 */
public final class FullscreenFlags {
  public static volatile int mode = -1;
  public static final Object lock = new Object();
}
