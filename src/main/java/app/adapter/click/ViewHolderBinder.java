/*
 * Base for binders that each target one view holder class, can pick a view out of a holder, and
 * bind that view using the adapter.
 */
package app.adapter.click;

import android.view.View;

import cement.ItemAdapter;
import cement.ModelViewHolder;

import kotlin.jvm.internal.Intrinsics;

public abstract class ViewHolderBinder<VH extends ModelViewHolder> {

    public final Class<VH> viewHolderClass;

    public ViewHolderBinder(Class<VH> clazz) {
        Intrinsics.checkNotNullParameter(clazz, "clazz");
        this.viewHolderClass = clazz;
    }

    /**
     * The default returns null, meaning no view; subclasses override this to choose one.
     */
    public View resolveView(VH viewHolder) {
        Intrinsics.checkNotNullParameter(viewHolder, "viewHolder");
        return (View) null;
    }

    public abstract void bind(View view, VH viewHolder, ItemAdapter cementAdapter);

}
