/*
 * Publishes image and video files to the device gallery. Image MIME types come from the file's
 * ending and default to JPEG; video types default to MP4. On Android Q and later, insertImage
 * copies the file into a new MediaStore row under DCIM; before Q it asks the media scanner to
 * index the file where it is. insertVideo inserts a row describing the file in place and then
 * starts a scan too. Each scan goes through a MediaScanListener whose connection is also stored in
 * the static scanner field.
 */
package app.media;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.media.MediaMetadataRetriever;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;

import app.context.AppContext;
import app.util.MiscUtils;
import app.archive.StreamUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.OutputStream;

import lombok.SneakyThrows;

public class MediaSaver {

    public static MediaScannerConnection scanner;

    public static final String dcimPath = Environment.getExternalStoragePublicDirectory(
            Environment.DIRECTORY_DCIM
    ).toString();

    public static String cameraPath =
            MiscUtils.appendTwoStrings(MiscUtils.newBuilderOf(dcimPath), File.separator, "Camera");

    /**
     * Endings are matched without a dot after lowercasing: "IMG.PNG" gives image/png, while
     * "a.bmp" or an empty path falls back to image/jpeg.
     */
    public static String getImageMimeType(String path) {
        String lowerCasePath = path.toLowerCase();
        String mime = "image/jpeg";
        if (lowerCasePath.endsWith("jpg") || lowerCasePath.endsWith("jpeg")) {
            mime = "image/jpeg";
        } else if (lowerCasePath.endsWith("png")) {
            mime = "image/png";
        } else if (lowerCasePath.endsWith("gif")) {
            mime = "image/gif";
        }
        return mime;
    }

    /**
     * A path ending in "mp4_" is also treated as MP4, and "clip.3GP" gives video/3gpp. Any other
     * ending falls back to video/mp4.
     */
    public static String getVideoMimeType(String path) {
        String lowerCasePath = path.toLowerCase();
        String mime = "video/mp4";
        if (lowerCasePath.endsWith("mp4") || lowerCasePath.endsWith("mpeg4")
                || lowerCasePath.endsWith("mp4_")) {
            mime = "video/mp4";
        } else if (lowerCasePath.endsWith("3gp")) {
            mime = "video/3gpp";
        }
        return mime;
    }

    /**
     * 将图片文件保存到系统相册（DCIM）目录
     *
     * @param imagePath 图片文件
     * @return 始终返回 null
     */
    public static Uri insertImage(File imagePath) {
        // From Q on, the RELATIVE_PATH column places the row in DCIM without a file path, so the
        // bytes have to be copied into the row's output stream.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            ContentResolver resolver = AppContext.context.getContentResolver();
            ContentValues contentValues = new ContentValues();
            contentValues.put(MediaStore.MediaColumns.DISPLAY_NAME, imagePath.getName());
            contentValues.put(MediaStore.MediaColumns.MIME_TYPE, getImageMimeType(imagePath.getAbsolutePath()));
            contentValues.put(MediaStore.MediaColumns.RELATIVE_PATH, Environment.DIRECTORY_DCIM);
            Uri insertedAlbumUri = resolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, contentValues);
            // If the resolver creates no row, nothing is copied and no scan is started.
            if (insertedAlbumUri == null) {
                return null;
            }
            try (OutputStream outputStream = resolver.openOutputStream(insertedAlbumUri);
                 FileInputStream inputStream = new FileInputStream(imagePath)) {
                // An IOException is printed and swallowed, and the inserted row is removed.
                StreamUtils.copy(inputStream, outputStream);
            } catch (IOException e) {
                e.printStackTrace();
                resolver.delete(insertedAlbumUri, null, null);
            }
        } else {
            String imagePathString = imagePath.getAbsolutePath();
            //这里就不需要复制了 直接扫描
            MediaScanListener listener = new MediaScanListener(1, imagePathString);
            scanner = new MediaScannerConnection(AppContext.context, listener);
            listener.connection = scanner;
            scanner.connect();
        }

        return null;
    }


    /**
     * Lombok's SneakyThrows lets a checked exception from the insert or the scan setup leave this
     * method without being declared.
     */
    @SneakyThrows
    public static Uri insertVideo(long date, File videoPath) {
        ContentResolver resolver = AppContext.context.getContentResolver();
        ContentValues video = new ContentValues();
        video.put(MediaStore.Video.Media.TITLE, videoPath.getName());
        video.put(MediaStore.Video.Media.DISPLAY_NAME, videoPath.getName());
        video.put(MediaStore.Video.Media.MIME_TYPE, getVideoMimeType(videoPath.getAbsolutePath()));
        // The caller-supplied timestamp (milliseconds) fills the taken column; the modified and
        // added columns take it in seconds.
        video.put(MediaStore.Video.Media.DATE_TAKEN, date);
        video.put(MediaStore.Video.Media.DATE_MODIFIED, date / 1000);
        video.put(MediaStore.Video.Media.DATE_ADDED, date / 1000);
        MediaMetadataRetriever mediaMetadataRetriever = null;
        long duration = 0;
        String videoFilePath = videoPath.getAbsolutePath();
        try {
            mediaMetadataRetriever = new MediaMetadataRetriever();
            mediaMetadataRetriever.setDataSource(videoFilePath);
            // The duration metadata is in milliseconds. A missing value makes Long.valueOf throw,
            // and the empty catch leaves duration at 0, which is what gets stored.
            duration = Long.valueOf(mediaMetadataRetriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION)).longValue();
        } catch (Exception e) {

        } finally {
            if (mediaMetadataRetriever != null) {
                mediaMetadataRetriever.release();
            }
        }

        video.put(MediaStore.Video.Media.DURATION, duration);
        // DATA points the row at the file where it already is; nothing is copied here, unlike
        // insertImage on Q and later.
        video.put(MediaStore.Video.Media.DATA, videoPath.getAbsolutePath());
        video.put(MediaStore.Video.Media.SIZE, videoPath.length());
        Uri savedVideo = resolver.insert(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, video);

        // Each call replaces the static scanner; the listener works through its own connection.
        MediaScanListener listener = new MediaScanListener(2, videoFilePath);
        scanner = new MediaScannerConnection(AppContext.context, listener);
        listener.connection = scanner;
        scanner.connect();
        // This may be null if the resolver refuses the row; the scan is started either way.
        return savedVideo;
    }


}
