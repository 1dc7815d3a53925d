/*
 * Plain holder for a media item's orientation, pixel size and duration, with a debug toString.
 */
package app.media.model2;

public class MediaExtraInfo {
	public String orientation;
	public int width;
	public int height;
	public long duration;

	@Override
	public String toString() {
		return "MediaExtraInfo{" +
				"videoThumbnail='" + (String) null + '\'' +
				", width=" + width +
				", height=" + height +
				", duration=" + duration +
				", orientation='" + orientation + '\'' +
				'}';
	}
}
