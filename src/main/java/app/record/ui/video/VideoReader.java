package app.record.ui.video;

import android.media.MediaMetadataRetriever;
import android.text.TextUtils;

import com.mm.recorduisdk.recorder.model.Video;

import java.io.File;

/**
 * Fills in what a video does not know of itself (size, rotation, length, file size) from its file,
 * and gives its display size.
 */
public class VideoReader {
    public final Video video;

    public VideoReader(Video video) {
        this.video = video;
        if (video.width <= 0 || video.height <= 0 || video.duration <= 0) {
            read(video);
        }
        File file = video.path == null ? null : new File(video.path);
        if (file != null && file.length() > 0) {
            video.size = file.length();
            video.sizeKnown = video.duration > 0;
        }
    }

    /** Width and height as shown: swapped when the video is rotated by 90 or 270 degrees. */
    public int[] getSize() {
        if (video.rotation == 90 || video.rotation == 270) {
            return new int[]{video.height, video.width};
        }
        return new int[]{video.width, video.height};
    }

    static void read(Video video) {
        if (TextUtils.isEmpty(video.path) || !new File(video.path).exists()) {
            return;
        }
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            retriever.setDataSource(video.path);
            video.width = toInt(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH), video.width);
            video.height = toInt(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT), video.height);
            video.rotation = toInt(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_ROTATION), video.rotation);
            video.duration = toInt(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION), (int) video.duration);
        } catch (RuntimeException e) {
            // not a video the platform reads: the values given stay
        } finally {
            try {
                retriever.release();
            } catch (Exception ignored) {
            }
        }
    }

    static int toInt(String value, int fallback) {
        try {
            return value == null ? fallback : Integer.parseInt(value);
        } catch (NumberFormatException e) {
            return fallback;
        }
    }
}
