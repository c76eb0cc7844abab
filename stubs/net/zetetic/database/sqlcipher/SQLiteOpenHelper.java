// Stand-in for SQLCipher for Android (net.zetetic.database.sqlcipher.SQLiteOpenHelper): the helper base class the
// app's handler extends. The app opens its database itself (SQLiteDatabase.openOrCreateDatabase) and never asks the
// helper for one, so the helper only declares the callbacks.
package net.zetetic.database.sqlcipher;

import android.content.Context;

public abstract class SQLiteOpenHelper {
    /**
     * Every argument is dropped, and nothing in this class calls onCreate or onUpgrade.
     */
    public SQLiteOpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory, int version) {
    }

    public abstract void onCreate(SQLiteDatabase db);

    public abstract void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion);
}
