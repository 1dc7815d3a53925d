/*
 * Wires a click listener onto a bound view that forwards each click, with the holder's position
 * and item, to the adapter's item click listener.
 */
package app.adapter.click

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import cement.ClickableViewResolver
import cement.ItemAdapter
import cement.ModelViewHolder

abstract class AbstractClickBinder<VH : ModelViewHolder>(clazz: Class<VH>) :
    ViewHolderBinder<VH>(clazz) {

    override fun bind(view: View, viewHolder: VH, adapter: ItemAdapter) {

        view.setOnClickListener { v ->
            val position = viewHolder.adapterPosition
            val item = adapter.getItem(position)

            if (position != RecyclerView.NO_POSITION && item != null) {
                @Suppress("UNCHECKED_CAST") (this as ClickableViewResolver)
                    .adapter.itemClickListener?.onClick(v, viewHolder, position, item)
            }
        }
    }
}
