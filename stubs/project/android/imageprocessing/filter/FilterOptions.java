// Stand-in for the maker's GPU image pipeline (project.android.imageprocessing, minified a0.a.a.k.a): the options a
// filter is given, of which the callers read the resource folder.
package project.android.imageprocessing.filter;

public class FilterOptions {
    public String path;
}
