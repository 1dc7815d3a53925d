package app.statistics.store;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

/**
 * Gives prefix.name without quoting. For prefix t and column ts the result is t.ts.
 */
public final class QualifiedColumnFormatter extends Lambda implements Function1 {
    public final String prefix;

    public final Object invoke(Object o) {
        ColumnDefinition column = (ColumnDefinition) o;
        Intrinsics.checkNotNullParameter(column, "it");
        StringBuilder sb = new StringBuilder();
        sb.append(this.prefix);
        sb.append('.');
        sb.append(column.name);
        return sb.toString();
    }

    public QualifiedColumnFormatter(ColumnDefinition[] columns, String prefix, String otherPrefix) {
        super(1);
        this.prefix = prefix;
    }
}
