/*
 * Checks the Room event database under Robolectric. A hand-built version-1 file must migrate to
 * version 2, gaining set_token and its indexes and keeping old rows. A fresh install must open
 * straight at version 2 with exactly the expected tables. Both tests use AppDatabase.getInstance,
 * so init must already have run at app start.
 */
package com.bravano.vvportal.database;

import static org.junit.Assert.assertEquals;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import androidx.sqlite.db.SupportSQLiteDatabase;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AppDatabaseTest {

    /**
     * The sixteen tables of the test's version-1 file; set_token is not among them, so the
     * migration must create it.
     */
    private static final List<String> EVENT_TABLES = Arrays.asList("add_shelf", "bookmark", "click_audio",
            "click_link", "click_video", "first_wake_sleep", "flow_download", "lesson_click", "lesson_study",
            "open_close_book", "share", "view_detail", "viewer_study", "view_page", "wake_sleep", "micro_lib_search");

    @Test
    public void versionOneMigratesToTwo() {
        File file = RuntimeEnvironment.getApplication().getDatabasePath("event.db");
        file.getParentFile().mkdirs();
        // Written before Room's first access, since the built instance has not opened event.db
        // yet.
        SQLiteDatabase v1 = SQLiteDatabase.openOrCreateDatabase(file, null);
        for (String table : EVENT_TABLES) {
            v1.execSQL("CREATE TABLE " + table + " (_id INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL)");
        }
        v1.execSQL("INSERT INTO add_shelf DEFAULT VALUES");
        v1.execSQL("INSERT INTO view_page DEFAULT VALUES");
        v1.setVersion(1);
        v1.close();

        // Room validates the migrated schema against the entities while it opens.
        SupportSQLiteDatabase db = AppDatabase.getInstance().getOpenHelper().getWritableDatabase();

        assertEquals(Arrays.asList("index_set_token_actTime", "index_set_token_userId"),
                column(db, "SELECT name FROM sqlite_master WHERE tbl_name = 'set_token' AND type = 'index' ORDER BY name"));
        // The row from version 1 must survive, with userType filled in as -1.
        assertEquals(Arrays.asList("-1"), column(db, "SELECT userType FROM add_shelf"));
        assertEquals(Arrays.asList("-1|null"), column(db, "SELECT userType || '|' || ifnull(sectionName, 'null') FROM view_page"));
    }

    @Test
    public void freshInstallOpensAtVersionTwo() {
        SupportSQLiteDatabase db = AppDatabase.getInstance().getOpenHelper().getWritableDatabase();

        assertEquals(2, db.getVersion());
        List<String> expected = new ArrayList<>(EVENT_TABLES);
        expected.add("set_token");
        expected.sort(null);
        // Room's bookkeeping table, android_metadata and sqlite_sequence, which AUTOINCREMENT keys
        // create, are excluded so only entity tables are compared.
        assertEquals(expected, column(db, "SELECT name FROM sqlite_master WHERE type = 'table' AND name NOT IN"
                + " ('android_metadata', 'room_master_table', 'sqlite_sequence') ORDER BY name"));
    }

    /**
     * Returns the first column of each row as text, in query order; the cursor closes even if
     * reading throws.
     */
    private static List<String> column(SupportSQLiteDatabase db, String sql) {
        List<String> values = new ArrayList<>();
        try (Cursor cursor = db.query(sql)) {
            while (cursor.moveToNext()) {
                values.add(cursor.getString(0));
            }
        }
        return values;
    }
}
