/*
 * Configures a CursorLoader over the external files table of the media store that returns the
 * projection columns, newest first. It keeps only rows of the chosen media type whose size is
 * above zero. The constructor's type value picks images, videos or both, and each "=?" placeholder
 * in the selection is filled from the matching selection argument.
 */
package app.media.picker;

import android.content.Context;
import android.net.Uri;
import android.provider.MediaStore;

import androidx.loader.content.CursorLoader;

public class MediaCursorLoader extends CursorLoader {

  public static final Uri filesUri = MediaStore.Files.getContentUri("external");

  public static final String[] projection = new String[]{
      MediaStore.Files.FileColumns._ID,
      MediaStore.Files.FileColumns.SIZE, MediaStore.Files.FileColumns.DATE_ADDED,
      MediaStore.Files.FileColumns.DATA, MediaStore.Files.FileColumns.MIME_TYPE,
      MediaStore.Files.FileColumns.BUCKET_ID, MediaStore.Files.FileColumns.BUCKET_DISPLAY_NAME,
      MediaStore.Files.FileColumns.DURATION, MediaStore.Files.FileColumns.WIDTH,
      MediaStore.Files.FileColumns.HEIGHT};

  public MediaCursorLoader(Context context, int type) {
    super(context);
    setUri(filesUri);
    setProjection(projection);
    setSortOrder(MediaStore.Files.FileColumns.DATE_ADDED + " DESC");
    String selections;
    String[] selectionArg;
    // Each branch pairs every "=?" with one argument. The fallback joins two placeholders with OR,
    // so any type other than 1 or 2, such as 3, lists both images and videos.
    if (type == 1) {
      selections = "(" + MediaStore.Files.FileColumns.MEDIA_TYPE + "=?"
          + ") AND " + MediaStore.Files.FileColumns.SIZE + ">0";
      selectionArg = new String[]{String.valueOf(MediaStore.Files.FileColumns.MEDIA_TYPE_IMAGE)};
    } else if (type == 2) {
      selections = "(" + MediaStore.Files.FileColumns.MEDIA_TYPE + "=?"
          + ") AND " + MediaStore.Files.FileColumns.SIZE + ">0";
      selectionArg = new String[]{String.valueOf(MediaStore.Files.FileColumns.MEDIA_TYPE_VIDEO)};
    } else {
      selections = "(" + MediaStore.Files.FileColumns.MEDIA_TYPE + "=?"
          + " OR " + MediaStore.Files.FileColumns.MEDIA_TYPE + "=?" + ") AND "
          + MediaStore.Files.FileColumns.SIZE + ">0";
      selectionArg = new String[]{
          String.valueOf(MediaStore.Files.FileColumns.MEDIA_TYPE_IMAGE),
          String.valueOf(MediaStore.Files.FileColumns.MEDIA_TYPE_VIDEO)};
    }
    setSelection(selections);
    setSelectionArgs(selectionArg);
  }
}
