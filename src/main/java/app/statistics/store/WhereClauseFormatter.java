/*
 * Formats a ColumnDefinition as name=? for a parameterized WHERE clause; for example, column id
 * gives id=?, and the value is bound as a separate argument.
 */
package app.statistics.store;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class WhereClauseFormatter extends Lambda<CharSequence> implements Function1<ColumnDefinition, CharSequence> {
    public static final WhereClauseFormatter INSTANCE = new WhereClauseFormatter();

    public WhereClauseFormatter() {
        super(1);
    }

    public final CharSequence invoke(ColumnDefinition column) {
        Intrinsics.checkNotNullParameter(column, "it");
        StringBuilder sb = new StringBuilder();
        sb.append(column.columnName);
        sb.append("=?");
        return sb.toString();
    }
}
