/*
 * Holds a ratio plus optional start and end values, which stay null until assigned.
 */
package app.startup.dialog;

public class StatsEntry {
    public Integer startValue = null;
    public Integer endValue = null;
    public double ratio;

    public StatsEntry(double ratio) {
        this.ratio = ratio;
    }
}
