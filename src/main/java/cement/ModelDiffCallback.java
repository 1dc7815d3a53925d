/*
 * DiffUtil callback that compares the adapter's current models, as the old list, with newModels.
 * Two positions match only when both exist, hold the same runtime class, and pass hasSameId for
 * item identity or hasSameType for equal contents.
 */
package cement;

import androidx.recyclerview.widget.DiffUtil;

import java.util.List;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Reflection;

/**
 * The adapter's models are the old list and newModels is the new one.
 */
public final class ModelDiffCallback extends DiffUtil.Callback {
    public final ItemAdapter adapter;

    public final List newModels;

    public ModelDiffCallback(ItemAdapter adapter, List newModels) {
        this.adapter = adapter;
        this.newModels = newModels;
    }

    @Override
    public int getNewListSize() {
        return newModels.size();
    }

    /**
     * Read live from the adapter, so its model list must stay unchanged while DiffUtil computes.
     */
    @Override
    public int getOldListSize() {
        return adapter.getModels().size();
    }

    // 同一个类且 hasSameType 成立
    @Override
    public boolean areContentsTheSame(int oldPosition, int newPosition) {
        ModelItem oldItem = (ModelItem) CollectionsKt.getOrNull((List) adapter.getModels(), oldPosition);
        ModelItem newItem = (ModelItem) CollectionsKt.getOrNull(newModels, newPosition);
        // For TypedModelItem subclasses this compares their type field. For plain ModelItem,
        // hasSameType is always true, so same-class items always count as equal in content.
        return (oldItem != null && newItem != null) && Intrinsics.areEqual(Reflection.getOrCreateKotlinClass(oldItem.getClass()), Reflection.getOrCreateKotlinClass(newItem.getClass())) && oldItem.hasSameType(newItem);
    }

    // 同一个类且 hasSameId 成立
    @Override
    public boolean areItemsTheSame(int oldPosition, int newPosition) {
        ModelItem oldItem = (ModelItem) CollectionsKt.getOrNull((List) adapter.getModels(), oldPosition);
        ModelItem newItem = (ModelItem) CollectionsKt.getOrNull(newModels, newPosition);
        // TypedModelItem makes hasSameId always true, so any two instances of the same class count
        // as the same item.
        return (oldItem != null && newItem != null) && Intrinsics.areEqual(Reflection.getOrCreateKotlinClass(oldItem.getClass()), Reflection.getOrCreateKotlinClass(newItem.getClass())) && oldItem.hasSameId(newItem);
    }
}
