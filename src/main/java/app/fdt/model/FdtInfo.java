/*
 * A mutable holder of three public strings: key, label and value.
 */
package app.fdt.model;

public final class FdtInfo {
    public String key;
    public String label;
    public String value;
}
