/*
 * Drives a RecyclerView from the ModelItem list a subclass returns from getModels. Positions map
 * to stable item ids taken from each model's id, and to view types hashed from the model's type.
 * onCreateViewHolder resolves those hashed types through viewTypeRegistry to a layout and a
 * ViewHolderFactory. Binding links a holder to its model and caches it by item id until recycling
 * undoes both. Every item spans one grid column through a lookup created during construction.
 */
package cement;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.util.CoroutineUtils;
import app.util.MiscUtils;

import com.talvetra.android.mm.cement2.ViewHolderState;

import kotlin.Lazy;
import kotlin.Pair;
import kotlin.collections.CollectionsKt;
import kotlin.collections.EmptyList;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.text.StringsKt;

import java.util.Iterator;
import java.util.List;
import java.util.Objects;

public abstract class ModelAdapter extends RecyclerView.Adapter {
    /**
     * Set to true on attach; nothing in this class resets it.
     */
    public boolean isAttached;

    /**
     * Maps each view type to a pair of layout resource id and ViewHolderFactory; an unknown type
     * makes onCreateViewHolder throw.
     */
    public final ViewTypeRegistry viewTypeRegistry;

    /**
     * Holders currently bound, keyed by item id: added after each bind and removed in
     * onViewRecycled.
     */
    public final androidx.collection.LongSparseArray<ModelViewHolder> viewHolderCache;

    public ViewHolderState holderState;

    public int spanCount;

    public final Lazy spanSizeLookup$delegate;

    public ModelAdapter() {
        viewTypeRegistry = new ViewTypeRegistry();
        viewHolderCache = new androidx.collection.LongSparseArray<>(10);
        holderState = new ViewHolderState(0, 1);
        spanCount = 1;
        spanSizeLookup$delegate = CoroutineUtils.lazy(new LookupFactory());

        // Stable ids let RecyclerView track rows by getItemId. Calling getValue here forces the
        // lazy lookup to be built during construction so span-index caching can be switched on.
        setHasStableIds(true);
        ((GridLayoutManager.SpanSizeLookup) spanSizeLookup$delegate.getValue()).setSpanIndexCacheEnabled(true);
    }

    /**
     * 子类实现
     */
    public abstract List<ModelItem<?>> getModels();

    /**
     * Out-of-range positions return null instead of throwing.
     */
    public final ModelItem<?> getModel(int position) {
        return CollectionsKt.getOrNull(getModels(), position);
    }

    /**
     * A position past the end of the list leaves the holder untouched. With payloads enabled, the
     * scan stops at the first PayloadMarker. The model is bound before holder.model and the cache
     * are updated.
     */
    public void onBindViewHolder(ModelViewHolder holder, int position, List<? extends Object> payloads) {
        Intrinsics.checkParameterIsNotNull(holder, "holder");
        Intrinsics.checkParameterIsNotNull(payloads, "payloads");
        ModelItem item = CollectionsKt.getOrNull(getModels(), position);
        if (item != null) {
            if (viewHolderCache.get(holder.getItemId()) != null) {
                Objects.requireNonNull(holderState);
            }
            if (isPayloadEnabled()) {
                Intrinsics.checkParameterIsNotNull(payloads, "payloads");
                Iterator<? extends Object> it = payloads.iterator();
                while (it.hasNext()) {
                    Object payload = it.next();
                    if (payload instanceof PayloadMarker) {
                        Objects.requireNonNull((PayloadMarker) payload);
                        break;
                    }
                }
            }
            item.bind(holder);
            holder.model = item;
            Objects.requireNonNull(holderState);
            viewHolderCache.put(holder.getItemId(), holder);
        }
    }

    @Override
    public ModelViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Intrinsics.checkParameterIsNotNull(parent, "parent");
        ViewTypeRegistry registry = this.viewTypeRegistry;
        Objects.requireNonNull(registry);
        Intrinsics.checkParameterIsNotNull(parent, "parent");
        Pair<Integer, ViewHolderFactory<?>> pair = registry.factories.get(viewType);
        if (pair != null) {
            try {
                return (ModelViewHolder) pair.getSecond().createViewHolder(LayoutInflater.from(parent.getContext()).inflate(((Number) pair.getFirst()).intValue(), parent, false));
            } catch (Exception e) {
                StringBuilder builder = MiscUtils.newBuilderOf("cannot inflate view=");
                Context context = parent.getContext();
                Intrinsics.checkExpressionValueIsNotNull(context, "parent.context");
                throw new RuntimeException(StringsKt.trimIndent(builder.append(context.getResources().getResourceName(((Number) pair.getFirst()).intValue())).append("\n                reason:").append(e.getMessage()).toString()), e);
            }
        } else {
            throw new RuntimeException(MiscUtils.concatStringInt("cannot find viewHolderCreator for viewType=", viewType));
        }
    }

    @Override
    public int getItemCount() {
        return getModels().size();
    }

    @Override
    public long getItemId(int position) {
        ModelItem<?> model = CollectionsKt.getOrNull(getModels(), position);
        if (model != null) {
            return model.id;
        }
        return -1;
    }

    @Override
    public int getItemViewType(int position) {
        ModelItem<?> model = CollectionsKt.getOrNull(getModels(), position);
        if (model != null) {
            // xorshift 打散 type 作为 viewType
            int type = model.getType();
            // For example, type 1 gives 8193 here, stays 8193 after the 17-bit shift, and ends as
            // 270369. Registry keys must be these hashed values for onCreateViewHolder to find
            // them.
            int hash = type ^ type << 13;
            hash = hash ^ hash >>> 17;
            return hash ^ hash << 5;
        }
        return -1;
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        Intrinsics.checkParameterIsNotNull(recyclerView, "recyclerView");
        super.onAttachedToRecyclerView(recyclerView);
        this.isAttached = true;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        ModelViewHolder holder = (ModelViewHolder) viewHolder;
        Intrinsics.checkParameterIsNotNull(holder, "holder");
        onBindViewHolder(holder, position, (List) (EmptyList.INSTANCE));
    }

    @Override
    public void onViewAttachedToWindow(RecyclerView.ViewHolder viewHolder) {
        ModelViewHolder holder = (ModelViewHolder) viewHolder;
        Intrinsics.checkParameterIsNotNull(holder, "holder");
        if (holder.model != null) {
            Intrinsics.checkParameterIsNotNull(holder, "holder");
        }
    }

    @Override
    public void onViewDetachedFromWindow(RecyclerView.ViewHolder viewHolder) {
        ModelViewHolder holder = (ModelViewHolder) viewHolder;
        Intrinsics.checkParameterIsNotNull(holder, "holder");
        ModelItem model = holder.model;
        if (model != null) {
            Intrinsics.checkParameterIsNotNull(holder, "holder");
            Intrinsics.checkParameterIsNotNull(holder, "holder");
            synchronized (model) {
            }
        }
    }

    @Override
    public void onViewRecycled(RecyclerView.ViewHolder viewHolder) {
        ModelViewHolder holder = (ModelViewHolder) viewHolder;
        Intrinsics.checkParameterIsNotNull(holder, "holder");
        ViewHolderState state = this.holderState;
        long itemId = holder.getItemId();
        Objects.requireNonNull(state);
        this.viewHolderCache.remove(itemId);
        if (holder.model != null) {
            Intrinsics.checkParameterIsNotNull(holder, "holder");
            Intrinsics.checkParameterIsNotNull(holder, "holder");
        }
        holder.model = null;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position, List payloads) {
        onBindViewHolder((ModelViewHolder) viewHolder, position, payloads);
    }

    /**
     * Subclasses return true to have onBindViewHolder scan payloads for a PayloadMarker; the base
     * class returns false.
     */
    public boolean isPayloadEnabled() {
        return false;
    }

    /**
     * Function0 behind the lazy span lookup; it builds a ModelSpanSizeLookup tied to the enclosing
     * adapter.
     */
    private final class LookupFactory extends Lambda implements Function0 {
        LookupFactory() {
            super(0);
        }

        @Override
        public Object invoke() {
            return new ModelSpanSizeLookup(ModelAdapter.this);
        }
    }
}
