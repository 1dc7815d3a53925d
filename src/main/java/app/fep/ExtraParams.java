/*
 * Holds custom request parameters in a map that is created on first use; putParams copies each
 * given entry into it and overwrites values for keys already present.
 */
package app.fep;

import java.util.HashMap;
import java.util.Map;

/**
 * 请求配置类
 */
public class ExtraParams {
    /** 自定义 params */
    public HashMap<String, String> params;

    public final void putParams(Map<String, String> params) {
        // An empty argument leaves the map as it was, possibly still null, and a null argument
        // throws here.
        if (!params.isEmpty()) {
            for (Map.Entry<String, String> entry : params.entrySet()) {
                if (this.params == null) {
                    this.params = new HashMap<String, String>();
                }
                if (this.params != null) {
                    this.params.put(entry.getKey(), entry.getValue());
                }
            }
        }
    }
}
