// Stand-in for the maker's camera engine (com.momo.mcamera.mask.cartoon): keeps the cartoon-face resource folder.
package com.momo.mcamera.mask.cartoon;

public class CartoonProcess {
    public static volatile String resourcePath;

    public static void resetPath(String path) {
        resourcePath = path;
    }
}
