package app.recorder.ui.common.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.Collection;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Map;

/**
 * List adapter over ItemHolder rows: the view type of a row is its layout, the holder comes from
 * the row's factory, and a click on a row reports the view, holder, position and row.
 */
public class AdapterItem extends RecyclerView.Adapter<BaseFaceViewHolder> {

    public interface ViewHolderFactory<VH extends BaseFaceViewHolder> {
        VH create(View view);
    }

    public interface ItemClickListener {
        void onItemClick(View view, BaseFaceViewHolder holder, int position, ItemHolder<?> item);
    }

    public final List<ItemHolder<?>> items = new ArrayList<>();
    public ItemClickListener itemClickListener;
    private final Map<BaseFaceViewHolder, ItemHolder<?>> boundItems = new IdentityHashMap<>();

    public void setItemClickListener(ItemClickListener listener) {
        this.itemClickListener = listener;
    }

    public ItemHolder<?> getItem(int position) {
        return position >= 0 && position < items.size() ? items.get(position) : null;
    }

    public void addAll(Collection<? extends ItemHolder<?>> newItems) {
        int start = items.size();
        items.addAll(newItems);
        notifyItemRangeInserted(start, newItems.size());
    }

    public int layoutMode;

    public void setItems(List<? extends ItemHolder<?>> newItems, int layoutMode) {
        this.layoutMode = layoutMode;
        items.clear();
        items.addAll(newItems);
        notifyDataSetChanged();
    }

    public void clear() {
        items.clear();
        notifyDataSetChanged();
    }

    @Override
    public int getItemViewType(int position) {
        return items.get(position).getLayoutId();
    }

    @Override
    public long getItemId(int position) {
        return items.get(position).getItemId();
    }

    @Override
    public BaseFaceViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(viewType, parent, false);
        for (ItemHolder<?> item : items) {
            if (item.getLayoutId() == viewType) {
                return item.getViewHolderFactory().create(view);
            }
        }
        throw new IllegalStateException("No item with layout " + viewType);
    }

    @Override
    public void onBindViewHolder(final BaseFaceViewHolder holder, int position) {
        final ItemHolder<?> item = items.get(position);
        item.onBindViewHolder(holder);
        boundItems.put(holder, item);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                int pos = holder.getAdapterPosition();
                if (itemClickListener != null && pos != RecyclerView.NO_POSITION) {
                    itemClickListener.onItemClick(view, holder, pos, items.get(pos));
                }
            }
        });
    }

    @Override
    public void onViewRecycled(BaseFaceViewHolder holder) {
        ItemHolder<?> bound = boundItems.remove(holder);
        if (bound != null) {
            bound.unbindViewHolder(holder);
        }
    }

    @Override
    public int getItemCount() {
        return items.size();
    }
}
