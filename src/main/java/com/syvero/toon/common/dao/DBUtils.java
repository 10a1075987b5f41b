/*
 * Builds SQL text from table and column names for the DB managers' own statements. The insert,
 * update, delete and select builders return StringBuilders that the caller can extend, and the two
 * list builders produce the bodies of IN clauses. Names are appended as given, without quotes.
 * Update and delete share appendWhere, so their placeholders run SET first, then WHERE, each in
 * array order.
 */
package com.syvero.toon.common.dao;

/**
 * Builds the SQL text of the DB managers' hand-written statements; values are bound as parameters (?).
 */
public class DBUtils {

    /** INSERT INTO table (c1,c2) VALUES (?,?) */
    public static StringBuilder buildInsertSql(String table, String... columns) {
        StringBuilder sb = new StringBuilder("INSERT INTO ").append(table).append(" (");
        StringBuilder values = new StringBuilder();
        // Example: table t with columns a,b gives INSERT INTO t (a,b) VALUES (?,?); with no
        // columns both parentheses stay empty.
        for (int i = 0; i < columns.length; i++) {
            sb.append(i > 0 ? "," : "").append(columns[i]);
            values.append(i > 0 ? ",?" : "?");
        }
        return sb.append(") VALUES (").append(values).append(")");
    }

    /** UPDATE table SET c1=?,c2=? WHERE w1=? AND w2=? (the SET values bind first, then the WHERE values) */
    public static StringBuilder buildUpdateSql(String table, String[] whereColumns, String... columns) {
        StringBuilder sb = new StringBuilder("UPDATE ").append(table).append(" SET ");
        for (int i = 0; i < columns.length; i++) {
            sb.append(i > 0 ? "," : "").append(columns[i]).append("=?");
        }
        // With null or empty whereColumns no WHERE clause is added, so the update reaches every
        // row.
        return appendWhere(sb, whereColumns);
    }

    /** DELETE FROM table WHERE w1=? AND w2=? */
    public static StringBuilder buildDeleteSql(String table, String... whereColumns) {
        return appendWhere(new StringBuilder("DELETE FROM ").append(table), whereColumns);
    }

    /** SELECT c1,c2 FROM table, then OTHER (a where, order or limit clause) as it is. */
    public static StringBuilder buildSelectSql(String table, String other, String... columns) {
        StringBuilder sb = new StringBuilder("SELECT ");
        // Null or no columns select every column with *.
        if (columns == null || columns.length == 0) {
            sb.append("*");
        } else {
            for (int i = 0; i < columns.length; i++) {
                sb.append(i > 0 ? "," : "").append(columns[i]);
            }
        }
        sb.append(" FROM ").append(table);
        if (other != null) {
            sb.append(" ").append(other);
        }
        return sb;
    }

    /** Appends table.column to SB. */
    public static StringBuilder buildColumn(StringBuilder sb, String table, String column) {
        return sb.append(table).append(".").append(column);
    }

    /** 'a','b' for an IN clause, quotes in the values doubled. */
    public static String buildStringWithStrArray(String[] values) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; values != null && i < values.length; i++) {
            // String.valueOf turns a null element into the text null, which is quoted like any
            // other value; O'b becomes 'O''b'.
            sb.append(i > 0 ? "," : "").append("'").append(String.valueOf(values[i]).replace("'", "''")).append("'");
        }
        return sb.toString();
    }

    /** 1,2,3 for an IN clause. */
    public static String buildStringWithArray(int... values) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; values != null && i < values.length; i++) {
            // Example: 1,2,3 gives the text 1,2,3; null or empty input gives an empty string.
            sb.append(i > 0 ? "," : "").append(values[i]);
        }
        return sb.toString();
    }

    private static StringBuilder appendWhere(StringBuilder sb, String[] whereColumns) {
        for (int i = 0; whereColumns != null && i < whereColumns.length; i++) {
            // Example: {a,b} appends WHERE a=? AND b=?.
            sb.append(i == 0 ? " WHERE " : " AND ").append(whereColumns[i]).append("=?");
        }
        return sb;
    }
}
