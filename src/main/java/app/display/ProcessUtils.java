/*
 * Finds the current process's name and the part of it after the colon, caching the name in a
 * volatile static. getProcessName first reads the kernel's cmdline file for this pid, then falls
 * back to scanning ActivityManager's running processes; getProcessSuffix builds on it. An empty
 * string means neither source gave a name. Empty results are not cached, so later calls try again.
 */
package app.display;

import android.app.ActivityManager;
import android.content.Context;
import android.text.TextUtils;

import java.io.FileInputStream;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

public class ProcessUtils {
    public static volatile String packageName;
    public static volatile String cachedProcessName;
    public static AtomicBoolean mainProcess;

    public static String getProcessName(Context context) {
        // There is no lock, so concurrent first calls may each do the lookup.
        if (!TextUtils.isEmpty(cachedProcessName)) {
            return cachedProcessName;
        }
        int myPid = android.os.Process.myPid();
        if (context != null && myPid > 0) {
            // Read the name from /proc/<pid>/cmdline first, falling back to ActivityManager
            byte[] buffer = new byte[128];
            FileInputStream stream = null;
            try {
                stream = new FileInputStream("/proc/" + myPid + "/cmdline");
                int read = stream.read(buffer);
                if (read > 0) {
                    int length = 0;
                    // Stops at the first byte outside 1 to 127, which is either the NUL ending the
                    // command name or a non-ASCII byte. At most 128 bytes are read. For example,
                    // "com.example:push" followed by NUL yields "com.example:push".
                    while (length < read && (buffer[length] & 0xff) <= 128 && buffer[length] > 0) {
                        length++;
                    }
                    cachedProcessName = new String(buffer, 0, length);
                    return cachedProcessName;
                }
            } catch (Exception e) {
                // fall through to the ActivityManager lookup
            } finally {
                if (stream != null) {
                    try {
                        stream.close();
                    } catch (Exception e) {
                    }
                }
            }
            // Reached when the cmdline file could not be opened or read, or gave no bytes.
            ActivityManager activityManager = (ActivityManager) context.getSystemService("activity");
            if (activityManager != null) {
                List<ActivityManager.RunningAppProcessInfo> runningAppProcesses = activityManager.getRunningAppProcesses();
                if (runningAppProcesses != null) {
                    ActivityManager.RunningAppProcessInfo info = null;
                    // If iteration throws, info keeps whatever was found so far, usually null, and
                    // the method then returns an empty string.
                    try {
                        for (ActivityManager.RunningAppProcessInfo process : runningAppProcesses) {
                            if (process.pid == myPid) {
                                info = process;
                                break;
                            }
                        }
                    } catch (Exception e) {
                    }
                    if (info != null && !TextUtils.isEmpty(info.processName)) {
                        cachedProcessName = info.processName;
                        return cachedProcessName;
                    }
                }
            }
        }
        return "";
    }

    /**
     * Needs a non-null context for getPackageName. The package name itself gives "main" and
     * "com.example:push" gives "push". A name with no colon, one starting with a colon, or an
     * empty name gives "".
     */
    public static String getProcessSuffix(Context context) {
        String name = getProcessName(context);
        if (TextUtils.equals(name, context.getPackageName())) {
            return "main";
        }
        if (name == null || !name.contains(":") || name.indexOf(":") <= 0) {
            return "";
        }
        return name.substring(name.indexOf(":") + 1);
    }
}
