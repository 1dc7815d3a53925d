package app.statistics.store;

/**
 * An index: whether it is UNIQUE, plus its columns in order.
 */
public final class TableDefinition {
   public final boolean unique;
   public final ColumnDefinition[] columns;

   public TableDefinition(boolean unique, ColumnDefinition... properties) {
      this.unique = unique;
      this.columns = properties;
   }
}
