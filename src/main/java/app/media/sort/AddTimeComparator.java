/*
 * Comparator that orders media items by ascending add time. A null add time counts as 0.
 */
package app.media.sort;

import com.normelix.yo.provider.MediaFileData;

import java.util.Comparator;

public final class AddTimeComparator implements Comparator<MediaFileData> {
		public static final AddTimeComparator INSTANCE = new AddTimeComparator();

		@Override
		public int compare(MediaFileData o1, MediaFileData o2) {
				long t1 = o1.getAddTime() != null ? o1.getAddTime().longValue() : 0L;
				long t2 = o2.getAddTime() != null ? o2.getAddTime().longValue() : 0L;

				// Explicit comparison avoids subtraction overflow: 0 minus Long.MAX_VALUE, cast to
				// int, could give the wrong sign.
				return t1 < t2 ? -1 : (t1 == t2 ? 0 : 1);
		}
}
