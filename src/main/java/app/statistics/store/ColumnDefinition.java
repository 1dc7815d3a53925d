/*
 * Turns a Java type and a few flags into the SQL text that declares one column, keeping the
 * column's name, its key flag and that text as public final fields. The text is built once, in the
 * constructor, and never changes afterward. Integer primitives and boolean become INTEGER, float
 * and double become REAL, byte arrays become BLOB, and everything else becomes TEXT.
 */
package app.statistics.store;

import kotlin.jvm.internal.Intrinsics;

public final class ColumnDefinition {
   public final Class<?> type;
   public final String columnName;
   public final boolean primaryKey;
   public final String definition;

   public ColumnDefinition(Class type, String columnName, boolean primaryKey, boolean notNull, boolean autoIncrement, int mask) {
      // bits of the mask select the default values of the optional arguments
      if ((mask & 4) != 0) {
         primaryKey = false;
      }
      // Bit 8 makes NOT NULL appear whatever notNull says, and bit 16 removes AUTOINCREMENT
      // whatever autoIncrement says.
      boolean isNotNull = (mask & 8) != 0 ? true : notNull;
      boolean isAutoIncrement = (mask & 16) != 0 ? false : autoIncrement;
      this.type = type;
      this.columnName = columnName;
      this.primaryKey = primaryKey;
      String sqlType;
      // The checks compare against the primitive classes only, so boxed types such as Long.class
      // fall through to TEXT, like String does.
      if (Intrinsics.areEqual(type, Integer.TYPE)) {
         sqlType = "INTEGER";
      } else if (Intrinsics.areEqual(type, Long.TYPE)) {
         sqlType = "INTEGER";
      } else if (Intrinsics.areEqual(type, Short.TYPE)) {
         sqlType = "INTEGER";
      } else if (Intrinsics.areEqual(type, Byte.TYPE)) {
         sqlType = "INTEGER";
      } else if (Intrinsics.areEqual(type, Double.TYPE)) {
         sqlType = "REAL";
      } else if (Intrinsics.areEqual(type, Float.TYPE)) {
         sqlType = "REAL";
      } else if (Intrinsics.areEqual(type, Boolean.TYPE)) {
         sqlType = "INTEGER";
      } else if (Intrinsics.areEqual(type, byte[].class)) {
         sqlType = "BLOB";
      } else {
         sqlType = "TEXT";
      }

      String notNullPart;
      if (isNotNull) {
         notNullPart = " NOT NULL";
      } else {
         notNullPart = "";
      }

      String primaryKeyPart;
      if (primaryKey) {
         primaryKeyPart = " PRIMARY KEY";
      } else {
         primaryKeyPart = "";
      }

      String autoIncrementPart;
      if (isAutoIncrement) {
         autoIncrementPart = " AUTOINCREMENT";
      } else {
         autoIncrementPart = "";
      }

      // The parts always come in the order type, NOT NULL, PRIMARY KEY, AUTOINCREMENT. For
      // example, long.class with primaryKey true, autoIncrement true and mask 8 gives "INTEGER NOT
      // NULL PRIMARY KEY AUTOINCREMENT".
      this.definition = new StringBuilder().append(sqlType).append(notNullPart).append(primaryKeyPart).append(autoIncrementPart).toString();
   }
}
