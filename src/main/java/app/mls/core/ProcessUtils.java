/*
 * Decides whether the current process is the app's main one by comparing its process name with the
 * package name. The process name is read from /proc/<pid>/cmdline first. Failing that, it is
 * looked up by pid among ActivityManager's running processes. Both names and the main-process
 * answer are cached in static fields after the first success. A failed lookup yields an empty
 * name, and isMainProcess then returns the caller's default without caching.
 */
package app.mls.core;

import android.app.ActivityManager;
import android.content.Context;
import android.text.TextUtils;

import java.io.FileInputStream;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

public class ProcessUtils {
    public static volatile String packageName;
    public static volatile String currentProcessName;

    public static AtomicBoolean mainProcessCache;

    public static boolean isMainProcess(Context context, boolean defaultIfCurrentProcessMainNull) {
        // Once cached, this answer is returned even if a later call passes a different default.
        if (mainProcessCache != null) {
            return mainProcessCache.get();
        }

        if (packageName == null) {
            packageName = context.getPackageName();
        }

        String currentProcessName = getCurrentProcessName(context);

        // Only a definite answer is cached, so a failed lookup is retried on the next call.
        if (!TextUtils.isEmpty(currentProcessName) && !TextUtils.isEmpty(packageName)) {
            mainProcessCache = new AtomicBoolean(currentProcessName.equals(packageName));
            return mainProcessCache.get();
        } else {
            return defaultIfCurrentProcessMainNull;
        }
    }

    private static String getCurrentProcessName(Context context) {
        if (!TextUtils.isEmpty(currentProcessName)) {
            return currentProcessName;
        } else {
            int mCurrentPid = android.os.Process.myPid();
            if (context != null && mCurrentPid > 0) {
                FileInputStream inputStream = null;
                try {
                    // At most 128 bytes are read, so a longer name is cut at 128.
                    byte[] b = new byte[128];
                    inputStream = new FileInputStream("/proc/" + mCurrentPid + "/cmdline");

                    int len = inputStream.read(b);
                    if (len > 0) {
                        // the name ends at the first NUL or non-ASCII byte
                        for (int i = 0; i < len; ++i) {
                            if ((b[i] & 0xFF) > 0x80 || b[i] <= 0) {
                                len = i;
                                break;
                            }
                        }
                        currentProcessName = new String(b, 0, len);
                        return currentProcessName;
                    }
                } catch (Exception ignored) {
                } finally {
                    try {
                        if (inputStream != null) {
                            inputStream.close();
                        }
                    } catch (Exception ignored) {
                    }
                }

                // Reached when the cmdline read throws or returns no bytes.
                ActivityManager.RunningAppProcessInfo processInfo = null;

                ActivityManager mActivityManager = (ActivityManager) context.getSystemService("activity");
                if (mActivityManager == null) {
                    return "";
                }

                List<ActivityManager.RunningAppProcessInfo> lists = mActivityManager.getRunningAppProcesses();
                if (lists == null) {
                    return "";
                }

                try {
                    Iterator<ActivityManager.RunningAppProcessInfo> iterator = lists.iterator();

                    while (iterator.hasNext()) {
                        ActivityManager.RunningAppProcessInfo mCurr = iterator.next();
                        if (mCurr.pid == mCurrentPid) {
                            processInfo = mCurr;
                            break;
                        }
                    }
                } catch (Exception ignored) {
                }

                // An empty string is returned but not cached, so the next call tries both sources
                // again.
                if (processInfo == null || TextUtils.isEmpty(processInfo.processName)) {
                    return "";
                }

                currentProcessName = processInfo.processName;
                return currentProcessName;
            } else {
                // A null context or a non-positive pid gives an empty name.
                return "";
            }
        }
    }
}
