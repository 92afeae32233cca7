/*
 * Defines the channel table and its index, plus ALTER steps that grow an older channel table
 * toward the same shape. Two private builders produce the table and index SQL. Both
 * createChannelIndex overloads use them, one for the platform SQLiteDatabase and one for
 * SQLCipher's, so both databases get an identical schema. Each add method adds a group of columns
 * with defaults, for tables created before those columns existed; channelTableSql already lists
 * every one of them.
 */
package com.bravano.vvportal.database.migration;

import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;

public class ChannelMigration {

    /**
     * The columns run location, order, id, so a query that filters by channel_location and sorts
     * by channel_order can use this index.
     */
    private static String channelIndexSql() {
        StringBuilder sb = new StringBuilder();
        sb.append("CREATE INDEX tbl_channel_l_o_ci")
                .append(" ")
                .append("ON channel")
                .append("(")
                .append("channel_location,channel_order,channel_id")
                .append(")");
        return sb.toString();
    }

    /**
     * Creates the channel table first and then its index. The order cannot be swapped, because the
     * index needs the table. Throws if channel already exists.
     */
    public static void createChannelIndex(SQLiteDatabase db) {
        db.execSQL(channelTableSql());
        db.execSQL(channelIndexSql());
    }

    /**
     * Existing rows inherit the passed company id and identifiers as defaults, while the app id
     * gets a fixed literal. A freshly created table instead defaults these four columns to 0 or
     * ''. SQLite rejects these statements if the columns already exist.
     */
    public static void addChannelAppColumns(SQLiteDatabase db, String appIdentifier, String companyIdentifier,
                                            int companyId) {
        // companyId is an int and goes in unquoted; the two strings go through sqlEscapeString,
        // which quotes them and doubles any inner quote.
        db.execSQL("ALTER TABLE channel ADD channel_company INTEGER  DEFAULT " + companyId);
        db.execSQL("ALTER TABLE channel ADD channel_company_identifier TEXT  DEFAULT " + DatabaseUtils.sqlEscapeString(companyIdentifier));
        db.execSQL("ALTER TABLE channel ADD channel_app_id INTEGER  DEFAULT 1542691775");
        db.execSQL("ALTER TABLE channel ADD channel_app_identifier TEXT  DEFAULT " + DatabaseUtils.sqlEscapeString(appIdentifier));
    }

    /**
     * Runs the same two statements as the overload above, through SQLCipher's database class
     * instead of the platform one.
     */
    public static void createChannelIndex(net.sqlcipher.database.SQLiteDatabase db) {
        db.execSQL(channelTableSql());
        db.execSQL(channelIndexSql());
    }

    /**
     * The full column list of the table; every column added by the add methods below also appears
     * here, so a new table needs none of them.
     */
    private static String channelTableSql() {
        StringBuilder sb = new StringBuilder();
        sb.append("CREATE TABLE channel")
                .append("(")
                .append("channel_id INTEGER DEFAULT 0,")
                .append("channel_company INTEGER DEFAULT 0,")
                .append("channel_app_id INTEGER DEFAULT 0,")
                .append("channel_app_identifier TEXT DEFAULT '',")
                .append("channel_company_identifier TEXT DEFAULT '',")
                .append("channel_name TEXT DEFAULT '',")
                .append("channel_show_type INTEGER DEFAULT 0,")
                .append("channel_show_in_client INTEGER DEFAULT 0,")
                .append("channel_type INTEGER DEFAULT 0,")
                .append("channel_order INTEGER DEFAULT 0,")
                .append("channel_series_id TEXT DEFAULT '',")
                .append("channel_location INTEGER DEFAULT 0,")
                .append("channel_identifier TEXT DEFAULT '',")
                .append("channel_page_line_count INTEGER DEFAULT 0,")
                .append("channel_second_name TEXT DEFAULT '',")
                .append("channel_inside_split INTEGER DEFAULT 0,")
                .append("channel_top_split_phone INTEGER DEFAULT 0,")
                .append("channel_top_split_pad INTEGER DEFAULT 0,")
                .append("channel_top_split_pad_land INTEGER DEFAULT 0,")
                .append("channel_inside_split_phone INTEGER DEFAULT 0,")
                .append("channel_inside_split_pad INTEGER DEFAULT 0,")
                .append("channel_inside_split_pad_land INTEGER DEFAULT 0,")
                .append("view_count INTEGER DEFAULT 0,")
                .append("view_count_status INTEGER DEFAULT 0,")
                .append("channel_show_style INTEGER DEFAULT 0,")
                .append("in_page INTEGER DEFAULT 0,")
                .append("top_split INTEGER DEFAULT 0,")
                .append("model_pc INTEGER DEFAULT 0,")
                .append("model_phone INTEGER DEFAULT 0,")
                .append("color_phone INTEGER DEFAULT 0,")
                .append("picture_position INTEGER DEFAULT 0,")
                .append("logo_phone TEXT DEFAULT ''")
                .append(")");
        return sb.toString();
    }

    /**
     * Adds only channel_page_line_count, for a channel table that predates it.
     */
    public static void addChannelPageLineCount(SQLiteDatabase db) {
        db.execSQL("ALTER TABLE channel ADD channel_page_line_count INTEGER DEFAULT 0");
    }

    /**
     * Each ALTER is a separate statement, so if one fails the earlier columns stay added unless
     * the caller wraps the call in a transaction.
     */
    public static void addChannelPageColumns(SQLiteDatabase db) {
        db.execSQL("ALTER TABLE channel ADD in_page INTEGER DEFAULT 0");
        db.execSQL("ALTER TABLE channel ADD top_split INTEGER DEFAULT 0");
        db.execSQL("ALTER TABLE channel ADD model_pc INTEGER DEFAULT 0");
        db.execSQL("ALTER TABLE channel ADD model_phone INTEGER DEFAULT 0");
        db.execSQL("ALTER TABLE channel ADD color_phone INTEGER DEFAULT 0");
        db.execSQL("ALTER TABLE channel ADD logo_phone TEXT DEFAULT ''");
    }

    public static void addChannelPictureColumn(SQLiteDatabase db) {
        db.execSQL("ALTER TABLE channel ADD picture_position INTEGER DEFAULT 0");
    }

    /**
     * Adds the second name, defaulting to '', and the split columns, each defaulting to 0.
     */
    public static void addChannelSplitColumns(SQLiteDatabase db) {
        db.execSQL("ALTER TABLE channel ADD channel_second_name TEXT DEFAULT ''");
        db.execSQL("ALTER TABLE channel ADD channel_inside_split INTEGER DEFAULT 0");
        db.execSQL("ALTER TABLE channel ADD channel_top_split_phone INTEGER DEFAULT 0");
        db.execSQL("ALTER TABLE channel ADD channel_top_split_pad INTEGER DEFAULT 0");
        db.execSQL("ALTER TABLE channel ADD channel_top_split_pad_land INTEGER DEFAULT 0");
    }

    /**
     * Existing rows start with 0 in all six columns, including view_count and view_count_status.
     */
    public static void addChannelViewColumns(SQLiteDatabase db) {
        db.execSQL("ALTER TABLE channel ADD channel_inside_split_phone INTEGER DEFAULT 0");
        db.execSQL("ALTER TABLE channel ADD channel_inside_split_pad INTEGER DEFAULT 0");
        db.execSQL("ALTER TABLE channel ADD channel_inside_split_pad_land INTEGER DEFAULT 0");
        db.execSQL("ALTER TABLE channel ADD view_count INTEGER DEFAULT 0");
        db.execSQL("ALTER TABLE channel ADD view_count_status INTEGER DEFAULT 0");
        db.execSQL("ALTER TABLE channel ADD channel_show_style INTEGER DEFAULT 0");
    }

}
