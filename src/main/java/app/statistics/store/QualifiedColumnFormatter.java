/*
 * Formats a ColumnDefinition as prefix.columnName; for example, prefix t and column id give t.id.
 * Only prefix is kept from the constructor arguments, so the output depends on it and the column
 * name alone.
 */
package app.statistics.store;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class QualifiedColumnFormatter extends Lambda<CharSequence> implements Function1<ColumnDefinition, CharSequence> {
    public final String prefix;

    public final CharSequence invoke(ColumnDefinition column) {
        Intrinsics.checkNotNullParameter(column, "it");
        StringBuilder sb = new StringBuilder();
        sb.append(this.prefix);
        sb.append('.');
        sb.append(column.columnName);
        return sb.toString();
    }

    public QualifiedColumnFormatter(ColumnDefinition[] columns, String prefix, String otherPrefix) {
        super(1);
        this.prefix = prefix;
    }
}
