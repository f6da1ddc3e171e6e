package com.facebook.ads.internal.database;

/**
 * This is a immutable object that represents a column in an SQLite table.
 */
public final class ColumnDef {

    /**
     * The index of this column in the table.
     */
    public final int columnIndex;

    /**
     * The name of the column.
     */
    public final String columnName;

    /**
     * The type of the column.
     */
    public final String columnType;

    /**
     * Constructor
     *
     * @param columnIndex The index of this column in the table.
     * @param columnName The name of the column
     * @param columnType The type of the column
     */
    public ColumnDef(int columnIndex, String columnName, String columnType) {
        // Values are stored as given with no checks, including null.
        this.columnIndex = columnIndex;
        this.columnName = columnName;
        this.columnType = columnType;
    }

    /**
     * Get the string representation of the column to be used as the argument for table creation,
     * that is, a string like "columnName int", where int is any valid sqlite type.
     *
     * @return The definition of the object with the format "{column name} {column type}".
     */
    public final String toDefinition() {
        // For columnName "id" and columnType "INTEGER" this gives "id INTEGER"; columnIndex plays
        // no part in the definition.
        return this.columnName + " " + this.columnType;
    }
}
