/*
 * Runs on the executor after a download finishes. It checks the downloaded file against its
 * resource, saves it through the manager and reports the outcome.
 */
package app.resource.game;

import java.io.File;

import app.bridge.task.DownloadTask;
import app.resource2.ResultJson;

public class ResourceSaveTask implements Runnable {

    public final ResourceManager manager;
    public final String savePath;
    public final GameResource resource;
    public final String url;
    public final boolean extract;
    /**
     * Must be a DownloadTask.Callback, because every report casts it.
     */
    public final DownloadCallback callback;

    public ResourceSaveTask(ResourceManager manager, String savePath, GameResource resource, String url, boolean extract, DownloadCallback callback) {
        this.manager = manager;
        this.savePath = savePath;
        this.resource = resource;
        this.url = url;
        this.extract = extract;
        this.callback = callback;
    }

    @Override
    public void run() {
        // 任务运行前，先进行校验文件
        File file = new File(savePath);
        try {
            // checkFile runs before saveResource, so a file that fails the check is never saved.
            manager.checkFile(file, resource);
            manager.saveResource(url, resource, file, extract, callback);
        } catch (SaveException e) {
            // code 1 reports a failed check, code 0 any other error
            ((DownloadTask.Callback) callback).onResult(url, 1, e);
            return;
        } catch (Exception e) {
            ((DownloadTask.Callback) callback).onResult(url, 0, e);
            return;
        }
        // Reached only when both the check and the save succeed. Status 0 goes to the task's
        // callback through its bridge.
        DownloadTask task = ((DownloadTask.Callback) callback).task;
        // Success does not go through onResult. It calls the task's host directly with a result
        // whose status is 0.
        task.host.callJs(task.callback, ResultJson.create(new String[]{"status"}, new Object[]{0}).toString());
    }
}
