// Stand-in for the maker's GPU image pipeline (project.android.imageprocessing, minified a0.a.a.g.c): the group
// filter the preset filter groups build on; works as GroupFilter.
package project.android.imageprocessing.filter;

public class FilterGroup extends GroupFilter {
}
