// Stand-in for the maker's camera engine (com.momo.mcamera.filtermanager): one step of a preset filter.
package com.momo.mcamera.filtermanager;

public class MMProcessUnit {
    public String texturePath1;
    public boolean decoration;

    public String getTexturePath1() {
        return texturePath1;
    }

    public boolean isDecoration() {
        return decoration;
    }
}
