package recycler.adapter

import androidx.recyclerview.widget.RecyclerView

/**
 * A list adapter whose rows are items of type T, each reachable by its position; exposure
 * dispatch reads them through getItem.
 */
abstract class AdapterItem<T> : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    abstract fun getItem(position: Int): T?
}
