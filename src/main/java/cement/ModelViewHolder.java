/*
 * RecyclerView holder whose model field ModelAdapter sets on bind and clears on recycle.
 */
package cement;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import kotlin.jvm.internal.Intrinsics;

public class ModelViewHolder extends RecyclerView.ViewHolder {

    public ModelItem<?> model;

    public ModelViewHolder(View itemView) {
        super(itemView);
        Intrinsics.checkNotNullParameter(itemView, "itemView");
    }

}
