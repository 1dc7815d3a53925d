/*
 * Implements the image-loading interface on top of Glide, as a single instance held in a nested
 * Holder class. Each load method first checks DisplayUtils.isAvailable and does nothing when that
 * check fails. It then builds a Glide request with its own size and shape. The rounded and
 * thumbnail loads share one grey placeholder.
 */
package app.ui.imageloader;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import app.media2.loader.ImageLoader;
import app.display.DisplayUtils;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;

public class GlideImageLoader implements ImageLoader {
	public static final class Holder {

		/**
		 * Built the first time Holder is touched. The JVM runs this class initialisation once, so
		 * every caller gets the same loader.
		 */
		public static final GlideImageLoader instance = new GlideImageLoader();
	}

	/**
	 * Opaque light grey, created once and shared by every request that sets a placeholder.
	 */
	public Drawable placeholder = new ColorDrawable(0xffcccccc);

	private GlideImageLoader() {
	}

	@Override
	public void pauseLoad(Context context) {
		// Pauses requests on the Glide request manager for this context until resumeLoad is called
		// with the same context.
		Glide.with(context).pauseRequests();
	}

	@Override
	public void resumeLoad(Context context) {
		Glide.with(context).resumeRequests();
	}

	@Override
	public void loadRoundedImage(Context context, String url, ImageView imageView) {
		if (!DisplayUtils.isAvailable(context))
			return;
		// Targets 180x180 and then applies a 0.5 size multiplier, so the decoded bitmap is about
		// 90x90. It is center-cropped first, then given 8-pixel rounded corners.
		Glide.with(context).asBitmap().load(url).override(180, 180).sizeMultiplier(.5f).placeholder(placeholder).transform(new CenterCrop(), new RoundedCorners(8)).into(imageView);
	}

	@Override
	public void loadResized(Context context, ImageView imageView, String loadingUrl, int width, int height) {
		if (!DisplayUtils.isAvailable(context))
			return;
		Glide.with(context).load(loadingUrl).override(width, height).into(imageView);
	}

	@Override
	public void loadThumbnail(Context context, String url, ImageView imageView) {
		if (!DisplayUtils.isAvailable(context))
			return;
		// Thumbnails are decoded at 200x200 and center-cropped to fill the view.
		Glide.with(context).load(url).override(200, 200).centerCrop().placeholder(placeholder).into(imageView);
	}

	@Override
	public void loadImage(Context context, String url, ImageView imageView) {
		if (!DisplayUtils.isAvailable(context))
			return;
		Glide.with(context).load(url).into(imageView);
	}
}
