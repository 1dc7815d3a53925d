/*
 * Binds a list of ShareModel items into rows inflated from item_share, loading each item's icon
 * URL with Glide and showing its channel name. Each holder wraps its row in a CameraHintBinding
 * when it is created. A tap on a row passes the item and the position it was bound at to
 * onItemClick.
 */
package app.share.list

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.camera.binding.CameraHintBinding
import app.share.ShareModel
import com.normelix.yo.R

class ShareAdapter(private val dataList: List<ShareModel>, val onItemClick: (ShareModel, pos: Int) -> Unit) :
        RecyclerView.Adapter<ShareAdapter.ShareViewHolder>() {

    inner class ShareViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        /**
         * Built once when the holder is created. Both child views must exist and the row's root
         * must be a LinearLayout; if the root is not, the cast throws a ClassCastException.
         */
        val binding: CameraHintBinding = run {
            // 缺少必需的子 View 时报出其资源名
            var missingId = R.id.ivIcon
            val iconView = itemView.findViewById<ImageView>(R.id.ivIcon)
            if (iconView != null) {
                missingId = R.id.tvName
                val nameView = itemView.findViewById<TextView>(R.id.tvName)
                if (nameView != null) {
                    return@run CameraHintBinding(itemView as LinearLayout, iconView, nameView)
                }
            }
            val resourceName = itemView.resources.getResourceName(missingId)
            throw NullPointerException("Missing required view with ID: " + resourceName)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ShareViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.item_share, parent, false)
        return ShareViewHolder(view)
    }

    override fun onBindViewHolder(holder: ShareViewHolder, position: Int) {
        val item = dataList[position]
        com.bumptech.glide.Glide.with(holder.itemView.context).load(item.iconUrl)
            .into(holder.binding.ivLeft)
        holder.binding.tvContent.text = item.channelName
        // Each bind replaces the previous listener, so a recycled row reports only the item and
        // position from its latest bind.
        holder.itemView.setOnClickListener {
            onItemClick.invoke(item, position)
        }
    }

    override fun getItemCount(): Int = dataList.size
}
