/*
 * Takes a single float; AdjustableFilterGroup pushes its strength value through it.
 */
package e.a.c.a.filter;

public interface FloatSetter {
    void setValue(float f);
}
