package com.bravano.vvportal.database.access.helper;

import android.database.sqlite.SQLiteDatabase;

/**
 * A counted use of the content database, handed out by DatabaseHelper.getWritableConnection and
 * released by DatabaseHelper.closeConnection.
 */
public class DatabaseConnection {

    private final SQLiteDatabase database;

    DatabaseConnection(SQLiteDatabase database) {
        this.database = database;
    }

    public SQLiteDatabase getDatabase() {
        return database;
    }
}
