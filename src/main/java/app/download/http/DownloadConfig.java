/*
 * Bundles the settings a download needs: the target directory, the notification icons, the
 * listeners and the RequestExecutor that performs each HTTP request.
 */
package app.download.http;

public class DownloadConfig {
    public String downloadDir;
    public Callback callback;
    public int iconRes;
    public ProgressListener progressListener;
    public int notifyIconRes;
    public RequestExecutor executor;


    public interface Callback {

    }

    public interface ProgressListener {

    }

    public interface RequestExecutor {
        e.a.http.client.HttpResponse execute(String url, java.util.Map<String, String> headers, boolean maybeIpv6) throws Exception;
    }
}
