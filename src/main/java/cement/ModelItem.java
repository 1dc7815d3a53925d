/*
 * Base for list entries. Each instance takes a fresh negative id from a static counter, and
 * subclasses supply a type and a ViewHolderFactory. By default, type comparison always passes,
 * identity compares ids, and bind does nothing.
 */
package cement;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public abstract class ModelItem<VH extends ModelViewHolder> {

    /**
     * Each construction takes the current value, then decrements: -2, -3, -4 and so on. -1 is
     * never issued.
     */
    public static long nextId = -2;

    public static final Companion Companion = new Companion(null);

    public long id;

    public ModelItem() {
        long current = nextId;
        nextId = current - 1;
        this.id = current;
    }


    public abstract int getType();

    public abstract ViewHolderFactory getViewHolderCreator();

    public boolean hasSameType(ModelItem<?> item) {
        Intrinsics.checkNotNullParameter(item, "item");
        return true;
    }

    public boolean hasSameId(ModelItem<?> item) {
        Intrinsics.checkNotNullParameter(item, "item");
        return this.id == item.id;
    }

    public void bind(ModelViewHolder holder) {
        Intrinsics.checkNotNullParameter(holder, "holder");

    }



    public static final class Companion {
        public Companion(DefaultConstructorMarker defaultConstructorMarker) {
        }
    }
}
