/*
 * Shows moment stickers in a RecyclerView, loading each item's icon from its url, and turns a tap
 * on an item into a paste request. The tap handler reads the sticker back from the
 * StickerPanelCallback's own panel adapter, records the item's screen position and hands both to a
 * StickerPasteRunnable run through TaskDispatcher, so the listener field must be set to a
 * StickerPanelCallback for taps to do anything.
 */
package sticker.media.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.mm.recorduisdk.R;

import core.thread.TaskDispatcher;
import app.core.sticker.model.MomentSticker;
import app.editor.sticker.StickerPanelCallback;
import app.editor.sticker.StickerPasteRunnable;
import com.framework.module.common.media.image.loader.ImageLoader;

import java.util.List;

public class MomentStickerAdapter extends RecyclerView.Adapter {
    public MomentClickListener listener;
    public List<MomentSticker> items;

    public MomentStickerAdapter(List<MomentSticker> items, RecyclerView recyclerView) {
        this.items = items;
    }

    public MomentSticker getItem(int index) {
        return this.items.get(index);
    }

    public int getItemCount() {
        return this.items.size();
    }

    /**
     * Returns the layout resource id itself, which onCreateViewHolder receives as its view type
     * and inflates directly.
     */
    public int getItemViewType(int position) {
        return R.layout.layout_moment_sticker_item;
    }

    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        MomentViewHolder momentViewHolder = (MomentViewHolder) viewHolder;
        MomentSticker sticker = this.items.get(position);
        // Binding only sets the icon; click handling is attached once per holder in its
        // constructor.
        ImageLoader.load(sticker.url).into(momentViewHolder.iconView);
    }

    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int block) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(block, parent, false);
        return new MomentViewHolder(itemView);
    }

    public interface MomentClickListener {
    }

    public class MomentViewHolder extends RecyclerView.ViewHolder {
        public ImageView iconView;

        public MomentViewHolder(View view) {
            super(view);
            this.iconView = (ImageView) view.findViewById(R.id.sticker_iv);
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                @Instrumented
                public void onClick(View view) {
                    VdsAgent.onClick(this, view);
                    // Taps are ignored while no listener is set; a set listener is cast to
                    // StickerPanelCallback, so any other implementation fails with a
                    // ClassCastException.
                    MomentClickListener listener = getOuter().listener;
                    if (listener != null) {
                        View tappedView = itemView;
                        int adapterPosition = getAdapterPosition();
                        StickerPanelCallback panelCallback = (StickerPanelCallback) listener;
                        MomentSticker data = panelCallback.panel.adapter.items.get(adapterPosition);
                        if (data != null) {
                            int[] location = new int[2];
                            // The tapped item's top-left corner in screen coordinates, filled as
                            // [x, y], goes with the sticker to the paste runnable.
                            tappedView.getLocationOnScreen(location);
                            TaskDispatcher.execute(2, new StickerPasteRunnable(panelCallback, data, location, tappedView, adapterPosition));
                        }
                    }
                }
            });
        }

        final MomentStickerAdapter getOuter() {
            return MomentStickerAdapter.this;
        }
    }
}
