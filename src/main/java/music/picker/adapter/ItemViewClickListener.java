/*
 * Forwards a row's click to the adapter's clickListener, passing the holder's item view and its
 * adapter position at the moment of the click.
 */
package music.picker.adapter;

import android.view.View;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

/**
 * Convert click event of item view to adapter callback.
 */
public class ItemViewClickListener implements View.OnClickListener {

    public final BaseListAdapter adapter;
    public final BaseListAdapter.BaseViewHolder holder;

    public ItemViewClickListener(BaseListAdapter adapter, BaseListAdapter.BaseViewHolder holder) {
        this.adapter = adapter;
        this.holder = holder;
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        // The position is read at click time rather than at bind time, so it can be
        // RecyclerView.NO_POSITION while the row is being removed.
        adapter.clickListener.onItemClick(holder.itemView, holder.getAdapterPosition());
    }
}
