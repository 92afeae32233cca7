package com.bravano.vvportal.database.access.helper;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.bravano.vvportal.IoSchedulerRule;
import com.bravano.vvportal.database.migration.CategoryChildMigration;
import com.bravano.vvportal.database.migration.CategoryMigration;
import com.bravano.vvportal.database.migration.ChannelMigration;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.TreeSet;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ContentDatabaseTest {

    /**
     * Alphabetical, because names() orders by name and the lists are compared as they stand.
     */
    private static final List<String> TABLES = Arrays.asList("category_child_new", "category_new", "channel",
            "rel_web_url_series", "series", "series_channel_name");

    @Rule
    public final IoSchedulerRule io = new IoSchedulerRule();

    @Test
    public void freshInstallCreatesTheFullSchema() {
        SQLiteDatabase db = DatabaseHelper.getInstance().getWritableConnection().getDatabase();

        assertEquals(TABLES, names(db, "table"));
        assertEquals(Arrays.asList("tbl_category_child_new_id_ci_pi_or", "tbl_category_new_id_ci_or",
                "tbl_channel_l_o_ci", "tbl_rel_web_url_series_id_ty_or_st_si", "tbl_series_channel_name_pi_tai",
                "tbl_series_pi", "tbl_series_si"), names(db, "index"));
        List<Integer> columnCounts = new ArrayList<>();
        for (String table : TABLES) {
            columnCounts.add(columns(db, table).size());
        }
        // One count per TABLES entry in the same order: channel has 32 columns and
        // series_channel_name has 3.
        assertEquals(Arrays.asList(12, 11, 32, 7, 21, 3), columnCounts);
    }

    @Test
    public void versionOneUpgradesToTheFreshSchemaAndRebuildsChannelNames() throws Exception {
        File file = RuntimeEnvironment.getApplication().getDatabasePath("vvportal.db");
        file.getParentFile().mkdirs();
        SQLiteDatabase v1 = SQLiteDatabase.openOrCreateDatabase(file, null);
        v1.execSQL("CREATE TABLE channel(channel_id INTEGER DEFAULT 0,channel_name TEXT DEFAULT '',"
                + "channel_show_type INTEGER DEFAULT 0,channel_show_in_client INTEGER DEFAULT 0,"
                + "channel_type INTEGER DEFAULT 0,channel_order INTEGER DEFAULT 0,channel_series_id TEXT DEFAULT '',"
                + "channel_location INTEGER DEFAULT 0,channel_identifier TEXT DEFAULT '')");
        v1.execSQL("CREATE INDEX tbl_channel_l_o_ci ON channel(channel_location,channel_order,channel_id)");
        v1.execSQL("CREATE TABLE series(series_id INTEGER DEFAULT 0,series_identifier TEXT DEFAULT '',"
                + "series_company_id INTEGER DEFAULT 0,series_company_identifier TEXT DEFAULT '',"
                + "series_name TEXT DEFAULT '',series_type INTEGER DEFAULT 0,series_cover TEXT DEFAULT '',"
                + "series_book_id TEXT DEFAULT '',series_sell_status INTEGER DEFAULT 0,"
                + "series_current_price REAL DEFAULT 0,series_original_price REAL DEFAULT 0,"
                + "series_url TEXT DEFAULT '',series_channel_cover TEXT DEFAULT '',series_thumb TEXT DEFAULT '',"
                + "update_time INTEGER DEFAULT 0)");
        v1.execSQL("CREATE INDEX tbl_series_si ON series(series_id)");
        v1.execSQL("INSERT INTO channel(channel_id,channel_name,channel_series_id) VALUES (1,'News','10'),(2,'Sports','20')");
        v1.execSQL("INSERT INTO series(series_id,series_name) VALUES (10,'A'),(20,'B')");
        // Version 1 makes the helper run both upgrade blocks when the connection below opens the
        // file.
        v1.setVersion(1);
        v1.close();

        DatabaseHelper helper = DatabaseHelper.getInstance();
        SQLiteDatabase db = helper.getWritableConnection().getDatabase();
        // The rebuild was queued during that open; waiting lets its rows land before they are
        // read.
        io.awaitBackground();

        // An in-memory database given onCreate's schema is the reference that the upgraded file
        // must equal in tables, indexes and column names.
        SQLiteDatabase fresh = SQLiteDatabase.create(null);
        helper.onCreate(fresh);
        assertEquals(names(fresh, "table"), names(db, "table"));
        assertEquals(names(fresh, "index"), names(db, "index"));
        for (String table : TABLES) {
            assertEquals(table, columns(fresh, table), columns(db, table));
        }
        assertEquals(Arrays.asList("1|1542691775|1|bravano|vvportal", "2|1542691775|1|bravano|vvportal"),
                rows(db, "SELECT channel_id, channel_app_id, channel_company, channel_company_identifier,"
                        + " channel_app_identifier FROM channel ORDER BY channel_id"));
        assertEquals(Arrays.asList("10|1542691775", "20|1542691775"),
                rows(db, "SELECT series_id, series_app_id FROM series ORDER BY series_id"));
        // Both names land on page 0, the page id the upgraded series rows carry.
        assertEquals(Arrays.asList("0|1542691775|News", "0|1542691775|Sports"),
                rows(db, "SELECT * FROM series_channel_name ORDER BY name_text"));
    }

    @Test
    public void identifierDefaultsAreAddedAsText() {
        SQLiteDatabase db = SQLiteDatabase.create(null);
        db.execSQL("CREATE TABLE channel(channel_id INTEGER DEFAULT 0)");
        CategoryMigration.createCategoryTableLegacy(db);
        CategoryChildMigration.createCategoryChildTableLegacy(db);
        db.execSQL("INSERT INTO channel(channel_id) VALUES (1)");
        db.execSQL("INSERT INTO category_new(category_id) VALUES (2)");
        db.execSQL("INSERT INTO category_child_new(category_child_id) VALUES (3)");

        // Channel takes app, company and id in that order; the category steps take id, company and
        // app. The values hold a dot, a space, a hyphen and an empty string, and each must come
        // back unchanged on rows that existed before the columns.
        ChannelMigration.addChannelAppColumns(db, "", "com.bravano", 7);
        CategoryMigration.addCategoryCompanyAndAppColumns(db, 7, "com.bravano", "vv portal");
        CategoryChildMigration.addCompanyAndAppColumns(db, 7, "bravano-cn", "");

        // A trailing empty field means empty text, because rows() prints null for a NULL value.
        assertEquals(Arrays.asList("1|7|com.bravano|"), rows(db, "SELECT channel_id, channel_company,"
                + " channel_company_identifier, channel_app_identifier FROM channel"));
        assertEquals(Arrays.asList("2|7|com.bravano|vv portal"), rows(db, "SELECT category_id, category_company_id,"
                + " category_company_identifier, category_app_identifier FROM category_new"));
        assertEquals(Arrays.asList("3|7|bravano-cn|"), rows(db, "SELECT category_child_id, category_child_company_id,"
                + " category_child_company_identifier, category_child_app_identifier FROM category_child_new"));
    }

    @Test
    public void sqlCipherOverloadCreatesChannelAndItsIndex() {
        Context context = RuntimeEnvironment.getApplication();
        File file = context.getDatabasePath("cipher.db");
        file.getParentFile().mkdirs();

        // Calls the overload that takes SQLCipher's database type, then reads the file back
        // read-only through the framework class.
        ChannelMigration.createChannelIndex(net.sqlcipher.database.SQLiteDatabase.openOrCreateDatabase(file.getPath()));

        SQLiteDatabase db = SQLiteDatabase.openDatabase(file.getPath(), null, SQLiteDatabase.OPEN_READONLY);
        assertEquals(Arrays.asList("channel"), names(db, "table"));
        assertEquals(Arrays.asList("tbl_channel_l_o_ci"), names(db, "index"));
        // 32 matches the channel column count of a fresh install.
        assertEquals(32, columns(db, "channel").size());
    }

    /**
     * type is spliced into the SQL, and callers pass only table or index; android_metadata and
     * sqlite_sequence are excluded.
     */
    private static List<String> names(SQLiteDatabase db, String type) {
        return rows(db, "SELECT name FROM sqlite_master WHERE type = '" + type
                + "' AND name NOT IN ('android_metadata', 'sqlite_sequence') ORDER BY name");
    }

    /**
     * A sorted set, so comparisons ignore column order.
     */
    private static TreeSet<String> columns(SQLiteDatabase db, String table) {
        return new TreeSet<>(rows(db, "SELECT name FROM pragma_table_info('" + table + "')"));
    }

    /** Each row of the query, its values joined by '|'. */
    public static List<String> rows(SQLiteDatabase db, String sql) {
        List<String> rows = new ArrayList<>();
        try (Cursor cursor = db.rawQuery(sql, null)) {
            while (cursor.moveToNext()) {
                StringBuilder row = new StringBuilder();
                for (int i = 0; i < cursor.getColumnCount(); i++) {
                    // getString returns null for a NULL value, and StringBuilder appends it as the
                    // text null; the separator comes before every value except the first.
                    row.append(i == 0 ? "" : "|").append(cursor.getString(i));
                }
                rows.add(row.toString());
            }
        }
        return rows;
    }
}
