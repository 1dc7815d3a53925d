package app.statistics.store;

/**
 * Whether ids auto-increment, plus the column definitions in order.
 */
public final class TableDefinition {
   public final boolean autoIncrement;
   public final ColumnDefinition[] columns;

   public TableDefinition(boolean autoIncrement, ColumnDefinition... properties) {
      this.autoIncrement = autoIncrement;
      this.columns = properties;
   }
}
