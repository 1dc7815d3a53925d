/*
 * Sets up a CursorLoader that queries the MediaStore external audio table for MIME type
 * audio/mpeg, newest added first. It returns only the seven columns that MusicLoaderCallbacks
 * reads.
 */
package app.music.loader;

import android.content.Context;
import android.content.CursorLoader;
import android.provider.MediaStore;

/**
 * Loads MP3 files from external storage, newest first.
 */
public class MusicCursorLoader extends CursorLoader {

    /**
     * Every column read with getColumnIndexOrThrow in MusicLoaderCallbacks must appear here, or
     * that lookup throws.
     */
    public final String[] projection = new String[]{
            MediaStore.Audio.Media._ID,
            MediaStore.Audio.Media.TITLE,
            MediaStore.Audio.Media.ALBUM,
            MediaStore.Audio.Media.ARTIST,
            MediaStore.Audio.Media.DATA,
            MediaStore.Audio.Media.SIZE,
            MediaStore.Audio.Media.DURATION};


    public MusicCursorLoader(Context context) {
        super(context);

        setProjection(projection);
        setUri(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI);
        setSortOrder(MediaStore.Audio.Media.DATE_ADDED + " DESC");
        // The placeholder is bound to the argument on the next line, so the MIME type is passed as
        // a value and not written into the SQL text.
        setSelection(MediaStore.Audio.Media.MIME_TYPE + "=?");
        setSelectionArgs(new String[]{"audio/mpeg"});
    }

}
