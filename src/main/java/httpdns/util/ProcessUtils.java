/*
 * Finds the current process name. It uses the platform API on Android 9 and later; on older
 * versions it tries the /proc cmdline file, then the ActivityManager list of running processes. A
 * name that is found is kept in a volatile static for later calls, and an empty result means no
 * source gave a name.
 */
package httpdns.util;

import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import java.io.FileInputStream;
import java.util.List;

public class ProcessUtils {
  public static volatile String processName;

  /**
   * 获取当前进程名.
   */
  public static String getProcessName(Context context) {
    if (!TextUtils.isEmpty(processName)) {
      return processName;
    }

    int pid = android.os.Process.myPid();
    if (context == null) {
      return "";
    }

    if (pid <= 0) {
      return "";
    }

    // From API 28 on, only this call is used.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
      processName = Application.getProcessName();
      return processName;
    }

    byte[] data = new byte[128];

    try {

      // Reads at most 128 bytes of the NUL-separated argument list.
      try (FileInputStream stream = new FileInputStream("/proc/" + pid + "/cmdline")) {
        int len = stream.read(data);
        if (len > 0) {
          int i = 0;
          while (i < len) {
            // Stops at the first byte that is zero or has its high bit set, so only ASCII is kept;
            // for example, bytes "app", 0, "x" give len 3 and the name "app".
            if ((data[i] & 0xFF) > 128 || data[i] <= 0) {
              len = i;
              break;
            }
            i++;
          }
          processName = new String(data, 0, len);
          // A read of 0 or -1 bytes falls through to ActivityManager.
          return processName;
        }
      }

    } catch (Exception ignored) {
    }


    ActivityManager.RunningAppProcessInfo info = null;
    ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
    if (am != null) {
      List<ActivityManager.RunningAppProcessInfo> results = am.getRunningAppProcesses();
      if (results != null) {
        try {
          for (ActivityManager.RunningAppProcessInfo localInfo : results) {
            // Matches this process by pid; an error or a missing entry leads to the empty result.
            if (localInfo.pid == pid) {
              info = localInfo;
              break;
            }
          }
        } catch (Exception ignored) {
        }

        if (info != null && !TextUtils.isEmpty(info.processName)) {
          processName = info.processName;
          return processName;
        }

      }
    }

    return "";
  }
}
