// Stand-in for SQLCipher for Android (net.zetetic.database.DatabaseErrorHandler): told of a corrupt database; the
// stand-in hands errors to Android's own SQLite, so it is never called.
package net.zetetic.database;

import net.zetetic.database.sqlcipher.SQLiteDatabase;

public interface DatabaseErrorHandler {
    void onCorruption(SQLiteDatabase db);
}
