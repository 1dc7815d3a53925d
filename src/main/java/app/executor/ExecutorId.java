/*
 * Immutable holder for a single int executor identifier.
 */
package app.executor;

public final class ExecutorId {
    public final int value;

    public ExecutorId(int value) {
        this.value = value;
    }
}
