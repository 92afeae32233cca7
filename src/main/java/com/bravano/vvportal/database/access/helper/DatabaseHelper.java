/*
 * Owns the content database file vvportal.db at schema version 3 and counts the connections handed
 * out from one shared helper. onCreate builds the version-3 schema in one pass for a new install.
 * onUpgrade replays numbered steps, so a version-1 file runs the below-2 block and then the
 * below-3 block; ContentDatabaseTest checks that the result equals onCreate's schema. The
 * connection methods are synchronized on the helper, so opening, counting and closing never
 * interleave between threads.
 */
package com.bravano.vvportal.database.access.helper;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.bravano.vvportal.database.migration.CategoryChildMigration;
import com.bravano.vvportal.database.migration.CategoryMigration;
import com.bravano.vvportal.database.migration.ChannelMigration;
import com.bravano.vvportal.database.migration.RelWebUrlSeriesMigration;
import com.bravano.vvportal.database.migration.SeriesChannelNameMigration;
import com.bravano.vvportal.database.migration.SeriesMigration;

/**
 * Opens the content database and shares it between the app and the background rebuild: each
 * getWritableConnection is counted, and the database closes when the last one is released.
 */
public class DatabaseHelper extends SQLiteOpenHelper {

    private static final String DATABASE_NAME = "vvportal.db";
    /**
     * Raising this needs a matching if block at the end of onUpgrade and the same change in
     * onCreate, because new installs skip onUpgrade.
     */
    private static final int DATABASE_VERSION = 3;

    /**
     * The version-3 step writes these into the company and app columns of existing rows; each
     * migration takes them in its own argument order.
     */
    private static final int COMPANY_ID = 1;
    private static final String COMPANY_IDENTIFIER = "bravano";
    private static final String APP_IDENTIFIER = "vvportal";

    private static DatabaseHelper instance;

    /**
     * Connections handed out and not yet released, guarded by the helper's lock.
     */
    private int openConnections;

    private DatabaseHelper(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    public static synchronized void init(Context context) {
        // Keeps the application context, so the shared helper holds no shorter-lived context.
        instance = new DatabaseHelper(context.getApplicationContext());
    }

    public static synchronized DatabaseHelper getInstance() {
        return instance;
    }

    /**
     * The count rises only after getWritableDatabase returns, so an open or upgrade that throws
     * leaves it unchanged. Each call must be matched by exactly one closeConnection.
     */
    public synchronized DatabaseConnection getWritableConnection() {
        DatabaseConnection connection = new DatabaseConnection(getWritableDatabase());
        openConnections++;
        return connection;
    }

    public synchronized void closeConnection() {
        openConnections--;
        // With two holders the count goes 2, 1, 0, and only the release that reaches 0 closes the
        // database.
        if (openConnections == 0) {
            close();
        }
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        ChannelMigration.createChannelIndex(db);
        SeriesMigration.createSeriesTable(db);
        CategoryMigration.createCategoryTable(db);
        CategoryChildMigration.createCategoryChildTable(db);
        RelWebUrlSeriesMigration.createRelWebUrlSeriesWithApp(db);
        SeriesChannelNameMigration.createSeriesChannelName(db);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        if (oldVersion < 2) {
            ChannelMigration.addChannelPageLineCount(db);
            ChannelMigration.addChannelSplitColumns(db);
            ChannelMigration.addChannelViewColumns(db);
            ChannelMigration.addChannelPageColumns(db);
            ChannelMigration.addChannelPictureColumn(db);
            SeriesMigration.addSeriesValidPeriod(db);
            SeriesMigration.addSeriesIntroAndPageId(db);
            SeriesMigration.createSeriesPageIndex(db);
            SeriesMigration.addSecondaryStatus(db);
            SeriesMigration.addSeriesShortName(db);
            CategoryMigration.createCategoryTableLegacy(db);
            CategoryChildMigration.createCategoryChildTableLegacy(db);
            RelWebUrlSeriesMigration.createRelWebUrlSeries(db);
        }
        if (oldVersion < 3) {
            ChannelMigration.addChannelAppColumns(db, APP_IDENTIFIER, COMPANY_IDENTIFIER, COMPANY_ID);
            CategoryMigration.addCategoryCompanyAndAppColumns(db, COMPANY_ID, COMPANY_IDENTIFIER, APP_IDENTIFIER);
            CategoryChildMigration.addCompanyAndAppColumns(db, COMPANY_ID, COMPANY_IDENTIFIER, APP_IDENTIFIER);
            RelWebUrlSeriesMigration.addAppIdAndSecondaryStatus(db);
            SeriesMigration.addSeriesAppId(db);
            SeriesChannelNameMigration.createSeriesChannelName(db);
            // Runs on the io scheduler: its getWritableConnection waits until this open has finished.
            SeriesChannelNameMigration.rebuildChannelNames();
        }
    }
}
