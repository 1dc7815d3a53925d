package cement;

import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * A model adapter over one shown list: the headers (headerStore), the state model while there is
 * no data, the data models (allModels), the load-more model while load-more is on, and the
 * footers (modelStore). Item clicks go to itemClickListener.
 */
public abstract class ItemAdapter extends ModelAdapter {
    public final List<ModelItem<?>> items = new ArrayList<>();
    public final List<ModelItem<?>> allModels = new ArrayList<>();
    public final ModelStore headerStore = new ModelStore();
    public final ModelStore modelStore = new ModelStore();
    public ModelItem<?> loadMoreModel;
    public ModelItem<?> stateModel;
    public ItemClickListener itemClickListener;
    private boolean loadMoreEnabled;

    public abstract static class ItemClickListener {
        public abstract void onClick(View itemView, ModelViewHolder viewHolder, int position, ModelItem<?> model);
    }

    public abstract Collection wrapList(Collection collection);

    public abstract Collection expandModel(Object obj);

    @Override
    public List<ModelItem<?>> getModels() {
        return items;
    }

    public ModelItem<?> getItem(int position) {
        return getModel(position);
    }

    public void setOnItemClickListener(ItemClickListener listener) {
        itemClickListener = listener;
    }

    public boolean isLoadMoreEnabled() {
        return loadMoreEnabled;
    }

    @Override
    public int getItemViewType(int position) {
        // Models may be put into items directly, so each one is registered when it is shown.
        ModelItem<?> model = getModel(position);
        if (model != null) {
            viewTypeRegistry.registerModel(model);
        }
        return super.getItemViewType(position);
    }

    @Override
    public ModelViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        ModelViewHolder holder = super.onCreateViewHolder(parent, viewType);
        ClickableViewResolver resolver = new ClickableViewResolver(this, ModelViewHolder.class);
        View view = resolver.resolveView(holder);
        if (view != null) {
            resolver.bind(view, holder, this);
        }
        return holder;
    }

    public void addModel(int index, ModelItem<?> model) {
        items.add(index, model);
        notifyItemInserted(index);
    }

    public void removeModel(ModelItem<?> model) {
        allModels.remove(model);
        int index = items.indexOf(model);
        if (index >= 0) {
            items.remove(index);
            notifyItemRemoved(index);
        }
    }

    /** Where data goes: before the load-more model and the footers. */
    private int tailIndex() {
        for (int i = 0; i < items.size(); i++) {
            ModelItem<?> model = items.get(i);
            if (model == loadMoreModel || modelStore.hasId(model.id)) {
                return i;
            }
        }
        return items.size();
    }

    public void appendModels(Collection<? extends ModelItem<?>> models) {
        int index = tailIndex();
        items.addAll(index, models);
        notifyItemRangeInserted(index, models.size());
    }

    public void setModels(Collection<? extends ModelItem<?>> models) {
        items.removeAll(allModels);
        allModels.clear();
        allModels.addAll(models);
        items.addAll(tailIndex(), models);
        notifyDataChanged();
    }

    public void clearModels() {
        items.removeAll(allModels);
        allModels.clear();
        notifyDataSetChanged();
    }

    public void updateLoadMore(boolean enabled) {
        loadMoreEnabled = enabled;
        if (loadMoreModel == null) {
            return;
        }
        items.remove(loadMoreModel);
        if (enabled) {
            items.add(tailIndex(), loadMoreModel);
        }
        notifyDataSetChanged();
    }

    /** Shows the state model right after the headers while there is no data, then redraws. */
    public void notifyDataChanged() {
        if (stateModel != null) {
            items.remove(stateModel);
            if (allModels.isEmpty()) {
                items.add(Math.min(headerStore.size(), items.size()), stateModel);
            }
        }
        notifyDataSetChanged();
    }
}
