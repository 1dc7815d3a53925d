/*
 * Another empty final class, which likewise declares no fields or methods.
 */
package app.fdt.holder;

public final class FdtPlaceholderB {
}
