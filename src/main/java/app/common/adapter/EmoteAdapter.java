package app.common.adapter;

import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import app.display.DisplayUtils;
import app.emote.EmoteItem;

/**
 * The emote panel's grid: one cell an emote; a click goes to the item listener.
 */
public class EmoteAdapter extends RecyclerView.Adapter<EmoteAdapter.EmoteHolder> {

    public final List<EmoteItem> data = new ArrayList<>();
    public int currentFlag;
    public OnItemClickListener itemClickListener;

    public void setData(List<EmoteItem> items, int flag) {
        data.clear();
        data.addAll(items);
        currentFlag = flag;
        notifyDataSetChanged();
    }

    /** Drops the emotes; the flag stays. */
    public void reset() {
        data.clear();
        notifyDataSetChanged();
    }

    public void setItemClickListener(OnItemClickListener listener) {
        this.itemClickListener = listener;
    }

    @Override
    public EmoteHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        ImageView view = new ImageView(parent.getContext());
        view.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DisplayUtils.dip2px(36)));
        return new EmoteHolder(view);
    }

    @Override
    public void onBindViewHolder(EmoteHolder holder, int position) {
        EmoteItem item = data.get(position);
        holder.itemView.setOnClickListener(v -> {
            if (itemClickListener != null) {
                itemClickListener.onItemClick(item);
            }
        });
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    public static class EmoteHolder extends RecyclerView.ViewHolder {
        public EmoteHolder(ImageView itemView) {
            super(itemView);
        }
    }

    public interface OnItemClickListener {
        void onItemClick(EmoteItem item);
    }
}
