// Stand-in for SQLCipher for Android (net.zetetic.database.sqlcipher.SQLiteDatabase): SQLCipher's native library is
// built for Android's libc and can't load on a desktop JVM, so this hands every call on to Android's own SQLite; the
// password is ignored (the file is not encrypted).
package net.zetetic.database.sqlcipher;

import android.content.ContentValues;
import android.database.Cursor;

import net.zetetic.database.DatabaseErrorHandler;

import java.io.File;

public final class SQLiteDatabase {
    /** Makes cursors; the stand-in's cursors are Android's own, so none is used. */
    public interface CursorFactory {
    }

    private final android.database.sqlite.SQLiteDatabase db;

    private SQLiteDatabase(android.database.sqlite.SQLiteDatabase db) {
        this.db = db;
    }

    public static SQLiteDatabase openOrCreateDatabase(File file, String password, CursorFactory factory,
                                                      DatabaseErrorHandler errorHandler,
                                                      SQLiteDatabaseHook databaseHook) {
        // factory, errorHandler and databaseHook are dropped as well, so no hook runs and
        // errorHandler is never told of corruption, unlike in SQLCipher.
        return new SQLiteDatabase(android.database.sqlite.SQLiteDatabase.openOrCreateDatabase(file, null));
    }

    public void execSQL(String sql) {
        db.execSQL(sql);
    }

    public Cursor rawQuery(String sql, String[] selectionArgs) {
        return db.rawQuery(sql, selectionArgs);
    }

    public long insert(String table, String nullColumnHack, ContentValues values) {
        return db.insert(table, nullColumnHack, values);
    }

    public int delete(String table, String whereClause, String[] whereArgs) {
        return db.delete(table, whereClause, whereArgs);
    }

    public boolean isOpen() {
        return db.isOpen();
    }

    public void close() {
        db.close();
    }
}
