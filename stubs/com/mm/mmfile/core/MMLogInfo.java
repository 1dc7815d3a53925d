// Stand-in for the maker's MMFile log-file SDK: the common header (its field names and JSON text) written
// at the top of each log file.
package com.mm.mmfile.core;

import java.util.List;

public class MMLogInfo {
    public final List<String> names;
    public final String info;

    public MMLogInfo(List<String> names, String info) {
        this.names = names;
        this.info = info;
    }
}
