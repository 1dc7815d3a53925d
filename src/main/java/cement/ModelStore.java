package cement;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * The models an ItemAdapter keeps apart from its data (the headers, the footers), by model id in
 * the order they were put.
 */
public final class ModelStore {
    public final Map<Long, ModelItem<?>> modelMap = new LinkedHashMap<>();
    public final Set<Long> ids = new LinkedHashSet<>();

    public synchronized boolean hasId(long id) {
        return ids.contains(id);
    }

    public synchronized int size() {
        return ids.size();
    }

    public synchronized void put(long id, ModelItem<?> model) {
        ids.add(id);
        modelMap.put(id, model);
    }

    /** A copy, so the caller may remove models while it walks it. */
    public synchronized List<ModelItem<?>> modelList() {
        return new ArrayList<>(modelMap.values());
    }

    public synchronized ModelItem<?> lastModel() {
        ModelItem<?> last = null;
        for (ModelItem<?> model : modelMap.values()) {
            last = model;
        }
        return last;
    }
}
