package app.pkg.check;

import android.content.Context;
import android.os.AsyncTask;

import java.io.InputStream;

import app.ixlato.util.LuaUtils;

/**
 * Checks in the background whether a stream can be opened for the given context.
 */
public class StreamProbeTask extends AsyncTask<Context, Integer, Boolean> {

    public static final String TAG = StreamProbeTask.class.getSimpleName();

    /**
     * Runs on the UI thread before {@link #doInBackground}.
     *
     * @see #onPostExecute
     * @see #doInBackground
     */
    @Override
    public void onPreExecute() {

    }

    /**
     * 在后台运行的方法，可用于执行耗时操作
     *
     * @param params 来自execute方法
     *
     * @return 此结果将返回到 {@link #onPostExecute(Object)}
     *
     * @see #onPreExecute()
     * @see #onPostExecute
     * @see #publishProgress()
     */
    @Override
    public Boolean doInBackground(Context... params) {
        final long t1 = System.currentTimeMillis();
        InputStream is = null;
        // If execute is given no Context, params[0] throws inside this try, so the task reports
        // false instead of crashing.
        try {
            is = StreamProvider.openStream(params[0]);
        } catch (Exception e) {
            e.getMessage();
            LuaUtils.logStackTraceTag(TAG);
        }
        final long t2 = System.currentTimeMillis();
        // Only a stream that actually opened counts as success; it is closed right away because
        // the probe needs just the outcome, not the data.
        if (is != null) {
            LuaUtils.closeStream(is);
            return true;
        } else {
            return false;
        }
    }

    /**
     * 运行在UI线程，可以更新进度
     *
     * @param values 进度值
     *
     * @see #doInBackground
     */
    @Override
    public void onProgressUpdate(Integer... values) {
        // Progress values are not used; each update only writes the tag to the security log.
        LuaUtils.logStackTraceTag(TAG);
    }

    /**
     * <p>Runs on the UI thread after {@link #doInBackground(Context...)}. The
     * specified result is the value returned by {@link #doInBackground(Context...)}.</p>
     *
     * <p>This method won't be invoked if the task was cancelled.</p>
     *
     * @param result The result of the operation computed by {@link #doInBackground(Context...)}.
     *
     * @see #onPreExecute
     * @see #doInBackground
     */
    @Override
    public void onPostExecute(Boolean result) {
        if (result) {
            LuaUtils.logStackTraceTag(TAG);
        } else {
            LuaUtils.logStackTraceTag(TAG);
        }
    }

}
