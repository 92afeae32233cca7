package com.bravano.vvportal.data;

import android.database.sqlite.SQLiteDatabase;

import com.bravano.vvportal.database.access.helper.DatabaseConnection;

/**
 * Fills tables that are derived from the kept content data.
 */
public class DataInitializer {

    /**
     * Rebuilds series_channel_name for one app in a single transaction: one row for each distinct
     * pair of a series page and the name of a channel that lists that series. Rows of other apps
     * stay. A failure rolls back and reaches the caller.
     */
    public static void initialize(DatabaseConnection conn, int appId) {
        SQLiteDatabase db = conn.getDatabase();
        db.beginTransaction();
        try {
            db.execSQL("DELETE FROM series_channel_name WHERE target_app_id = ?", new Object[]{appId});
            db.execSQL("INSERT INTO series_channel_name (page_id, target_app_id, name_text)"
                    + " SELECT DISTINCT series.series_page_id, ?, channel.channel_name"
                    + " FROM series JOIN channel ON channel.channel_series_id = series.series_id"
                    + " WHERE series.series_app_id = ? AND channel.channel_app_id = ?",
                    new Object[]{appId, appId, appId});
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }
}
