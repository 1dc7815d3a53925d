/*
 * Saves local files named in a JSON object through FileUtil.saveFile, keeping each file's own
 * name, and replies with a true or false for each key of that object. URL values are first mapped
 * to local paths. Without an activity context or a data object, run() returns without calling
 * back.
 */
package app.bridge.task;

import android.content.Context;
import android.text.TextUtils;

import talvetra.com.mklibrary.core.utils.FileUtil;

import java.io.File;
import java.util.Iterator;

import org.json.JSONObject;

import app.cache.task.FileNameUtils;

public class SaveFilesTask implements Runnable {
    public SaveFilesTask(JsBridge bridge, JSONObject params) {
        this.bridge = bridge;
        this.params = params;
    }

    public final JsBridge bridge;
    public final JSONObject params;
    @Override
    public void run() {
        Context context = bridge.getActivityContext();
        if (context == null) {
            return;
        }
        String callback = params.optString("callback");
        JSONObject data = params.optJSONObject("data");
        if (data == null) {
            return;
        }

        Iterator<String> iterator = data.keys();
        JSONObject resultJson = new JSONObject();
        while (iterator.hasNext()) {
            String key = iterator.next();
            String value = data.optString(key);
            // Empty values, missing files and zero-length files each record false for their key
            // and move on, so one bad entry does not stop the rest.
            if (TextUtils.isEmpty(value)) {
                JsBridge.putResult(bridge, resultJson, key, false);
                continue;
            }
            if (FileNameUtils.isUrl(value)) {
                value = FileNameUtils.toLocalPath(value);
            }
            File file = new File(value);
            if (!file.exists() || file.length() <= 0) {
                JsBridge.putResult(bridge, resultJson, key, false);
                continue;
            }
            FileUtil.saveFile(context, file, file.getName());
            JsBridge.putResult(bridge, resultJson, key, true);
        }

        bridge.callJs(callback, resultJson.toString());
    }
}
