package com.mm.recorduisdk.recorder.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;

import androidx.fragment.app.FragmentActivity;

import com.mm.recorduisdk.R;
import com.mm.recorduisdk.recorder.model.Photo;

import app.context.AppContext;
import app.media.picker.MediaLoadTaskTest;
import app.recorder.ui.common.adapter.AdapterItem;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** The album screen lists the media loader's albums, switches album from its popup and sends the pick back. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class AlbumHomeFragmentTest {
    static String dir;

    /** The media store: two pictures in the Camera bucket and one in Screenshots; no thumbnails. */
    public static class Store extends MediaLoadTaskTest.NoThumbnails {
        @Override public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            MatrixCursor rows = new MatrixCursor(new String[]{"_id", "_data", "mime_type", "width", "height", "duration", "bucket_id", "bucket_display_name", "_size", "date_added"});
            if (uri.getPath().contains("thumb")) return rows;
            String[] names = {"a.jpg", "b.jpg", "shot.png"};
            for (int i = 0; i < names.length; i++) {
                rows.addRow(new Object[]{i + 1, dir + "/" + names[i], "image/jpeg", 100, 100, 0, i < 2 ? "b1" : "b2", i < 2 ? "Camera" : "Screenshots", 1, 10 - i});
            }
            return rows;
        }
    }

    @Test
    public void listsTheLoadersAlbumsAndSendsThePickBack() throws Exception {
        AppContext.initContext(RuntimeEnvironment.getApplication());
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        dir = host.getCacheDir().getPath();
        for (String name : new String[]{"a.jpg", "b.jpg", "shot.png"}) Files.write(new File(dir, name).toPath(), new byte[]{1});
        Robolectric.setupContentProvider(Store.class, MediaStore.AUTHORITY);
        AlbumHomeFragment home = new AlbumHomeFragment();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, home).commitNow();
        AlbumFragment page = (AlbumFragment) home.getCurrentFragment();
        for (int i = 0; i < 1000 && page.presenter.albums.isEmpty(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(3, page.presenter.albums.size());
        assertEquals(3, page.presenter.adapter.getItemCount());

        // The album tab opens the directory popup; picking Screenshots shows its one picture.
        home.selectedTab.scaleLayout.performClick();
        assertTrue(page.popup.isShowing());
        AdapterItem dirs = page.popup.adapter;
        assertEquals(3, dirs.getItemCount());
        dirs.itemClickListener.onItemClick(null, null, 2, dirs.getItem(2));
        assertFalse(page.popup.isShowing());
        assertEquals("Screenshots", home.selectedTab.titleView.getText().toString());
        assertEquals(1, page.presenter.adapter.getItemCount());

        AdapterItem grid = page.presenter.adapter;
        grid.itemClickListener.onItemClick(null, null, 0, grid.getItem(0));
        home.getView().findViewById(R.id.album_home_send).performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(host).getResultCode());
        @SuppressWarnings("unchecked")
        ArrayList<Photo> picked = (ArrayList<Photo>) shadowOf(host).getResultIntent().getSerializableExtra(AlbumFragment.KEY_PHOTOS);
        assertEquals(dir + "/shot.png", picked.get(0).path);
        assertTrue(host.isFinishing());
    }
}
