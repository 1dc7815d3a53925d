package app.ui.imageloader;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import app.media2.loader.ImageLoader;
import app.display.DisplayUtils;

import e.g.a.c;
import e.g.a.n.x.c.i_2;
import e.g.a.n.x.c.y_2;

public class GlideImageLoader implements ImageLoader {
	public static final class Holder {

		public static final GlideImageLoader instance = new GlideImageLoader();
	}

	public Drawable placeholder = new ColorDrawable(0xffcccccc);

	private GlideImageLoader() {
	}

	@Override
	public void pauseLoad(Context context) {
		c.e(context).s();
	}

	@Override
	public void resumeLoad(Context context) {
		c.e(context).t();
	}

	@Override
	public void loadRoundedImage(Context context, String url, ImageView imageView) {
		if (!DisplayUtils.isAvailable(context))
			return;
		c.e(context).j().R(url).o(180, 180).w(.5f).q(placeholder).D(new i_2(), new y_2(8)).L(imageView);
	}

	@Override
	public void loadResized(Context context, ImageView imageView, String loadingUrl, int width, int height) {
		if (!DisplayUtils.isAvailable(context))
			return;
		c.e(context).r(loadingUrl).o(width, height).L(imageView);
	}

	@Override
	public void loadThumbnail(Context context, String url, ImageView imageView) {
		if (!DisplayUtils.isAvailable(context))
			return;
		c.e(context).r(url).o(200, 200).d().q(placeholder).L(imageView);
	}

	@Override
	public void loadImage(Context context, String url, ImageView imageView) {
		if (!DisplayUtils.isAvailable(context))
			return;
		c.e(context).r(url).L(imageView);
	}
}
