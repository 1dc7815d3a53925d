package cement;

import e.z.d.r7.l1;

import java.util.Collection;

import kotlin.jvm.internal.Intrinsics;

public final class ExpandingModelAdapter extends ModelAdapter {
    @Override
    public Collection wrapList(Collection collection) {
        Intrinsics.checkNotNullParameter(collection, "dataList");
        // The list is passed through unchanged.
        return collection;
    }

    @Override
    public Collection expandModel(Object obj) {
        // Throws ClassCastException unless the item is a ModelItem.
        ModelItem<?> modelItem = (ModelItem) obj;
        Intrinsics.checkNotNullParameter(modelItem, "data");
        return l1.I0(modelItem);
    }
}
