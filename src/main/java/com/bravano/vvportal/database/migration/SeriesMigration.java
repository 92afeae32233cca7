/*
 * Builds the series table with one index on series_id and another on series_page_id. It also
 * offers ALTER steps that add later columns to an older series table. createSeriesTable already
 * includes every added column, so the add methods only apply to tables made before those columns
 * existed.
 */
package com.bravano.vvportal.database.migration;

import android.database.sqlite.SQLiteDatabase;

public class SeriesMigration {

    /**
     * Needs the series_page_id column, so on an upgraded table addSeriesIntroAndPageId must run
     * first or SQLite reports no such column.
     */
    public static void createSeriesPageIndex(SQLiteDatabase db){
        StringBuilder sb = new StringBuilder();
        sb.append("CREATE INDEX tbl_series_pi")
                .append(" ")
                .append("ON series")
                .append("(")
                .append("series_page_id")
                .append(")");
        db.execSQL(sb.toString());
    }

    /**
     * Creates the table, then the series_id index, then the page id index through
     * createSeriesPageIndex. An existing table or index with the same name makes it throw.
     */
    public static void createSeriesTable(SQLiteDatabase db) {
        StringBuilder sb1 = new StringBuilder();
        sb1.append("CREATE TABLE series")
                .append("(")
                .append("series_id INTEGER DEFAULT 0,")
                .append("series_app_id INTEGER DEFAULT 0,")
                .append("series_identifier TEXT DEFAULT ''," )
                .append("series_company_id INTEGER DEFAULT 0,")
                .append("series_company_identifier TEXT DEFAULT '',")
                .append("series_name TEXT DEFAULT '',")
                .append("series_short_name TEXT DEFAULT '',")
                .append("series_type INTEGER DEFAULT 0,")
                .append("series_cover TEXT DEFAULT '',")
                .append("series_book_id TEXT DEFAULT '',")
                .append("series_sell_status INTEGER DEFAULT 0,")
                .append("series_current_price REAL DEFAULT 0,")
                .append("series_original_price REAL DEFAULT 0,")
                .append("series_url TEXT DEFAULT '',")
                .append("series_channel_cover TEXT DEFAULT '',")
                .append("series_thumb TEXT DEFAULT '',")
                .append("update_time INTEGER DEFAULT 0,")
                .append("series_valid_period INTEGER DEFAULT 0,")
                .append("series_intro TEXT DEFAULT '',")
                .append("series_page_id INTEGER DEFAULT 0,")
                .append("secondary_status INTEGER DEFAULT 0")
                .append(")");
        db.execSQL(sb1.toString());


        StringBuilder sb2 = new StringBuilder();
        sb2.append("CREATE INDEX tbl_series_si")
                .append(" ")
                .append("ON series")
                .append("(")
                .append("series_id")
                .append(")");
        db.execSQL(sb2.toString());


        // 创建page id索引
        createSeriesPageIndex(db);
    }

    public static void addSeriesValidPeriod(SQLiteDatabase db){
        db.execSQL("ALTER TABLE series ADD series_valid_period INTEGER DEFAULT 0");
    }

    public static void addSecondaryStatus(SQLiteDatabase db){
        db.execSQL("ALTER TABLE series ADD secondary_status INTEGER DEFAULT 0");
    }

    /**
     * Every existing row gets page id 0, so all of them share one key in the page index once it is
     * created.
     */
    public static void addSeriesIntroAndPageId(SQLiteDatabase db){
        db.execSQL("ALTER TABLE series ADD series_intro TEXT DEFAULT ''");
        db.execSQL("ALTER TABLE series ADD series_page_id INTEGER DEFAULT 0");
    }

    public static void addSeriesShortName(SQLiteDatabase db){
        db.execSQL("ALTER TABLE series ADD series_short_name TEXT DEFAULT ''");
    }

    /**
     * Existing rows get a fixed literal as series_app_id, whereas a table from createSeriesTable
     * defaults the column to 0.
     */
    public static void addSeriesAppId(SQLiteDatabase db) {
        db.execSQL("ALTER TABLE series ADD series_app_id INTEGER  DEFAULT 1542691775");
    }

}
