/*
 * Gives a MusicCursorLoader to the LoaderManager. When the cursor arrives, each row becomes a
 * MusicContent, which is checked by the optional filter. Accepted tracks are grouped by their
 * parent directory, in cursor order. The resulting list goes straight into the picker directory
 * fragment: the first load creates a MusicDirectoryAdapter with a click listener, and later loads
 * replace the existing adapter's items. The listener must be a
 * MusicPickerDirectoryFragment.DirectoryLoadCallback, because it is cast to one.
 */
package app.music.loader;

import android.app.LoaderManager;
import android.content.Context;
import android.content.Loader;
import android.database.Cursor;
import android.os.Bundle;
import android.provider.MediaStore;

import app.music.filter.MusicFilter;
import app.music.picker.DirectoryItemClickListener;
import music.picker.adapter.BaseListAdapter;
import music.picker.adapter.MusicDirectoryAdapter;
import app.util.MiscUtils;
import com.mm.recorduisdk.local_music_picker.bean.MusicDirectory;
import com.mm.recorduisdk.local_music_picker.view.MusicPickerDirectoryFragment;
import com.mm.recorduisdk.recorder.model.MusicContent;

import java.io.File;
import java.util.ArrayList;

/**
 * Loads the device's music and groups the accepted tracks by their parent directory.
 */
public class MusicLoaderCallbacks implements LoaderManager.LoaderCallbacks {
    public Context context;
    public MusicLoadCallback listener;
    public MusicFilter filter;

    public MusicLoaderCallbacks(Context context, MusicLoadCallback listener, MusicFilter filter) {
        this.listener = listener;
        this.context = context;
        this.filter = filter;
    }

    @Override
    public Loader<Cursor> onCreateLoader(int id, Bundle args) {
        // The id and args are ignored, so every loader created here runs the same query.
        return new MusicCursorLoader(context);
    }

    @Override
    public void onLoadFinished(Loader loader, Object data) {
        Cursor cursor = (Cursor) data;
        // A null cursor returns early without touching the UI, and the adapter keeps its previous
        // items.
        if (cursor == null) {
            return;
        }

        ArrayList<MusicDirectory> directoryList = new ArrayList<>();
        while (cursor.moveToNext()) {
            int id = cursor.getInt(
                    cursor.getColumnIndexOrThrow(MediaStore.Audio.Media._ID));
            int duration = cursor.getInt(
                    cursor.getColumnIndexOrThrow(MediaStore.Audio.Media.DURATION));
            String title = cursor.getString(
                    cursor.getColumnIndexOrThrow(MediaStore.Audio.Media.TITLE));
            String path = cursor.getString(
                    cursor.getColumnIndexOrThrow(MediaStore.Audio.Media.DATA));
            long size = cursor.getLong(
                    cursor.getColumnIndexOrThrow(MediaStore.Audio.Media.SIZE));
            String album = cursor.getString(
                    cursor.getColumnIndexOrThrow(MediaStore.Audio.Media.ALBUM));
            String artist = cursor.getString(
                    cursor.getColumnIndexOrThrow(MediaStore.Audio.Media.ARTIST));

            // The directory is the parent of the file path. For example, /sdcard/Music/a.mp3 gives
            // path /sdcard/Music and name Music.
            File musicDir = new File(path).getParentFile();

            // A new MusicDirectory is built for every row. Rows are matched to an existing entry
            // by contains and indexOf below, which compare using MusicDirectory.equals.
            MusicDirectory directory = new MusicDirectory();
            directory.path = musicDir.getAbsolutePath();
            directory.name = musicDir.getName();

            MusicContent music = new MusicContent();
            music.name = title;
            music.duration = duration;
            music.path = path;
            music.id = MiscUtils.concatIntString(id, "");
            music.album = album;
            music.artist = artist;

            // With no filter, every track is accepted.
            boolean isAccept = true;
            if (filter != null) {
                isAccept = filter.accept(music);
            }

            if (isAccept) {
                // The first track of a folder stores this new object. Later tracks are added to
                // the stored one, and their own new object is discarded. For example, rows /m/a,
                // /x/b, /m/c give [m: a, c] and [x: b].
                if (!directoryList.contains(directory)) {
                    directoryList.add(directory);
                    // The musicList of a directory can start out null, so it is created before the
                    // first add.
                    if (directory.musicList == null) {
                        directory.musicList = new ArrayList<>();
                    }
                    directory.musicList.add(music);
                } else {
                    int idx = directoryList.indexOf(directory);
                    MusicDirectory existDirectory = directoryList.get(idx);
                    if (existDirectory.musicList == null) {
                        existDirectory.musicList = new ArrayList<>();
                    }
                    existDirectory.musicList.add(music);
                }
            }
        }

        // With a null listener the tracks are still grouped, but nothing is shown.
        if (listener != null) {
            MusicPickerDirectoryFragment.DirectoryLoadCallback callback =
                    (MusicPickerDirectoryFragment.DirectoryLoadCallback) listener;
            MusicPickerDirectoryFragment fragment = callback.getFragment();
            BaseListAdapter adapter = fragment.adapter;
            // The first load builds the adapter, attaches the row click handler and sets it on the
            // RecyclerView.
            if (adapter == null) {
                MusicDirectoryAdapter newAdapter = new MusicDirectoryAdapter(fragment.getActivity(),
                        directoryList);
                fragment.adapter = newAdapter;
                newAdapter.clickListener = new DirectoryItemClickListener(fragment);
                fragment.recyclerView.setAdapter(newAdapter);
            } else {
                // adapter and fragment.adapter are the same object, so after this clear
                // startPosition is 0. For example, 3 directories become an insertion of 3 items at
                // position 0, followed by a full refresh.
                adapter.items.clear();
                MusicDirectoryAdapter directoryAdapter = fragment.adapter;
                int startPosition = directoryAdapter.items.size();
                int itemCount = directoryList.size();
                directoryAdapter.items.addAll(startPosition, directoryList);
                directoryAdapter.notifyItemRangeInserted(startPosition, itemCount);
                fragment.adapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * Nothing is released on reset, and the adapter keeps its last directory list.
     */
    @Override
    public void onLoaderReset(Loader loader) {

    }
}
