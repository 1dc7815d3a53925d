package app.media.picker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.MediaStore;

import androidx.fragment.app.FragmentActivity;

import app.media.record.module.model.Album;

import com.mm.recorduisdk.bean.MMChooseMediaParams;

import java.io.File;
import java.nio.file.Files;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The album sort: media-store rows (newest first) into the all album, one album a bucket and the video album; gifs and missing files are left out. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class MediaLoadTaskTest {

    /** The media store's thumbnail tables, empty. */
    public static class NoThumbnails extends ContentProvider {
        @Override public boolean onCreate() { return true; }
        @Override public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) { return new MatrixCursor(projection); }
        @Override public String getType(Uri uri) { return null; }
        @Override public Uri insert(Uri uri, ContentValues values) { return null; }
        @Override public int delete(Uri uri, String selection, String[] args) { return 0; }
        @Override public int update(Uri uri, ContentValues values, String selection, String[] args) { return 0; }
    }

    @Test
    public void rowsGoIntoBucketAlbumsWithTheNewestAsCover() throws Exception {
        Robolectric.setupContentProvider(NoThumbnails.class, MediaStore.AUTHORITY);
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        MediaQueryResult[] got = new MediaQueryResult[1];
        MediaLoader loader = new MediaLoader(new MMChooseMediaParams(), 0, host, new MediaLoader.LoadListener() {
            @Override public void onLoaded(MediaQueryResult result) { got[0] = result; }
            @Override public void onCleared() { }
        });
        MatrixCursor rows = new MatrixCursor(new String[]{"_id", "_data", "mime_type", "width", "height", "duration", "bucket_id", "bucket_display_name"});
        String[] names = {"tall.jpg", "anim.gif", "clip.mp4", "gone.png", "small.png"};
        for (int i = 0; i < names.length; i++) {
            File file = new File(host.getCacheDir(), names[i]);
            if (i != 3) Files.write(file.toPath(), new byte[]{1});
            String mime = i == 1 ? "image/gif" : i == 2 ? "video/mp4" : "image/png";
            rows.addRow(new Object[]{i, file.getPath(), mime, 100, i == 0 ? 400 : 100, 3000, i == 2 ? "b2" : "b1", i == 2 ? "Movies" : "Camera"});
        }

        MediaQueryResult result = (MediaQueryResult) new MediaLoadTask(loader, rows).doInBackground(null);
        assertEquals(3, result.albums.size());
        Album all = result.albums.get(0);
        assertEquals(3, all.photos.size());
        Album camera = result.albums.get(1);
        assertEquals("Camera", camera.name);
        assertEquals(2, camera.photos.size());
        assertTrue(camera.coverPath.endsWith("tall.jpg"));
        assertTrue(camera.photos.get(0).isLongImage);
        assertFalse(camera.photos.get(1).isLongImage);
        assertEquals(1, result.videoAlbums.get(0).photos.size());
        assertEquals(3000, result.videoAlbums.get(0).photos.get(0).duration);

        new MediaLoadTask(loader, rows).onSuccess(result);
        assertEquals(result, got[0]);
        assertFalse(loader.loading);
    }
}
