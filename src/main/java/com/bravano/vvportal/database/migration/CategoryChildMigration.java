/*
 * Creates category_child_new with a composite index, in one of two forms. The complete form
 * already has the company and app columns; the legacy form lacks them. addCompanyAndAppColumns
 * brings the legacy form up to the same column set, using defaults supplied by the caller.
 */
package com.bravano.vvportal.database.migration;

import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;

public class CategoryChildMigration {

    /**
     * Neither statement uses IF NOT EXISTS, so calling this when category_child_new or its index
     * already exists throws SQLException.
     */
    public static void createCategoryChildTable(SQLiteDatabase db) {
        StringBuilder sb1 = new StringBuilder();
        sb1.append("CREATE TABLE category_child_new")
                .append("(")
                .append("category_child_id INTEGER DEFAULT 0,")
                .append("category_child_app_id INTEGER DEFAULT 0,")
                .append("category_child_app_identifier TEXT DEFAULT '',")
                .append("category_child_company_id INTEGER DEFAULT 0,")
                .append("category_child_company_identifier TEXT DEFAULT '',")
                .append("category_channel_id INTEGER DEFAULT 0,")
                .append("category_parent_id INTEGER DEFAULT 0,")
                .append("category_name TEXT DEFAULT '',")
                .append("category_book_count INTEGER DEFAULT 0,")
                .append("category_open_book_count INTEGER DEFAULT 0,")
                .append("category_order INTEGER DEFAULT 0,")
                .append("category_cover_url TEXT DEFAULT ''")
                .append(")");
        db.execSQL(sb1.toString());

        StringBuilder sb2 = new StringBuilder();
        // The index order is id, channel, parent, order, so it serves lookups that filter on
        // category_child_id and can be narrowed by the later columns.
        sb2.append("CREATE INDEX tbl_category_child_new_id_ci_pi_or")
                .append(" ")
                .append("ON category_child_new")
                .append("(")
                .append("category_child_id,category_channel_id,category_parent_id,category_order")
                .append(")");
        db.execSQL(sb2.toString());
    }

    /**
     * Only valid on a table built by createCategoryChildTableLegacy, because SQLite rejects adding
     * a column name that already exists. Existing rows take companyId and the two identifiers as
     * their values.
     */
    public static void addCompanyAndAppColumns(SQLiteDatabase db, int companyId, String companyIdentifier,
                                               String appIdentifier) {
        // 新增字段
        db.execSQL("ALTER TABLE category_child_new ADD category_child_company_id INTEGER  DEFAULT " + companyId);
        // sqlEscapeString wraps the text in single quotes and doubles any inner quote, so ab'c
        // becomes 'ab''c' inside the DEFAULT clause.
        db.execSQL("ALTER TABLE category_child_new ADD category_child_company_identifier TEXT  DEFAULT " + DatabaseUtils.sqlEscapeString(companyIdentifier));
        // The app id default is a fixed literal here, whereas the complete create defaults this
        // column to 0.
        db.execSQL("ALTER TABLE category_child_new ADD category_child_app_id INTEGER  DEFAULT 1542691775");
        db.execSQL("ALTER TABLE category_child_new ADD category_child_app_identifier TEXT  DEFAULT " + DatabaseUtils.sqlEscapeString(appIdentifier));
    }

    /**
     * A table built this way and then extended ends with the four added columns, so its column
     * order differs from one made by createCategoryChildTable.
     */
    public static void createCategoryChildTableLegacy(SQLiteDatabase db) {
        StringBuilder sb1 = new StringBuilder();
        sb1.append("CREATE TABLE category_child_new")
                .append("(")
                .append("category_child_id INTEGER DEFAULT 0,")
                .append("category_channel_id INTEGER DEFAULT 0,")
                .append("category_parent_id INTEGER DEFAULT 0,")
                .append("category_name TEXT DEFAULT '',")
                .append("category_book_count INTEGER DEFAULT 0,")
                .append("category_open_book_count INTEGER DEFAULT 0,")
                .append("category_order INTEGER DEFAULT 0,")
                .append("category_cover_url TEXT DEFAULT ''")
                .append(")");
        db.execSQL(sb1.toString());

        StringBuilder sb2 = new StringBuilder();
        sb2.append("CREATE INDEX tbl_category_child_new_id_ci_pi_or")
                .append(" ")
                .append("ON category_child_new")
                .append("(")
                .append("category_child_id,category_channel_id,category_parent_id,category_order")
                .append(")");
        db.execSQL(sb2.toString());
    }
}
