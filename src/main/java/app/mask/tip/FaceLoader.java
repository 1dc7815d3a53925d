/*
 * Fetches face resources and keeps their unpacked directories indexed. load sends a face whose
 * files already exist to an integrity check on the TaskDispatcher and downloads the rest. download
 * fetches the zip to a temporary file, replaces the face directory with its contents and writes
 * the LM index that FaceIntegrityChecker later compares against; success reaches observers and the
 * task callback through the EventBus.
 */
package app.mask.tip;

import com.galravan.mdlog.MDLog;
import com.mm.recorduisdk.bean.MomentFace;

import app.media.util.AppUtils;
import app.media3.DownloadManager;
import app.util.MiscUtils;

import app.util.io.FileIoUtil;
import app.util.StringUtils;
import core.thread.EventBus;
import core.thread.TaskDispatcher;

import java.io.File;
import java.io.FileFilter;

import org.json.JSONObject;

/**
 * 变脸资源加载器
 */
public class FaceLoader {

    public static final FileFilter DIRECTORY_FILTER = new FileFilter() {

        @Override
        public boolean accept(File file) {
            return file.isDirectory();

        }
    };

    public static class Holder {
        public static FaceLoader INSTANCE = new FaceLoader();
    }

    public void load(FaceTask task) {
        MomentFace f = task.face;
        // A null face is only logged and the callback is never called, so the caller gets no
        // answer.
        if (f == null) {
            MDLog.e("VideoFaceUtils","兄弟，变脸信息错了！！！");
            return;
        }
        if (AppUtils.faceFileExists(f)) {
            TaskDispatcher.execute(1, new FaceIntegrityTask(this, task));
        } else {
            download(task);
        }
    }

    public final void download(final FaceTask task) {
        final MomentFace face = task.face;
        String d = StringUtils.hash(face.zipUrl);
        // The temporary zip lives in the faces root, named by the URL hash plus _tmp, so one URL
        // always maps to the same temporary path.
        final File tmp = new File(FaceFiles.rootDir(), MiscUtils.concatTwo(d, "_tmp"));

        DownloadManager.getInstance().download(face.zipUrl, tmp.getAbsolutePath(), new DownloadManager.DownloadCallback() {
            @Override
            public void onProgress(int progress) {
            }

            @Override
            public void onSuccess() {
                try {

                    File dir = FaceFiles.faceDir(face);
                    // The old directory is cleared before unzipping so files from an earlier copy
                    // cannot linger and upset the index count.
                    FileIoUtil.deleteFile(dir);
                    FileIoUtil.unzip(tmp.getAbsolutePath(), dir.getAbsolutePath(), true);

                    writeIndex(FaceLoader.this, dir);
                } catch (Exception e) {
                    e.printStackTrace();
                    // Unlike success, an unzip or index error calls onError directly on the
                    // download callback's thread, not through the EventBus.
                    if (task.callback != null) {
                        task.callback.onError(task.face);
                    }
                    return;
                }
                // Completion is posted only when unzip and indexing succeeded. Observers are notified
                // before the task callback.
                EventBus.post(new Runnable() {
                    @Override
                    public void run() {
                        FaceObservable.Holder.INSTANCE.notifyFace(face);
                        if (task.callback != null) {
                            task.callback.onComplete(task.face, true);
                        }
                    }
                });
            }

            @Override
            public void onFailure2() {
                // A failed download also calls onError without posting; progress reports are
                // ignored.
                if (task.callback != null) {
                    task.callback.onError(task.face);
                }
            }
        });
    }

    /**
     * 写入目录变化的索引文件
     *
     * @see FaceIntegrityChecker#isIntact()
     */
    public static void writeIndex(FaceLoader loader, File dir) throws Exception {
        // The time is rounded down to whole seconds, for example 1234567 becomes 1234000, so it
        // still equals lastModified on file systems that keep only seconds.
        long dirTime = System.currentTimeMillis() / 1000L * 1000L;
        File[] childs = dir.listFiles(DIRECTORY_FILTER);
        JSONObject list = new JSONObject();
        list.putOpt("dir", dirTime);
        for (File child : childs) {
            if (child != null) {
                list.putOpt(child.getName(), child.lastModified());
            }
        }

        File listFile = new File(dir, "LM");
        if (!listFile.exists()) {
            listFile.createNewFile();
        }
        FileIoUtil.writeText(listFile, list.toString());
        // Writing LM changes the directory's modification time, so the directory time is set last
        // to match the recorded "dir" value.
        dir.setLastModified(dirTime);
    }
}
