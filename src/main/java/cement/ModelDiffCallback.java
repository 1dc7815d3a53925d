package cement;

import java.util.List;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Reflection;

/**
 * adapter.models is the old list and newModels is the new one. c returns the new size and d
 * returns the old size.
 */
public final class ModelDiffCallback extends k.v.a.k_2.b {
    public final ItemAdapter adapter;

    public final List newModels;

    public ModelDiffCallback(ItemAdapter adapter, List newModels) {
        this.adapter = adapter;
        this.newModels = newModels;
    }

    @Override
    public int c() {
        return newModels.size();
    }

    @Override
    public int d() {
        return adapter.models.size();
    }

    // 同一个类且 hasSameType 成立
    @Override
    public boolean a(int oldPosition, int newPosition) {
        // A position outside either list compares as false.
        ModelItem oldItem = (ModelItem) CollectionsKt.getOrNull((List) adapter.models, oldPosition);
        ModelItem newItem = (ModelItem) CollectionsKt.getOrNull(newModels, newPosition);
        return (oldItem != null && newItem != null) && Intrinsics.areEqual(Reflection.getOrCreateKotlinClass(oldItem.getClass()), Reflection.getOrCreateKotlinClass(newItem.getClass())) && oldItem.hasSameType(newItem);
    }

    // 同一个类且 hasSameId 成立
    @Override
    public boolean b(int oldPosition, int newPosition) {
        ModelItem oldItem = (ModelItem) CollectionsKt.getOrNull((List) adapter.models, oldPosition);
        ModelItem newItem = (ModelItem) CollectionsKt.getOrNull(newModels, newPosition);
        // Classes must match exactly, so subclasses never match. TypedModelItem.hasSameId is
        // always true, so for those items this reduces to a class check.
        return (oldItem != null && newItem != null) && Intrinsics.areEqual(Reflection.getOrCreateKotlinClass(oldItem.getClass()), Reflection.getOrCreateKotlinClass(newItem.getClass())) && oldItem.hasSameId(newItem);
    }
}
