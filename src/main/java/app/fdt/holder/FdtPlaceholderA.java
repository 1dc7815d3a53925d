/*
 * An empty final class that declares no fields or methods.
 */
package app.fdt.holder;

public final class FdtPlaceholderA {
}
