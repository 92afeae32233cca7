/*
 * Upgrades a Room database by one schema step. It creates the set_token table with indexes on
 * userId and actTime, then adds a userType column to a fixed list of existing event tables and a
 * sectionName column to view_page. Room calls migrate when the stored version matches
 * startVersion. The statements run in order on the same handle, so an exception from any of them
 * propagates out of migrate and the later statements do not run.
 */
package com.bravano.vvportal.database;

import androidx.room.migration.Migration;
import androidx.sqlite.db.SupportSQLiteDatabase;

final class SetTokenMigration extends Migration {

    /**
     * The version pair goes straight to Room's Migration; Migrations builds it as 1 to 2.
     */
    SetTokenMigration(int startVersion, int endVersion) {
        super(startVersion, endVersion);
    }

    @Override
    public void migrate(SupportSQLiteDatabase database) {
        //--------------------------------------------------------------------------------------------------------------
        // set_token 表
        //--------------------------------------------------------------------------------------------------------------
        database.execSQL("CREATE TABLE IF NOT EXISTS set_token (_id INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, openAppId TEXT, userId INTEGER NOT NULL, userType INTEGER NOT NULL, oldVerName TEXT, actTime INTEGER NOT NULL, ntk INTEGER NOT NULL)");
        // The indexes come after CREATE TABLE because an index needs its table to exist already.
        database.execSQL("CREATE  INDEX index_set_token_userId ON set_token (userId)");
        database.execSQL("CREATE  INDEX index_set_token_actTime ON set_token (actTime)");
        //--------------------------------------------------------------------------------------------------------------
        // 添加用户类型
        //--------------------------------------------------------------------------------------------------------------
        database.execSQL("ALTER TABLE add_shelf ADD COLUMN userType INTEGER NOT NULL DEFAULT -1");
        database.execSQL("ALTER TABLE bookmark ADD COLUMN userType INTEGER NOT NULL DEFAULT -1");
        database.execSQL("ALTER TABLE click_audio ADD COLUMN userType INTEGER NOT NULL DEFAULT -1");
        database.execSQL("ALTER TABLE click_link ADD COLUMN userType INTEGER NOT NULL DEFAULT -1");
        database.execSQL("ALTER TABLE click_video ADD COLUMN userType INTEGER NOT NULL DEFAULT -1");
        database.execSQL("ALTER TABLE first_wake_sleep ADD COLUMN userType INTEGER NOT NULL DEFAULT -1");
        database.execSQL("ALTER TABLE flow_download ADD COLUMN userType INTEGER NOT NULL DEFAULT -1");
        database.execSQL("ALTER TABLE lesson_click ADD COLUMN userType INTEGER NOT NULL DEFAULT -1");
        database.execSQL("ALTER TABLE lesson_study ADD COLUMN userType INTEGER NOT NULL DEFAULT -1");
        database.execSQL("ALTER TABLE open_close_book ADD COLUMN userType INTEGER NOT NULL DEFAULT -1");
        database.execSQL("ALTER TABLE share ADD COLUMN userType INTEGER NOT NULL DEFAULT -1");
        database.execSQL("ALTER TABLE view_detail ADD COLUMN userType INTEGER NOT NULL DEFAULT -1");
        database.execSQL("ALTER TABLE viewer_study ADD COLUMN userType INTEGER NOT NULL DEFAULT -1");
        database.execSQL("ALTER TABLE view_page ADD COLUMN userType INTEGER NOT NULL DEFAULT -1");
        // Unlike the userType columns, sectionName is nullable and has no default, so rows already
        // in view_page read NULL for it.
        database.execSQL("ALTER TABLE view_page ADD COLUMN sectionName TEXT");
        database.execSQL("ALTER TABLE wake_sleep ADD COLUMN userType INTEGER NOT NULL DEFAULT -1");
        database.execSQL("ALTER TABLE micro_lib_search ADD COLUMN userType INTEGER NOT NULL DEFAULT -1");
    }
}
