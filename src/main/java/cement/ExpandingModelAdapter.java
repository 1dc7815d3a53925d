/*
 * Adapter that passes data lists through unchanged and expands each model into a list holding only
 * that model.
 */
package cement;

import java.util.Collection;
import java.util.Collections;

import kotlin.jvm.internal.Intrinsics;

public final class ExpandingModelAdapter extends ItemAdapter {
    @Override
    public Collection wrapList(Collection collection) {
        Intrinsics.checkNotNullParameter(collection, "dataList");
        return collection;
    }

    @Override
    public Collection expandModel(Object obj) {
        // An argument that is not a ModelItem fails this cast before the null check runs.
        ModelItem<?> modelItem = (ModelItem) obj;
        Intrinsics.checkNotNullParameter(modelItem, "data");
        return Collections.singletonList(modelItem);
    }
}
