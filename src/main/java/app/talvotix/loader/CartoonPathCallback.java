/*
 * Callback through which path values, either singly or as a list, are handed on or reset.
 */
package app.talvotix.loader;

import java.util.List;

public interface CartoonPathCallback {

    void resetPath(String path);

    void setPaths(List<String> paths);

    void setPath(String path);
}
