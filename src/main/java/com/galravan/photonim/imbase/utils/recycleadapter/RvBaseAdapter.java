package com.galravan.photonim.imbase.utils.recycleadapter;

import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

/**
 * List adapter over ItemData rows drawn by registered row types. Clicks on a type's click views go
 * to the listener's onClick, a long press on a row to its onLongClick.
 */
public class RvBaseAdapter extends RecyclerView.Adapter<RvViewHolder> {
    private final List data;
    private final SparseArray<ItemTypeAbstract> itemTypes = new SparseArray<>();
    private RvListenerImpl rvListener;

    public RvBaseAdapter(List data) {
        this.data = data;
    }

    public void addItemType(ItemTypeAbstract itemType) {
        itemTypes.put(itemType.getType(), itemType);
    }

    public void setRvListener(RvListenerImpl rvListener) {
        this.rvListener = rvListener;
    }

    public Object getModel(int position) {
        return data.get(position);
    }

    @Override
    public int getItemViewType(int position) {
        return ((ItemData) data.get(position)).getItemType();
    }

    @Override
    public RvViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(itemTypes.get(viewType).getLayout(), parent, false);
        return new RvViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final RvViewHolder holder, int position) {
        final ItemData item = (ItemData) data.get(position);
        item.setItemPosition(position);
        ItemTypeAbstract itemType = itemTypes.get(item.getItemType());
        itemType.fillContent(holder, position, item);
        if (itemType.openClick()) {
            for (int id : itemType.getOnClickViews()) {
                View clickView = holder.getView(id);
                if (clickView != null) {
                    clickView.setOnClickListener(v -> {
                        if (rvListener != null) {
                            rvListener.onClick(v, item, holder.getAdapterPosition());
                        }
                    });
                }
            }
        }
        holder.itemView.setOnLongClickListener(v -> {
            if (rvListener == null) {
                return false;
            }
            rvListener.onLongClick(v, item, holder.getAdapterPosition());
            return true;
        });
    }

    @Override
    public int getItemCount() {
        return data == null ? 0 : data.size();
    }
}
