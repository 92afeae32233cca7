package net.sqlcipher.database;

/**
 * Stand-in for SQLCipher's SQLiteDatabase, whose native library is built for Android's libc and
 * does not load on a JVM. It opens a framework database at a path, unencrypted, and hands the
 * statements that the project runs on to it.
 */
public class SQLiteDatabase {

    private final android.database.sqlite.SQLiteDatabase database;

    private SQLiteDatabase(android.database.sqlite.SQLiteDatabase database) {
        this.database = database;
    }

    public static SQLiteDatabase openOrCreateDatabase(String path) {
        return new SQLiteDatabase(android.database.sqlite.SQLiteDatabase.openOrCreateDatabase(path, null));
    }

    public void execSQL(String sql) {
        database.execSQL(sql);
    }
}
