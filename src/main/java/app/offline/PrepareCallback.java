/*
 * Receives the names of the packages that a preparation run made ready.
 */
package app.offline;

import java.util.List;

public interface PrepareCallback {
    void onPackagesReady(List<String> list);
}
