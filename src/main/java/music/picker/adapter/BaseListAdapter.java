package music.picker.adapter;

import android.content.Context;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

/**
 * Base RecyclerView adapter for items of the same data type.
 */
public abstract class BaseListAdapter<T, VH extends BaseListAdapter.BaseViewHolder>
        extends RecyclerView.Adapter {

    /**
     * May be null; getItem, getItemCount and onBindViewHolder all treat null as an empty list.
     */
    public List<T> items;

    public ItemClickCallback clickListener;

    /**
     * context is not stored.
     */
    public BaseListAdapter(Context context, List<T> items) {
        this.items = items;
    }

    /**
     * Returns the data item.
     *
     * @param position item position in the adapter.
     * @return the item or null if out of bound.
     */
    public T getItem(int position) {
        return items != null && items.size() > position ? items.get(position) : null;
    }

    @Override
    public int getItemCount() {
        return items != null ? items.size() : 0;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Unchecked cast: the holder must come from this adapter's onCreateViewHolder, which
        // returns VH.
        VH viewHolder = (VH) holder;
        // The click listener is attached only if clickListener is already set when the row is
        // bound.
        if (clickListener != null) {
            viewHolder.itemView.setOnClickListener(new ItemViewClickListener(this, viewHolder));
        }
        // A position at or past the end skips bindItem, and the holder keeps its previous content.
        if (items != null && items.size() > position) {
            bindItem(viewHolder, items.get(position), position);
        }
    }

    /**
     * Bind the item data to view holder.
     *
     * @param holder view holder.
     * @param item   item data.
     * @param pos    adapter position.
     */
    public abstract void bindItem(VH holder, T item, int pos);

    /**
     * Base view holder for normal list usage.
     */
    public abstract static class BaseViewHolder extends RecyclerView.ViewHolder {

        public BaseViewHolder(View itemView) {
            super(itemView);
            // Runs inside the super constructor, after itemView is set but before subclass field
            // initialisers. Fields assigned here must have no initialiser, or it would overwrite
            // them.
            initViews();
        }

        /**
         * The return type is inferred from the assignment target. A mismatched view type fails at
         * that assignment.
         */
        public <T extends View> T findView(int id) {
            return itemView.findViewById(id);
        }

        /**
         * Initial view holder.
         */
        public abstract void initViews();
    }
}
