/*
 * Builds category_new and its index on id, channel id and order. The table comes either complete
 * with company and app columns or in a legacy form without them. addCategoryCompanyAndAppColumns
 * turns the legacy form into the complete column set, so which create method to call depends on
 * the schema step being upgraded.
 */
package com.bravano.vvportal.database.migration;

import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;

public class CategoryMigration {

    /**
     * Throws SQLException if category_new or the index name already exists, since neither
     * statement uses IF NOT EXISTS.
     */
    public static void createCategoryTable(SQLiteDatabase db) {
        StringBuilder sb1 = new StringBuilder();
        sb1.append("CREATE TABLE category_new")
                .append("(")
                .append("category_id INTEGER DEFAULT 0,")
                .append("category_company_id INTEGER DEFAULT 0,")
                .append("category_company_identifier TEXT DEFAULT '',")
                .append("category_app_id INTEGER DEFAULT 0,")
                .append("category_app_identifier TEXT DEFAULT '',")
                .append("category_channel_id INTEGER DEFAULT 0,")
                .append("category_name TEXT DEFAULT '',")
                .append("category_book_count INTEGER DEFAULT 0,")
                .append("category_open_book_count INTEGER DEFAULT 0,")
                .append("category_order INTEGER DEFAULT 0,")
                .append("category_cover_url TEXT DEFAULT ''")
                .append(")");
        db.execSQL(sb1.toString());

        StringBuilder sb2 = new StringBuilder();
        sb2.append("CREATE INDEX tbl_category_new_id_ci_or")
                .append(" ")
                .append("ON category_new")
                .append("(")
                .append("category_id,category_channel_id,category_order")
                .append(")");
        db.execSQL(sb2.toString());
    }

    /**
     * Meant to run after createCategoryTableLegacy; on the complete table SQLite rejects the
     * duplicate columns. Existing rows receive companyId, the two identifiers and a fixed app id
     * literal as their values.
     */
    public static void addCategoryCompanyAndAppColumns(SQLiteDatabase db, int companyId,
                                                       String companyIdentifier, String appIdentifier) {
        // 新增字段
        db.execSQL("ALTER TABLE category_new ADD category_company_id INTEGER  DEFAULT " + companyId);
        // Escaping turns an identifier such as ab'c into 'ab''c', which keeps the DEFAULT clause
        // valid SQL.
        db.execSQL("ALTER TABLE category_new ADD category_company_identifier TEXT  DEFAULT " + DatabaseUtils.sqlEscapeString(companyIdentifier));
        // Unlike createCategoryTable, where category_app_id defaults to 0, this default is a fixed
        // literal.
        db.execSQL("ALTER TABLE category_new ADD category_app_id INTEGER  DEFAULT 1542691775");
        db.execSQL("ALTER TABLE category_new ADD category_app_identifier TEXT  DEFAULT " + DatabaseUtils.sqlEscapeString(appIdentifier));
    }

    /**
     * After the add step the four columns sit at the end of the table rather than after
     * category_id, so the column order differs from a table made by createCategoryTable.
     */
    public static void createCategoryTableLegacy(SQLiteDatabase db) {
        StringBuilder sb1 = new StringBuilder();
        sb1.append("CREATE TABLE category_new")
                .append("(")
                .append("category_id INTEGER DEFAULT 0,")
                .append("category_channel_id INTEGER DEFAULT 0,")
                .append("category_name TEXT DEFAULT '',")
                .append("category_book_count INTEGER DEFAULT 0,")
                .append("category_open_book_count INTEGER DEFAULT 0,")
                .append("category_order INTEGER DEFAULT 0,")
                .append("category_cover_url TEXT DEFAULT ''")
                .append(")");
        db.execSQL(sb1.toString());

        StringBuilder sb2 = new StringBuilder();
        sb2.append("CREATE INDEX tbl_category_new_id_ci_or")
                .append(" ")
                .append("ON category_new")
                .append("(")
                .append("category_id,category_channel_id,category_order")
                .append(")");
        db.execSQL(sb2.toString());
    }
}
