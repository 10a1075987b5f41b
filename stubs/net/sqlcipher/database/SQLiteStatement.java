package net.sqlcipher.database;

/*
 * STAND-IN for SQLCipher's net.sqlcipher.database.SQLiteStatement: hands every call on to Android's SQLiteStatement
 * (see SQLiteDatabase in this folder). Only the members the app calls.
 */

/** A compiled statement, handed on to Android's SQLiteStatement. */
public class SQLiteStatement {

    private final android.database.sqlite.SQLiteStatement stmt;

    SQLiteStatement(android.database.sqlite.SQLiteStatement stmt) {
        this.stmt = stmt;
    }

    public void bindString(int index, String value) {
        stmt.bindString(index, value);
    }

    public void bindLong(int index, long value) {
        stmt.bindLong(index, value);
    }

    public void bindDouble(int index, double value) {
        stmt.bindDouble(index, value);
    }

    public void bindNull(int index) {
        stmt.bindNull(index);
    }

    public void clearBindings() {
        stmt.clearBindings();
    }

    public void execute() {
        stmt.execute();
    }

    public long executeInsert() {
        return stmt.executeInsert();
    }

    public int executeUpdateDelete() {
        return stmt.executeUpdateDelete();
    }

    public void close() {
        stmt.close();
    }
}
