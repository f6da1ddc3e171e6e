package com.facebook.ads.internal.database;

import android.database.sqlite.SQLiteDatabase;

/**
 * Subclasses supply the table name and column list; createTable and buildSelectQuery emit columns
 * in array order.
 */
public abstract class TableSchema {

    /**
     * DatabaseHelper instance used to access the database.
     */
    protected final DatabaseHelper dbHelper;

    /**
     * Get the columns for this schema.
     */
    public abstract ColumnDef[] getColumns();

    /**
     * Get the name of the table represented by this namespace.
     */
    public abstract String getTableName();

    /**
     * Constructor.
     *
     * @param dbHelper Reference to the DatabaseHelper instance.
     */
    protected TableSchema(DatabaseHelper dbHelper) {
        this.dbHelper = dbHelper;
    }

    /**
     * Create the table represented by this schema.
     */
    public final void createTable(SQLiteDatabase db) {
        final StringBuilder sb = new StringBuilder();
        // For table t with columns id INTEGER and name TEXT this builds "CREATE TABLE t (id
        // INTEGER, name TEXT)".
        sb.append("CREATE TABLE ").append(getTableName()).
                append(" (").
                append(columnDefinitions()).
                append(")");
        db.execSQL(sb.toString());
    }

    /**
     * Creates a query string for selecting all columns provided in the format:
     * SELECT columnName1, columnName2, ..., columnNameN FROM table_name
     */
    public static String buildSelectQuery(String tableName, ColumnDef[] columns) {
        StringBuilder selectSb = new StringBuilder();
        selectSb.append("SELECT ");
        // At least one column is required, because the last name is appended after the loop
        // without a trailing comma. Columns a and b on table t give "SELECT a, b FROM t".
        int columns1 = columns.length - 1;
        for (int i = 0; i < columns1; i++) {
            selectSb.append(columns[i].columnName).append(", ");
        }
        selectSb.append(columns[columns.length - 1].columnName).append(" FROM ").append(tableName);
        return selectSb.toString();
    }

    /**
     * Creates the string portion of table creation that defines all columns.
     */
    private String columnDefinitions() {
        final ColumnDef[] columns = getColumns();
        String columnDefinitions = null;
        // When getColumns returns an empty array, this method returns null.
        if (columns.length > 0) {
            columnDefinitions = "";
            int columns1 = columns.length - 1;
            for (int i = 0; i < columns1; i++) {
                columnDefinitions += columns[i].toDefinition() + ", ";
            }
            columnDefinitions += columns[columns.length - 1].toDefinition();
        }
        return columnDefinitions;
    }

    protected final SQLiteDatabase getDatabase() {
        return this.dbHelper.getDatabase();
    }
}
