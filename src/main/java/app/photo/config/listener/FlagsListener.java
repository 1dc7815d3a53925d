package app.photo.config.listener;

import java.util.Map;

/**
 * Answer to a model-resource request: for each requested flag, whether its resource is ready.
 */
public interface FlagsListener {
    void checkFlags(Map<Integer, Boolean> flags);
}
