/*
 * Abstract card holder whose subclasses must return the root view that items size and rotate.
 */
package app.feed.adapter

import android.view.View
import cement.ModelViewHolder

/**
 * 卡片 base holder
 */
abstract class BaseFeedHolder(itemView: View) : ModelViewHolder(itemView) {

    abstract fun getRootView() : View

}
