/*
 * ModelItem whose int type selects a bind hook: 0 calls bindDefault, 1 calls bindCompact, 2 calls
 * bindExtended, and any other value binds nothing. hasSameId is always true and hasSameType
 * compares type, so diffing treats same-class items as one item whose contents change only when
 * type differs.
 */
package cement;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;

public abstract class TypedModelItem<VH extends ModelViewHolder> extends ModelItem<VH> {

    public int type;

    public TypedModelItem() {
        // Mask 3 has bit 0 set, so the type becomes 1, not the 0 passed.
        this(0, null, 3);
    }

    // defaultsMask 第 0 位被置上时使用默认 type 1
    public TypedModelItem(int type, Function0 callback, int defaultsMask) {
        super();
        // For example, mask 2 leaves bit 0 clear and keeps the given type.
        int resolvedType = (defaultsMask & 1) != 0 ? 1 : type;
        this.type = resolvedType;
    }


    @Override
    public boolean hasSameType(ModelItem<?> item) {
        Intrinsics.checkNotNullParameter(item, "item");
        TypedModelItem<?> modelComponent = item instanceof TypedModelItem ? (TypedModelItem<?>) item : null;
        // A non-typed item counts as type -1, so it matches only an item whose type is -1.
        int type = modelComponent == null ? -1 : modelComponent.type;
        return this.type == type;
    }


    @Override
    public boolean hasSameId(ModelItem<?> item) {
        Intrinsics.checkNotNullParameter(item, "item");
        return true;
    }


    /**
     * 根据 type 分发到对应的绑定方法
     */
    @Override
    public void bind(ModelViewHolder holder) {
        Intrinsics.checkNotNullParameter(holder, "holder");
        int type = this.type;
        if (type == 0) {
            bindDefault((VH) holder);
        } else {
            if (type != 1) {
                if (type != 2) {
                    return;
                }
                bindExtended((VH) holder);
                return;
            }
            bindCompact((VH) holder);
        }
    }

    public abstract void bindDefault(VH holder);

    public abstract void bindExtended(VH holder);

    public abstract void bindCompact(VH holder);


}
