/*
 * Builds one page per ImageInfo: it inflates an item layout, wires taps and long presses on its
 * PhotoView to the callback, tags the layout with its ImageInfo and starts loading the url into
 * the PhotoView. The page view itself is the key the ViewPager stores, so isViewFromObject
 * compares by identity and destroyItem removes the object directly.
 */
package app.imagebrowser;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.PagerAdapter;

import com.talvetra.momo.android.view.photoview.PhotoView;
import com.yo.wrapper_imagebrowser.ImageItemLayout;
import com.yo.wrapper_imagebrowser.R;

import java.util.List;

import app.context.AppContext;
import com.framework.module.common.media.image.loader.ImageLoader;

public class ImagePagerAdapter extends PagerAdapter {
    public View currentView;
    public List<ImageInfo> images;
    public ImageBrowserCallback callback;

    public ImagePagerAdapter(List images, ImageBrowserCallback callback) {
        super();
        this.images = images;
        this.callback = callback;
    }

    public ImageItemLayout createItemView(int v) {
        ImageItemLayout imageItemLayout = (ImageItemLayout)LayoutInflater.from(AppContext.context).inflate(R.layout.include_imagebrower_item, null);
        PhotoView photoView = imageItemLayout.getPhotoViewSwitcher();
        photoView.setVisibility(View.VISIBLE);
        // Without a callback the photo gets no tap or long-press handling; the listeners call the
        // callback without a null check.
        if(this.callback != null) {
            photoView.setOnViewTapListener(new ViewTapListener(this));
            photoView.setOnLongClickListener(new ViewLongClickListener(this));
        }

        ImageInfo imageInfo = this.images.get(v);
        imageInfo.position = v;
        // The view id equals the position, which is how the activity finds a page with
        // findViewById(position).
        imageItemLayout.setId(v);
        imageItemLayout.setTag(R.id.tag_item, imageInfo);
        ImageLoader.load(imageInfo.url).into(photoView);
        return imageItemLayout;
    }

    public View addItemView(ViewGroup viewGroup, int v) {
        ImageItemLayout itemView = this.createItemView(v);
        viewGroup.addView(itemView);
        return itemView;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView(((View)object));
    }

    @Override
    public int getCount() {
        // A null list shows zero pages.
        return this.images == null ? 0 : this.images.size();
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        return this.addItemView(container, position);
    }

    @Override
    public void setPrimaryItem(ViewGroup container, int position, Object object) {
        super.setPrimaryItem(container, position, object);
        if(object instanceof View) {
            // Tracks whichever page the pager last reported as primary.
            this.currentView = ((View)object);
        }
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }
}
