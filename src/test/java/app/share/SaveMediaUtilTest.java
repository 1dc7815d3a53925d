package app.share;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Bundle;

import androidx.fragment.app.FragmentActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileOutputStream;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import app.context.AppContext;
import app.storage.kv.KvStoreManager;
import app.media.IconResources;
import app.media.MediaSaver;
import app.media.MediaScanListener;
import app.media.sort.VideoFileCache;
import com.normelix.yo.provider.MediaFileData;
import app.toast.ToastHelper;

/** Saving an image to the gallery, with the logo or in a frame. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class SaveMediaUtilTest {
    private FragmentActivity activity;

    @Before
    public void setUp() {
        Application app = RuntimeEnvironment.getApplication();
        AppContext.initContext(app);
        KvStoreManager.INSTANCE.init(app, app.getFilesDir().getAbsolutePath() + "/kv_yo_save");
        ToastHelper.appContext = app;
        ToastHelper.currentToast = null;
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
    }

    /** The next file to appear in the gallery folder (the MediaStore copy after it is Robolectric's to fail on Java 17). */
    public static File nextSaved(int before) throws InterruptedException {
        for (int i = 0; i < 1000; i++) {
            ShadowLooper.idleMainLooper();
            File[] now = new File(MediaSaver.cameraPath).listFiles();
            if (now != null && now.length > before) {
                java.util.Arrays.sort(now, (a, b) -> Long.compare(a.lastModified(), b.lastModified()));
                File saved = now[now.length - 1];
                // Written and closed, the file is handed to the gallery: a MediaStore insert under its name.
                for (int j = 0; j < 2000 && shadowOf(RuntimeEnvironment.getApplication().getContentResolver()).getInsertStatements().stream()
                        .noneMatch(s -> saved.getName().equals(s.getContentValues().getAsString(android.provider.MediaStore.MediaColumns.DISPLAY_NAME))); j++) {
                    Thread.sleep(10);
                }
                return saved;
            }
            Thread.sleep(10);
        }
        throw new AssertionError("nothing saved");
    }

    public static int count() {
        File[] files = new File(MediaSaver.cameraPath).listFiles();
        return files == null ? 0 : files.length;
    }

    @Test
    public void imageIsSavedWithTheLogoOrInAFrame() throws Exception {
        File src = new File(activity.getCacheDir(), "h4.png");
        try (FileOutputStream out = new FileOutputStream(src)) {
            Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        SaveMediaUtil util = new SaveMediaUtil(false);
        int before = count();
        util.saveImg(activity, src.getAbsolutePath(), false, false, null);
        Bitmap logo = BitmapFactory.decodeFile(nextSaved(before).getAbsolutePath());
        util.saveImg(activity, src.getAbsolutePath(), false, true, null);
        Bitmap framed = BitmapFactory.decodeFile(nextSaved(before + 1).getAbsolutePath());

        assertEquals(40, logo.getWidth());
        Bitmap frame = BitmapFactory.decodeResource(activity.getResources(), IconResources.ICON_IDS[0]);
        assertEquals(frame.getWidth(), framed.getWidth());
    }

    /** A downloaded video, kept in the video cache, is copied to the gallery as it is. */
    @Test
    public void cachedVideoIsCopiedToTheGallery() throws Exception {
        File video = new File(activity.getCacheDir(), "h4.mp4");
        try (FileOutputStream out = new FileOutputStream(video)) {
            out.write(new byte[] {1, 2, 3, 4, 5});
        }
        String url = "http://videos.test/h4.mp4";
        VideoFileCache.INSTANCE.save(new MediaFileData(url, System.currentTimeMillis(), video.getAbsolutePath()));
        int before = count();
        SaveMediaUtil.Companion.saveVideo(new SaveMediaUtil(false), url, false, uri -> kotlin.Unit.INSTANCE);
        assertEquals(5, nextSaved(before).length());
    }

    /** SaveVideoAction downloads a remote video from the backend first, then saves it; a refused permission saves nothing. */
    @Test
    public void remoteVideoIsDownloadedThenSaved() throws Exception {
        backend.BackendStandIn server = backend.BackendStandIn.shared();
        server.files.put("h4-remote.mp4", new byte[] {9, 8, 7});
        String url = server.base + "files/h4-remote.mp4";
        int before = count();
        new SaveVideoAction(url, new SaveMediaUtil(false), false, uri -> kotlin.Unit.INSTANCE).invoke(false);
        new SaveVideoAction(url, new SaveMediaUtil(false), false, uri -> kotlin.Unit.INSTANCE).invoke(true);
        assertEquals(3, nextSaved(before).length());
        assertEquals(before + 1, count());
    }

    /** The system media provider: records the files it is asked to scan. */
    public static class ScannedFiles extends ContentProvider {
        static final List<String> paths = new CopyOnWriteArrayList<>();
        @Override public Bundle call(String method, String arg, Bundle extras) { paths.add(arg); return new Bundle(); }
        @Override public boolean onCreate() { return true; }
        @Override public Cursor query(Uri uri, String[] p, String s, String[] a, String o) { return null; }
        @Override public String getType(Uri uri) { return null; }
        @Override public Uri insert(Uri uri, ContentValues values) { return null; }
        @Override public int delete(Uri uri, String s, String[] a) { return 0; }
        @Override public int update(Uri uri, ContentValues values, String s, String[] a) { return 0; }
    }

    /** Two saves close together: the second replaces the shared scanner before the first connects; both files are scanned. */
    @Test
    public void twoSavesCloseTogetherScanBothFiles() throws Exception {
        Robolectric.setupContentProvider(ScannedFiles.class, "media");
        File a = new File(activity.getCacheDir(), "a.mp4").getCanonicalFile();
        File b = new File(activity.getCacheDir(), "b.mp4").getCanonicalFile();
        MediaScanListener first = new MediaScanListener(2, a.getPath());
        first.connection = new MediaScannerConnection(activity, first);
        MediaScanListener second = new MediaScanListener(2, b.getPath());
        MediaSaver.scanner = second.connection = new MediaScannerConnection(activity, second);
        first.connection.connect();
        second.connection.connect();
        for (int i = 0; i < 500 && ScannedFiles.paths.size() < 2; i++) {
            Thread.sleep(10);
        }
        assertEquals(java.util.Arrays.asList(a.getPath(), b.getPath()), ScannedFiles.paths);
    }
}
