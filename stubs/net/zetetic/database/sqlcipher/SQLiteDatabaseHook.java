// Stand-in for SQLCipher for Android (net.zetetic.database.sqlcipher.SQLiteDatabaseHook): runs around keying the
// database; the stand-in does no keying, so there is nothing to call.
package net.zetetic.database.sqlcipher;

public interface SQLiteDatabaseHook {
}
