/*
 * Creates the series_channel_name table, indexed by page and target app, and separately refills
 * data through DataInitializer on an RxJava io thread.
 */
package com.bravano.vvportal.database.migration;

import android.annotation.SuppressLint;
import android.database.sqlite.SQLiteDatabase;

import com.bravano.vvportal.data.DataInitializer;
import com.bravano.vvportal.database.access.helper.DatabaseConnection;
import com.bravano.vvportal.database.access.helper.DatabaseHelper;
import com.bravano.vvportal.logs.ErrorLogger;

import io.reactivex.Completable;
import io.reactivex.schedulers.Schedulers;

public class SeriesChannelNameMigration {

    public static void createSeriesChannelName(SQLiteDatabase db) {
        StringBuilder sb1 = new StringBuilder();
        sb1.append("CREATE TABLE series_channel_name")
                .append("(")
                .append("page_id INTEGER DEFAULT 0,")
                .append("target_app_id INTEGER DEFAULT 0,")
                .append("name_text TEXT DEFAULT ''")
                .append(")");
        db.execSQL(sb1.toString());

        StringBuilder sb2 = new StringBuilder();
        sb2.append("CREATE INDEX tbl_series_channel_name_pi_tai")
                .append(" ")
                .append("ON series_channel_name")
                .append("(")
                .append("page_id,target_app_id")
                .append(")");
        db.execSQL(sb2.toString());
    }

    /**
     * CheckResult is suppressed because the Disposable returned by subscribe is dropped; the work
     * is fire-and-forget, and this method returns before it finishes.
     */
    @SuppressLint("CheckResult")
    public static void rebuildChannelNames() {
        Completable.create(emitter -> {
            // This call sits outside the try, so a failure here reaches the subscribe error
            // handler, and closeConnection is then not called.
            DatabaseConnection conn = DatabaseHelper.getInstance().getWritableConnection();
            try {
                DataInitializer.initialize(conn, 1542691775);
            } catch (Exception e) {
                ErrorLogger.logError(e);
            } finally {
                DatabaseHelper.getInstance().closeConnection();
            }
            emitter.onComplete();
        }).subscribeOn(Schedulers.io())
                .subscribe(() -> {

                }, ErrorLogger::logError);
    }

}
