/*
 * Page adapter over the image list kept by app.imagebrowser.ImagePagerAdapter. Each page's view,
 * built by the inherited createItemView, is wrapped in a new FrameLayout, and that wrapper is
 * attached to the pager container. addItemView and instantiateItem take the same path and both
 * return the wrapper. Reporting POSITION_NONE makes the pager drop and rebuild every page when the
 * data is announced as changed.
 */
package app.avatar.edit.listeners

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import app.imagebrowser.ImageBrowserCallback
import app.imagebrowser.ImageInfo
import com.yo.wrapper_imagebrowser.ImageBrowserConfig

/**
 * context is a public mutable field. Each wrapper is created from whatever context it holds at the
 * moment a page is built.
 */
class ImagePagerAdapterLite(
    list: List<ImageInfo?>?,
    callback: ImageBrowserCallback?,
    config: ImageBrowserConfig?,
    @JvmField var context: Context
) :  app.imagebrowser.ImagePagerAdapter(list, callback) {

    override fun addItemView(container: ViewGroup, position: Int): View {

        val frameLayout = FrameLayout(context)
        val imageView = createItemView(position)
        frameLayout.addView(imageView)
        // The wrapper, not the inner image view, is the child added to container and the object
        // returned for the page.
        container.addView(frameLayout)
        return frameLayout
    }

    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        val frameLayout = FrameLayout(context)
        val imageView = createItemView(position)
        frameLayout.addView(imageView)
        container.addView(frameLayout)
        return frameLayout
    }

    // Next and delete reorder the list in place: every page is made again from it (image, id, position).
    override fun getItemPosition(obj: Any): Int = POSITION_NONE

}
