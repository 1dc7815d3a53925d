/*
 * Turns a ColumnDefinition into SQL text in one of three shapes chosen by kind, which TableSchema
 * joins into CREATE TABLE and CREATE INDEX statements. The static block builds one shared instance
 * for each shape.
 */
package app.statistics.store;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class ColumnFormatter extends Lambda implements Function1 {
    public static final ColumnFormatter TYPED_COLUMN;
    public static final ColumnFormatter COLUMN_NAME;
    public static final ColumnFormatter ASC_COLUMN;

    public final int kind;

    public final Object invoke(Object arg) {
        ColumnDefinition column;
        String result;
        // For a column ts with definition INTEGER, kind 0 gives "ts" INTEGER, kind 1 gives ts, and
        // kind 2 gives "ts" ASC.
        switch(this.kind) {
            case 0:
                column = (ColumnDefinition)arg;
                Intrinsics.checkNotNullParameter(column, "it");
                result = "\"" + column.columnName + "\" " + column.definition;
                break;
            case 1:
                column = (ColumnDefinition)arg;
                Intrinsics.checkNotNullParameter(column, "it");
                result = column.columnName;
                break;
            case 2:
                column = (ColumnDefinition)arg;
                Intrinsics.checkNotNullParameter(column, "it");
                result = "\"" + column.columnName + "\" ASC";
                break;
            default:
                // Any kind other than 0, 1 or 2 ends here, and throw null raises a
                // NullPointerException.
                throw null;
        }

        return result;
    }

    public ColumnFormatter(int kind) {
        super(1);
        this.kind = kind;
    }

    static {
        TYPED_COLUMN = new ColumnFormatter(0);
        COLUMN_NAME = new ColumnFormatter(1);
        ASC_COLUMN = new ColumnFormatter(2);
    }
}
