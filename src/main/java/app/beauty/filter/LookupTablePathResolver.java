/*
 * Builds the absolute path of one of two lookup-table images in the installed resource directory,
 * without checking that the file exists.
 */
package app.beauty.filter;

import android.text.TextUtils;

import app.resource.lookup.ResourceInstaller;
import e.a.c.a.filter.AdjustableFilterGroup;

import java.io.File;
import java.util.ArrayList;

/**
 * 查找纹理的资源路径解析器
 */
public final class LookupTablePathResolver extends AdjustableFilterGroup {
    //从本地解析查找表
    public final String getLookupTablePath(String suffix) {
        File dir = ResourceInstaller.getResourceDir();
        ArrayList<String> targetFiles = new ArrayList<>();
        targetFiles.add(dir.getAbsolutePath() + File.separator + "blend_lookup_table.png");
        targetFiles.add(dir.getAbsolutePath() + File.separator + "blend_lookup_table_l.png");
        if (targetFiles.isEmpty()) return "";
        // Only the exact, case-sensitive suffix "Light" picks the second file; null or any other
        // value gives the first.
        return targetFiles.get(TextUtils.equals(suffix, "Light") ? 1 : 0);
    }
}
