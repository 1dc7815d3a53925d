package app.recorder.ui.common.adapter;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * View holder of a row of an AdapterItem list; each ItemHolder subclass adds its own views.
 */
public class BaseFaceViewHolder extends RecyclerView.ViewHolder {
    public BaseFaceViewHolder(View itemView) {
        super(itemView);
    }
}
