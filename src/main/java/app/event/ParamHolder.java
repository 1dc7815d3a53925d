package app.event;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Holds string parameters in insertion order, as LinkedHashMap keeps it.
 */
public final class ParamHolder {
    public final Map<String, String> params = new LinkedHashMap<>();

}
