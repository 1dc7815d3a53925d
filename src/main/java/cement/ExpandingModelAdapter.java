package cement;

import e.z.d.r7.l1;

import java.util.Collection;

import u.r.c.j_2;

public final class ExpandingModelAdapter extends ModelAdapter {
    @Override
    public Collection wrapList(Collection collection) {
        j_2.f(collection, "dataList");
        // The list is passed through unchanged.
        return collection;
    }

    @Override
    public Collection expandModel(Object obj) {
        // Throws ClassCastException unless the item is a ModelItem.
        ModelItem<?> modelItem = (ModelItem) obj;
        j_2.f(modelItem, "data");
        return l1.I0(modelItem);
    }
}
