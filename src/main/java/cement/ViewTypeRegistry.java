/*
 * Maps a view type, derived by scrambling each model's type, to that model's type and view holder
 * factory; registering many models just registers each in turn.
 */
package cement;

import android.util.SparseArray;

import kotlin.Pair;

import java.util.Collection;
import java.util.Iterator;

import kotlin.jvm.internal.Intrinsics;

public final class ViewTypeRegistry {

    public final SparseArray<Pair<Integer, ViewHolderFactory<?>>> factories
            = new SparseArray();

    public final void registerModel(ModelItem<?> modelItem) {
        Intrinsics.checkNotNullParameter(modelItem, "model");
        // xorshift scramble of the model type gives the view type
        int type = modelItem.getType();
        // For type 1: 1 ^ 8192 = 8193, the right shift adds nothing, then 8193 ^ 262176 = 270369.
        int shifted = type ^ type << 13;
        int shifted2 = shifted ^ shifted >>> 17;
        int hash = shifted2 ^ shifted2 << 5;
        // A result of -1 is refused with an exception.
        if (hash == -1) {
            throw new RuntimeException("illegal viewType=" + hash);
        }
        // Only the first model for a given hash is stored; later models with the same hash are
        // ignored.
        if (factories.get(hash) == null) {
            SparseArray sparseArray = factories;
            Integer viewType = modelItem.getType();
            ViewHolderFactory factory = modelItem.getViewHolderCreator();
            sparseArray.put(hash, new Pair<>(viewType, factory));
        }
    }


    public final void registerModels(Collection<? extends ModelItem<?>> collection) {
        Intrinsics.checkNotNullParameter(collection, "models");
        Iterator<? extends ModelItem<?>> it = collection.iterator();
        while (it.hasNext()) {
            registerModel(it.next());
        }
    }

}
