/*
 * Handles taps on avatar grid items. A PicItem opens AvatarEditeDetailActivity with its style
 * images, while a preparing or locked item only shows a toast. The checks are separate ifs, so an
 * item of none of these types does nothing.
 */
package app.avatar.edit

import android.content.Intent
import android.view.View
import cement.ItemAdapter
import cement.ModelItem
import cement.ModelViewHolder
import com.google.gson.Gson
import com.normelix.yo.imagebroswer.AvatarEditeDetailActivity
import com.normelix.yo.ui.profile.avatar.AvatarEditeActivity
import com.yo.wrapper_imagebrowser.ImageBrowserConfig
import app.profile.avatar.item.LockedPicItem
import app.profile.avatar.item.PicItem
import app.profile.avatar.item.PreparingPicItem
import app.toast.ToastHelper

class AvatarItemClickHandler(val activity: AvatarEditeActivity) : ItemAdapter.ItemClickListener() {

    override fun onClick(v: View, holder: ModelViewHolder, position: Int, item: ModelItem<*>) {
        if (item is PicItem) {
            val detailTypeArray = item.model.avatarItemData.styleDetail
            // Deleting is allowed for every style except "2D", and is passed as 1 or 0.
            val canDel = item.model.avatarItemData.style != "2D"
            activity.run {
                val strs = detailTypeArray.map { it.avatarLargeUrl }.toTypedArray()
                val browser = Intent(this, AvatarEditeDetailActivity::class.java).apply {
                    putExtra("image_browser_config", ImageBrowserConfig().apply {
                        // The browser opens on the first image, and strs keeps the order of
                        // styleDetail.
                        currentIndex = 0
                        imageUrls = strs
                    })
                    putExtra("ImageDetail_KEY_CAN_DEL", if (canDel) 1 else 0)
                    // Passes the adapter position of the tapped item along with the images.
                    putExtra("KEY_AVATAR_GROUP_POSITION", position)
                    // The whole styleDetail list also travels as a Gson JSON string, not just its
                    // large URLs.
                    putExtra("ImageDetail_KEY_MODELS_AVTAR", Gson().toJson(detailTypeArray))
                }
                startActivity(browser)
            }
        }
        if (item is PreparingPicItem) {
            ToastHelper.postText("正在制作中，先去看看别的吧", 0)
        }
        if (item is LockedPicItem) {
            ToastHelper.postText("每天自动解锁一个喔", 0)
        }
    }
}
