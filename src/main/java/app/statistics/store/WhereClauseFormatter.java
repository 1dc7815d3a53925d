package app.statistics.store;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

/**
 * A column named ts gives ts=?. The name is left unquoted and the value goes in as a bind
 * argument.
 */
public final class WhereClauseFormatter extends Lambda implements Function1 {
    public static final WhereClauseFormatter INSTANCE = new WhereClauseFormatter();

    public WhereClauseFormatter() {
        super(1);
    }

    public final Object invoke(Object o) {
        ColumnDefinition column = (ColumnDefinition) o;
        Intrinsics.checkNotNullParameter(column, "it");
        StringBuilder sb = new StringBuilder();
        sb.append(column.name);
        sb.append("=?");
        return sb.toString();
    }
}
