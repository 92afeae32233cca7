/*
 * Declares the Room event database: seventeen entity classes, each one table, at schema version 2,
 * stored as event.db and kept as one shared instance. init builds that instance and getInstance
 * hands it out. Building does not open the file, so the schema check and any migration happen on
 * the first real access, which the tests trigger through getOpenHelper().getWritableDatabase().
 */
package com.bravano.vvportal.database;

import android.content.Context;

import androidx.room.Database;
import androidx.room.Room;
import androidx.room.RoomDatabase;

import com.bravano.vvportal.database.entity.AddShelf;
import com.bravano.vvportal.database.entity.Bookmark;
import com.bravano.vvportal.database.entity.ClickAudio;
import com.bravano.vvportal.database.entity.ClickLink;
import com.bravano.vvportal.database.entity.ClickVideo;
import com.bravano.vvportal.database.entity.FirstWakeSleep;
import com.bravano.vvportal.database.entity.FlowDownload;
import com.bravano.vvportal.database.entity.LessonClick;
import com.bravano.vvportal.database.entity.LessonStudy;
import com.bravano.vvportal.database.entity.MicroLibSearch;
import com.bravano.vvportal.database.entity.OpenCloseBook;
import com.bravano.vvportal.database.entity.SetToken;
import com.bravano.vvportal.database.entity.Share;
import com.bravano.vvportal.database.entity.ViewDetail;
import com.bravano.vvportal.database.entity.ViewPage;
import com.bravano.vvportal.database.entity.ViewerStudy;
import com.bravano.vvportal.database.entity.WakeSleep;

/**
 * The event database. Version 1 files are moved to 2 by Migrations.MIGRATION_1_2.
 */
@Database(entities = {SetToken.class, AddShelf.class, Bookmark.class, ClickAudio.class, ClickLink.class,
        ClickVideo.class, FirstWakeSleep.class, FlowDownload.class, LessonClick.class, LessonStudy.class,
        OpenCloseBook.class, Share.class, ViewDetail.class, ViewerStudy.class, ViewPage.class, WakeSleep.class,
        MicroLibSearch.class}, version = 2, exportSchema = false)
public abstract class AppDatabase extends RoomDatabase {

    // Null until init runs; PortalApplication.onCreate calls init when the app starts.
    private static AppDatabase instance;

    // Each call builds a new instance and replaces the old one. Only the 1 to 2 migration is
    // registered and no destructive fallback is set, so a file at any other older version makes
    // Room throw on first open; raising the version needs a new migration here.
    public static synchronized void init(Context context) {
        instance = Room.databaseBuilder(context, AppDatabase.class, "event.db")
                .addMigrations(Migrations.MIGRATION_1_2)
                .build();
    }

    public static synchronized AppDatabase getInstance() {
        return instance;
    }
}
