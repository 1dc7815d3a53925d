package com.mm.recorduisdk.local_music_picker.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.MediaStore;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.mm.recorduisdk.R;
import com.mm.recorduisdk.recorder.model.MusicContent;
import com.normelix.yo.ui.shake.YoShakeFragmentTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.Arrays;

/** Music picker: the media store's MP3s grouped by folder (longer ones left out), a folder's tracks, a pick. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class MusicPickerActivityTest {

    /** The media store: rows of id, title, album, artist, data, size, duration, mime type; newest first. */
    public static class Media extends ContentProvider {
        static final Object[][] ROWS = {
                {1, "Sea", "Blue", "Ann", "/sdcard/Music/sea.mp3", 10L, 200000, "audio/mpeg"},
                {2, "Long", "Blue", "Ann", "/sdcard/Music/long.mp3", 10L, 400000, "audio/mpeg"},
                {3, "Note", null, "Bo", "/sdcard/Download/note.mp3", 10L, 1000, "audio/mpeg"},
                {4, "Wave", "Blue", "Ann", "/sdcard/Music/wave.wav", 10L, 1000, "audio/wav"},
                {5, "Rain", "Grey", "Cy", "/sdcard/Music/rain.mp3", 10L, 300000, "audio/mpeg"}};

        @Override public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sort) {
            String[] all = {"_id", "title", "album", "artist", "_data", "_size", "duration", "mime_type"};
            MatrixCursor c = new MatrixCursor(projection);
            for (Object[] row : ROWS) {
                if (!selection.equals("mime_type=?") || !row[7].equals(args[0])) continue;
                Object[] out = new Object[projection.length];
                for (int i = 0; i < projection.length; i++) out[i] = row[Arrays.asList(all).indexOf(projection[i])];
                c.addRow(out);
            }
            return c;
        }
        @Override public boolean onCreate() { return true; }
        @Override public String getType(Uri uri) { return null; }
        @Override public Uri insert(Uri uri, ContentValues v) { return null; }
        @Override public int delete(Uri uri, String s, String[] a) { return 0; }
        @Override public int update(Uri uri, ContentValues v, String s, String[] a) { return 0; }
    }

    private static String text(RecyclerView list, int position, int id) {
        return ((TextView) list.findViewHolderForAdapterPosition(position).itemView.findViewById(id)).getText().toString();
    }

    @Test
    public void foldersThenTracksThenThePickGoesBack() throws Exception {
        Robolectric.buildContentProvider(Media.class).create(MediaStore.AUTHORITY);
        Intent intent = new Intent().putExtra(MusicPickerActivity.KEY_MAX_DURATION, 300000);
        MusicPickerActivity activity = Robolectric.buildActivity(MusicPickerActivity.class, intent).setup().visible().get();
        MusicPickerDirectoryFragment folders = activity.directoryFragment;
        YoShakeFragmentTest.await(() -> folders.adapter != null
                && folders.recyclerView.findViewHolderForAdapterPosition(1) != null);

        // Longer than 5 minutes and non-MP3 rows are left out; folders in the order of their newest track.
        assertEquals(2, folders.adapter.getItemCount());
        assertEquals("Music (2)", text(folders.recyclerView, 0, R.id.music_directory_name));
        assertEquals("Download (1)", text(folders.recyclerView, 1, R.id.music_directory_name));

        folders.recyclerView.findViewHolderForAdapterPosition(0).itemView.performClick();
        MusicPickerFragment tracks = activity.pickerFragment;
        YoShakeFragmentTest.await(() -> tracks.recyclerView != null
                && tracks.recyclerView.findViewHolderForAdapterPosition(1) != null);
        assertTrue(folders.isHidden());
        assertEquals("Sea", text(tracks.recyclerView, 0, R.id.music_name));
        assertEquals("Cy - Grey", text(tracks.recyclerView, 1, R.id.music_artist_album));

        tracks.recyclerView.findViewHolderForAdapterPosition(1).itemView.performClick();
        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        MusicContent picked = (MusicContent) shadowOf(activity).getResultIntent().getSerializableExtra(MusicPickerActivity.KEY_MUSIC);
        assertEquals("/sdcard/Music/rain.mp3", picked.path);
        assertEquals(300000, picked.duration);
    }
}
