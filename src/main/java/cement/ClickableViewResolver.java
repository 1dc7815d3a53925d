/*
 * Lets AbstractClickBinder attach clicks to ModelViewHolder instances by giving it each holder's
 * root view, but only when that view is clickable.
 */
package cement;

import android.view.View;

import app.adapter.click.AbstractClickBinder;

import kotlin.jvm.internal.Intrinsics;

public final class ClickableViewResolver extends AbstractClickBinder<ModelViewHolder> {
    public final ItemAdapter adapter;

    public ClickableViewResolver(ItemAdapter adapter, Class viewHolderClass) {
        super(viewHolderClass);
        this.adapter = adapter;
    }

    @Override
    public View resolveView(ModelViewHolder viewHolder) {
        Intrinsics.checkParameterIsNotNull(viewHolder, "viewHolder");
        View itemView = viewHolder.itemView;
        Intrinsics.checkExpressionValueIsNotNull(itemView, "viewHolder.itemView");
        if (itemView.isClickable()) {
            itemView = viewHolder.itemView;
        } else {
            itemView = null;
        }
        return itemView;
    }
}
