/*
 * Decodes a list of image files into bitmaps one at a time on a background thread named "imgDec",
 * and hands them to a consumer through decodedQueue. The images list, decodedQueue and
 * currentIndex are shared between that thread and callers, and are guarded by lock. setImages
 * loads the list and wakes the thread, which decodes the item at currentIndex, queues it, advances
 * the index cyclically and then waits. takeDecoded wakes the thread and waits up to 200 ms for a
 * result, and clearQueue drops pending results and restarts from the first image.
 */
package app.image;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;

import com.galravan.mdlog.MDLog;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

public class ImageDecoder {

	public LinkedList<ImageItem> decodedQueue = new LinkedList<>();
	public Thread thread;
	public List<ImageItem> images = new ArrayList<>();
	public boolean stopped = false;
	public Object lock = new Object();
	/**
	 * Position of the next image to decode; it wraps back to 0 after the last entry, so the list
	 * is decoded in an endless cycle.
	 */
	public int currentIndex = 0;

	public ImageDecoder() {
		thread = new Thread(new Runnable() {

			@Override
			public void run() {
				// With an empty list the thread just waits on lock until setImages or another call
				// notifies it.
				while (!stopped) {
					if (images != null && images.size() > 0) {
						try {
							synchronized (lock) {
								if (images.size() <= 0) {
									continue;
								}
								// Decoding runs while lock is held, so takeDecoded, setImages and
								// clearQueue block until the current decode finishes.
								ImageItem image = decode(images.get(currentIndex));
								if (image != null) {
									decodedQueue.addLast(image);
									lock.notifyAll();
								} else {
									MDLog.e("ImageMove", "Decoder iamge [" + images.get(currentIndex) + "] failed !");
									// A failed file is skipped without waiting; with 3 images and
									// currentIndex 2, the index wraps to 0 and that image is tried
									// at once.
									currentIndex = (currentIndex + 1) % images.size();
									continue;
								}
								currentIndex = (currentIndex + 1) % images.size();
								// wait until the decoded image is taken or the list changes
								lock.wait();
							}
						} catch (InterruptedException e) {
							MDLog.e("ImageMove", new StringBuilder("Decoder image [").append(images.get(currentIndex))
								.append("] may be error !").toString(), e);
						}
					} else {
						try {
							synchronized (lock) {
								lock.wait();
							}
						} catch (InterruptedException e) {
							e.printStackTrace();
						}
					}
				}
			}
		}, "imgDec");
		thread.start();
	}

	public ImageItem takeDecoded() {
		synchronized (lock) {
			if (images.size() > 0) {
				// The decoder is woken first so it can produce the next image; the caller waits at
				// most 200 ms if nothing is queued yet and gets null on timeout.
				lock.notifyAll();
				if (decodedQueue.size() <= 0) {
					try {
						lock.wait(200);
					} catch (InterruptedException e) {
						MDLog.printErrStackTrace("ImageMove", e);
					}
				}
				if (decodedQueue.size() > 0) {
					return decodedQueue.pollFirst();
				} else {
					return null;
				}

			}
		}
		return null;
	}

	public final ImageItem decode(ImageItem image) {
		BitmapFactory.Options options = new BitmapFactory.Options();
		// A sample size of 4 yields a bitmap a quarter of the file's width and height.
		options.inSampleSize = image.sampleSize;
		options.inJustDecodeBounds = false;
		Bitmap bitmap = BitmapFactory.decodeFile(image.path, options);

		if (bitmap != null) {
			if (image.rotation != 0) {
				Matrix matrix = new Matrix();
				matrix.postRotate(image.rotation);
				bitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
			}
			// currentIndex is still the position of the item being decoded here, because the
			// thread advances it only after decode returns.
			return (new ImageItem(currentIndex, bitmap));
		} else {
			return null;
		}

	}

	public void setImages(List<ImageItem> images) {
		if (images == null)
			return;
		synchronized (lock) {
			// The caller's entries are copied into the decoder's own list and the index resets; a
			// null argument leaves everything unchanged.
			this.images.clear();
			for (ImageItem imageItem : images) {
				this.images.add(imageItem);
			}
			currentIndex = 0;
			if (this.images != null && images.size() > 0) {
				lock.notifyAll();
			}
		}
	}

	/**
	 * Already decoded bitmaps are discarded, and notifyAll lets a waiting decoder resume from
	 * index 0.
	 */
	public void clearQueue() {
		synchronized (lock) {
			if (images != null)
				decodedQueue.clear();
			currentIndex = 0;
			lock.notifyAll();
		}
	}

}
