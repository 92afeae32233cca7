/*
 * Creates rel_web_url_series, which holds web_url_id and series_id pairs with order and service
 * fields. It comes either with app_id and series_secondary_status or without them, and
 * addAppIdAndSecondaryStatus brings the older shape up to the same columns. Both create methods
 * build the same four-column index.
 */
package com.bravano.vvportal.database.migration;

import android.database.sqlite.SQLiteDatabase;

public class RelWebUrlSeriesMigration {

    /**
     * Here app_id defaults to a fixed literal, so rows inserted without an app_id get that value.
     */
    public static void createRelWebUrlSeriesWithApp(SQLiteDatabase db) {
        StringBuilder sb1 = new StringBuilder();
        sb1.append("CREATE TABLE rel_web_url_series")
                .append("(")
                .append("web_url_id INTEGER DEFAULT 0,")
                .append("series_id INTEGER DEFAULT 0,")
                .append("web_order INTEGER DEFAULT 0,")
                .append("service_type INTEGER DEFAULT 0,")
                .append("service_id INTEGER DEFAULT 0,")
                .append("series_secondary_status INTEGER DEFAULT 0,")
                .append("app_id INTEGER  DEFAULT 1542691775")
                .append(")");
        db.execSQL(sb1.toString());

        StringBuilder sb2 = new StringBuilder();
        sb2.append("CREATE INDEX tbl_rel_web_url_series_id_ty_or_st_si")
                .append(" ")
                .append("ON rel_web_url_series")
                .append("(")
                .append("web_url_id,series_id,service_id,service_type")
                .append(")");
        db.execSQL(sb2.toString());
    }

    /**
     * Throws SQLException if the table or index already exists, as neither statement uses IF NOT
     * EXISTS.
     */
    public static void createRelWebUrlSeries(SQLiteDatabase db) {
        StringBuilder sb1 = new StringBuilder();
        sb1.append("CREATE TABLE rel_web_url_series")
                .append("(")
                .append("web_url_id INTEGER DEFAULT 0,")
                .append("series_id INTEGER DEFAULT 0,")
                .append("web_order INTEGER DEFAULT 0,")
                .append("service_type INTEGER DEFAULT 0,")
                .append("service_id INTEGER DEFAULT 0")
                .append(")");
        db.execSQL(sb1.toString());

        StringBuilder sb2 = new StringBuilder();
        sb2.append("CREATE INDEX tbl_rel_web_url_series_id_ty_or_st_si")
                .append(" ")
                .append("ON rel_web_url_series")
                .append("(")
                .append("web_url_id,series_id,service_id,service_type")
                .append(")");
        db.execSQL(sb2.toString());
    }

    /**
     * Upgraded tables give existing rows app_id 0, not the literal default used by
     * createRelWebUrlSeriesWithApp. SQLite rejects either ALTER if its column already exists.
     */
    public static void addAppIdAndSecondaryStatus(SQLiteDatabase db) {
        db.execSQL("ALTER TABLE rel_web_url_series ADD app_id INTEGER DEFAULT 0");
        db.execSQL("ALTER TABLE rel_web_url_series ADD series_secondary_status INTEGER DEFAULT 0");
    }

}
