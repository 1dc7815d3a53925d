/*
 * Turns a media store cursor into albums on a background task and hands them to the loader's
 * listener. doInBackground first maps ids to existing, non-empty video and image thumbnail paths.
 * It then walks the cursor, keeps still images and mp4 videos whose files exist, and fills in
 * size, date, bucket, and either dimensions or duration. Each item is filed into a per-bucket
 * album and into the all, image or video album. onSuccess and onException clear the loading flag
 * that onLoadFinished set, and both close the cursor.
 */
package app.media.picker;

import android.content.Context;
import android.database.Cursor;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.webkit.MimeTypeMap;

import com.mm.recorduisdk.recorder.model.Photo;

import androidx.collection.LongSparseArray;
import androidx.loader.app.LoaderManager;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import app.tools.cache.CacheUtil;
import app.video.common.task.ActivityTracker;
import app.media.record.module.model.Album;

public class MediaLoadTask extends ActivityTracker.BaseLoadTask {

  /**
   * Shared with MediaLoader: the task reads its weak context and listener references and writes
   * its loading and ready flags.
   */
  public final MediaLoader loader;
  public final Cursor cursor;

  public MediaLoadTask(MediaLoader loader, Cursor cursor) {
    super();
    this.loader = loader;
    this.cursor = cursor;
  }

  @Override
  public Object doInBackground(Object[] args) throws Exception {
    // Video thumbnail paths keyed by video id
    LongSparseArray<String> videoThumbMap = new LongSparseArray<>(10);
    // Only a weak reference is held, so the context may be gone; then the map stays empty and no
    // video gets a thumbPath.
    Context context = loader.contextRef.get();
    if (context != null) {
      Uri uri = MediaStore.Video.Thumbnails.EXTERNAL_CONTENT_URI;
      String[] thumbProjection = {"video_id", "_data"};
      Cursor thumbCursor = context.getContentResolver().query(uri, thumbProjection, null, null, null);
      if (thumbCursor != null) {
        while (thumbCursor.moveToNext()) {
          long videoId = MediaLoader.getLongColumn(thumbCursor, "video_id");
          String thumbPath = MediaLoader.getStringColumn(thumbCursor, "_data");
          if (TextUtils.isEmpty(thumbPath)) {
            continue;
          }
          File thumbFile = new File(thumbPath);
          // Only paths to an existing file with content are kept, so a stale entry leaves
          // thumbPath null and the cover falls back to the media path.
          if (thumbFile.exists() && thumbFile.length() > 0L) {
            videoThumbMap.put(videoId, thumbPath);
          }
        }
        thumbCursor.close();
      }
    }

    // Image thumbnail paths keyed by image id
    LongSparseArray<String> imageThumbMap = new LongSparseArray<>(10);
    // Same lookup as for videos, keyed by image_id rather than the row id.
    Context imageContext = loader.contextRef.get();
    if (imageContext != null) {
      Uri uri = MediaStore.Images.Thumbnails.EXTERNAL_CONTENT_URI;
      String[] thumbProjection = {"_id", "image_id", "_data"};
      Cursor thumbCursor = imageContext.getContentResolver().query(uri, thumbProjection, null, null, null);
      if (thumbCursor != null) {
        while (thumbCursor.moveToNext()) {
          long imageId = MediaLoader.getLongColumn(thumbCursor, "image_id");
          String thumbPath = MediaLoader.getStringColumn(thumbCursor, "_data");
          if (TextUtils.isEmpty(thumbPath)) {
            continue;
          }
          File thumbFile = new File(thumbPath);
          if (thumbFile.exists() && thumbFile.length() > 0L) {
            imageThumbMap.put(imageId, thumbPath);
          }
        }
        thumbCursor.close();
      }
    }

    MediaQueryResult result = new MediaQueryResult();
    ArrayList<Album> albums = new ArrayList<>();
    ArrayList<Album> imageAlbums = new ArrayList<>();
    ArrayList<Album> videoAlbums = new ArrayList<>();
    // A closed or empty cursor skips album building, so the result gets two empty lists.
    if (!cursor.isClosed() && cursor.moveToFirst()) {
      Album allAlbum = new Album();
      allAlbum.id = "ALL";
      allAlbum.name = "\u76f8\u518c";
      Album videoAlbum = new Album();
      videoAlbum.id = "\u89c6\u9891";
      videoAlbum.name = "\u89c6\u9891";
      Album imageAlbum = new Album();
      imageAlbum.id = "\u7167\u7247";
      imageAlbum.name = "\u5f71\u96c6";
      // The all album goes first so it heads the album list; the video album joins videoAlbums
      // only after the loop.
      albums.add(0, allAlbum);
      imageAlbums.add(0, imageAlbum);
      do {
        String path = MediaLoader.getStringColumn(cursor, "_data");
        Photo photo;
        if (!CacheUtil.isEmpty(path)) {
          String mimeType;
          // Any path whose extension is mp4 counts as video, whatever MIME type the store
          // recorded.
          if ("mp4".equals(MimeTypeMap.getFileExtensionFromUrl(path))) {
            mimeType = "video/mp4";
          } else {
            mimeType = MediaLoader.getStringColumn(cursor, "mime_type");
          }
          boolean isImage = TextUtils.equals(mimeType, "image/jpg")
              || TextUtils.equals(mimeType, "image/jpeg")
              || TextUtils.equals(mimeType, "image/png")
              || TextUtils.equals(mimeType, "image/gif")
              || TextUtils.equals(mimeType, "image/webp")
              || TextUtils.equals(mimeType, "image/heif")
              || TextUtils.equals(mimeType, "image/heic");
          boolean isVideo = TextUtils.equals(mimeType, "video/mp4");
          boolean isGif = TextUtils.equals(mimeType, "image/gif");
          // GIFs are left out; only still images and mp4 videos are listed
          if (isImage && !isGif || isVideo) {
            photo = new Photo();
            photo.id = MediaLoader.getLongColumn(cursor, "_id");
            photo.path = path;
            photo.originalPath = path;
            photo.mimeType = mimeType;
            if (isImage) {
              photo.type = 1;
            } else {
              photo.type = 2;
            }
          } else {
            photo = null;
          }
        } else {
          photo = null;
        }
        File file;
        // Rows whose file is missing or empty are dropped here, after the photo was built, so they
        // reach no album.
        if (photo != null && (file = new File(photo.path)).exists() && file.length() > 0L) {
          if (photo.type == 1) {
            int widthIndex = cursor.getColumnIndex("width");
            // A column missing from the cursor leaves width or height at -1. That fails the
            // positive check below and triggers a decode of the bounds only.
            int height = -1;
            int width;
            if (widthIndex >= 0) {
              width = cursor.getInt(widthIndex);
            } else {
              width = -1;
            }
            int heightIndex = cursor.getColumnIndex("height");
            if (heightIndex >= 0) {
              height = cursor.getInt(heightIndex);
            }
            boolean isLongImage = true;
            if (!(width > 0 && height > 0)) {
              // Read the size from the file header when the media store has none
              BitmapFactory.Options options = new BitmapFactory.Options();
              options.inJustDecodeBounds = true;
              // With inJustDecodeBounds set, only the header is read: outWidth and outHeight are
              // filled without allocating a bitmap.
              BitmapFactory.decodeFile(photo.path, options);
              width = options.outWidth;
              height = options.outHeight;
            }
            photo.width = width;
            photo.height = height;
            // A long image has one side more than 3.1 and less than 60 times the other
            if (height != 0 && width != 0) {
              float heightValue = height;
              float widthValue = width;
              float heightToWidth = heightValue / widthValue;
              if (!(heightToWidth > 3.1F) || !(heightToWidth < 60.0F)) {
                float widthToHeight = widthValue / heightValue;
                if (!(widthToHeight > 3.1F) || !(widthToHeight < 60.0F)) {
                  isLongImage = false;
                }
              }
            } else {
              isLongImage = false;
            }
            photo.isLongImage = isLongImage;
            photo.thumbPath = imageThumbMap.get((int) photo.id);
          } else {
            // getLongColumn yields -1 when the cursor lacks the column.
            photo.duration = MediaLoader.getLongColumn(cursor, "duration");
            photo.thumbPath = videoThumbMap.get((int) photo.id);
          }
          photo.size = MediaLoader.getLongColumn(cursor, "_size");
          photo.dateAdded = MediaLoader.getLongColumn(cursor, "date_added");
          photo.bucketId = MediaLoader.getStringColumn(cursor, "bucket_id");
          photo.bucketName = MediaLoader.getStringColumn(cursor, "bucket_display_name");
        } else {
          photo = null;
        }
        if (photo != null) {
          // Two separate albums are built because the same bucket may be added to both albums and
          // imageAlbums. Matching uses contains and indexOf, so grouping follows Album's equals.
          // The first photo of a bucket sets its cover, preferring the thumbnail path.
          Album bucketAlbum = new Album();
          bucketAlbum.id = photo.bucketId;
          bucketAlbum.name = photo.bucketName;
          Album imageBucketAlbum = new Album();
          imageBucketAlbum.id = photo.bucketId;
          imageBucketAlbum.name = photo.bucketName;
          if (albums.contains(bucketAlbum)) {
            albums.get(albums.indexOf(bucketAlbum)).photos.add(photo);
          } else {
            bucketAlbum.coverPath = TextUtils.isEmpty(photo.thumbPath) ? photo.path : photo.thumbPath;
            bucketAlbum.photos.add(photo);
            albums.add(bucketAlbum);
          }
          // Videos go only into the video album; images also get a per-bucket entry in
          // imageAlbums.
          if (photo.type == 2) {
            videoAlbum.photos.add(photo);
          } else {
            imageAlbum.photos.add(photo);
            if (imageAlbums.contains(imageBucketAlbum)) {
              imageAlbums.get(imageAlbums.indexOf(imageBucketAlbum)).photos.add(photo);
            } else {
              imageBucketAlbum.coverPath = TextUtils.isEmpty(photo.thumbPath) ? photo.path : photo.thumbPath;
              imageBucketAlbum.photos.add(photo);
              imageAlbums.add(imageBucketAlbum);
            }
          }
          allAlbum.photos.add(photo);
        }
      } while (cursor.moveToNext());
      // The cursor is closed once it has been walked, and again in onSuccess or onException.
      cursor.close();
      videoAlbum.updateCover();
      imageAlbum.updateCover();
      allAlbum.updateCover();
      videoAlbums.add(videoAlbum);
      result.albums = albums;
      result.videoAlbums = videoAlbums;
    } else {
      result.albums = albums;
      result.videoAlbums = videoAlbums;
    }
    return result;
  }

  @Override
  public void onSuccess(Object res) {
    MediaQueryResult result = (MediaQueryResult) res;
    // When ready is set, loader id 2 is destroyed before the listener is told.
    if (loader.ready) {
      LoaderManager loaderManager = loader.loaderManager;
      if (loaderManager != null) {
        loaderManager.destroyLoader(2);
      }
    }
    loader.loading = false;
    MediaLoader.LoadListener listener = loader.listenerRef.get();
    // fromCache copies ready before it may be set below, so it reflects the state before this
    // delivery. ready becomes true only if a listener was still reachable.
    result.fromCache = loader.ready;
    if (listener != null) {
      listener.onLoaded(result);
      loader.ready = true;
    }
    cursor.close();
  }

  @Override
  public void onException(Exception e) {
    Map<Object, List<ActivityTracker.BaseLoadTask>> tasks = ActivityTracker.tasks;
    // Clearing loading lets the next onLoadFinished start a new task after a failure.
    loader.loading = false;
    cursor.close();
  }
}
