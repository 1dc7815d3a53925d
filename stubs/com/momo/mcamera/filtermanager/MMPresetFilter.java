// Stand-in for the maker's camera engine (com.momo.mcamera.filtermanager): a preset filter (its lookup and manifest
// files, its steps and its name).
package com.momo.mcamera.filtermanager;

import java.util.ArrayList;
import java.util.List;

public class MMPresetFilter {
    public String lookupUrl;
    public String manifestUrl;
    public List<MMProcessUnit> processUnits = new ArrayList<>();
    public String filterName;

    public String getFilterName() {
        return filterName;
    }

    public List<MMProcessUnit> getProcessUnits() {
        return processUnits;
    }
}
