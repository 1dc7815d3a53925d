/*
 * Holds the binders attached to one item adapter plus an enabled flag; the binder list starts
 * empty and the flag starts false until callers change them.
 */
package app.adapter.click;

import cement.ItemAdapter;
import cement.ModelViewHolder;

import java.util.ArrayList;
import java.util.List;

import kotlin.jvm.internal.Intrinsics;

public final class BinderRegistry {

    public final List<ViewHolderBinder<? super ModelViewHolder>> binders;

    public final ItemAdapter cementAdapter;

    public boolean enabled;

    public BinderRegistry(ItemAdapter cementAdapter) {
        Intrinsics.checkNotNullParameter(cementAdapter, "cementAdapter");
        this.cementAdapter = cementAdapter;
        this.binders = new ArrayList();
    }

}
