/*
 * Grid span lookup for ModelAdapter that gives every position a span of one, whether or not a
 * model exists there.
 */
package cement;

import androidx.recyclerview.widget.GridLayoutManager;

import kotlin.collections.CollectionsKt;

public final class ModelSpanSizeLookup extends GridLayoutManager.SpanSizeLookup {
    /**
     * The adapter whose models are looked up.
     */
    public final ModelAdapter lookupFactory;

    public ModelSpanSizeLookup(ModelAdapter adapter) {
        lookupFactory = adapter;
    }

    @Override
    public int getSpanSize(int position) {
        ModelItem<?> model = CollectionsKt.getOrNull(lookupFactory.getModels(), position);
        if (model != null) {
            lookupFactory.getItemCount();
        }
        // 每个 item 都只占一格
        return 1;
    }
}
