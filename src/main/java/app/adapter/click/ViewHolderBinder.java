package app.adapter.click;

import android.view.View;

import cement.ItemAdapter;
import cement.ModelViewHolder;

import u.r.c.j_2;

public abstract class ViewHolderBinder<VH extends ModelViewHolder> {

    /**
     * Holder class given at construction; never reassigned.
     */
    public final Class<VH> viewHolderClass;

    public ViewHolderBinder(Class<VH> clazz) {
        j_2.f(clazz, "clazz");
        this.viewHolderClass = clazz;
    }

    /**
     * Always returns null here; subclasses override to supply a view.
     */
    public View getView(VH viewHolder) {
        j_2.f(viewHolder, "viewHolder");
        return (View) null;
    }

    public abstract void bind(View view, VH viewHolder, ItemAdapter cementAdapter);

}
