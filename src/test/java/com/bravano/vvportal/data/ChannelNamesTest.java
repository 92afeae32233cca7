/*
 * Checks the background rebuild of series_channel_name under Robolectric. IoSchedulerRule's single
 * io thread lets each test wait for the rebuild before reading rows. One test seeds series and
 * channels of two apps and runs the rebuild twice. The other makes the rebuild fail, then watches
 * the Completable's signals, the error log and the connection count.
 */
package com.bravano.vvportal.data;

import static com.bravano.vvportal.database.access.helper.ContentDatabaseTest.rows;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.util.Log;

import com.bravano.vvportal.IoSchedulerRule;
import com.bravano.vvportal.database.access.helper.DatabaseConnection;
import com.bravano.vvportal.database.access.helper.DatabaseHelper;
import com.bravano.vvportal.database.migration.SeriesChannelNameMigration;

import io.reactivex.CompletableObserver;
import io.reactivex.disposables.Disposable;
import io.reactivex.plugins.RxJavaPlugins;

import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class ChannelNamesTest {

    @Rule
    public final IoSchedulerRule io = new IoSchedulerRule();

    @Test
    public void rebuildReplacesTheAppsNamesAndKeepsOtherApps() throws Exception {
        // Needs DatabaseHelper.init to have run at app start; the connection taken here is never
        // released, so the database stays open for the reads below.
        SQLiteDatabase db = DatabaseHelper.getInstance().getWritableConnection().getDatabase();
        db.execSQL("INSERT INTO series(series_id,series_app_id,series_page_id) VALUES"
                + " (10,1542691775,100),(20,1542691775,200),(30,7,300)");
        db.execSQL("INSERT INTO channel(channel_name,channel_series_id,channel_app_id) VALUES"
                + " ('News','10',1542691775),('Sports','20',1542691775),('News','10',1542691775),"
                + "('Foreign','10',7),('Other','30',7)");
        // The app 7 row must survive the rebuild, while the stale row of app 1542691775 matches no
        // channel and must go.
        db.execSQL("INSERT INTO series_channel_name VALUES (300,7,'Other'),(999,1542691775,'Stale')");
        // Series 10 gives page 100, where News is listed twice but yields one row; series 20 gives
        // Sports on page 200. Foreign is app 7's channel on another app's series, so it matches
        // nothing.
        List<String> expected = Arrays.asList("100|1542691775|News", "200|1542691775|Sports", "300|7|Other");

        // A second pass must give the same three rows, with no duplicates.
        for (int run = 0; run < 2; run++) {
            SeriesChannelNameMigration.rebuildChannelNames();
            io.awaitBackground();
            assertEquals(expected, rows(db, "SELECT * FROM series_channel_name ORDER BY page_id"));
        }
    }

    @Test
    public void failedRebuildIsLoggedCompletesAndReleasesTheConnection() throws Exception {
        // Copy-on-write because signals arrive on the io thread while the test thread reads them.
        List<String> signals = new CopyOnWriteArrayList<>();
        // Wraps each observer that subscribes to a Completable and records complete or error
        // before forwarding it; IoSchedulerRule's RxJavaPlugins.reset removes the hook afterwards.
        RxJavaPlugins.setOnCompletableSubscribe((completable, observer) -> new CompletableObserver() {
            @Override
            public void onSubscribe(Disposable d) {
                observer.onSubscribe(d);
            }

            @Override
            public void onComplete() {
                signals.add("complete");
                observer.onComplete();
            }

            @Override
            public void onError(Throwable e) {
                signals.add("error");
                observer.onError(e);
            }
        });
        DatabaseHelper helper = DatabaseHelper.getInstance();
        DatabaseConnection conn = helper.getWritableConnection();
        // With the table gone, the rebuild's SQL fails.
        conn.getDatabase().execSQL("DROP TABLE series_channel_name");

        SeriesChannelNameMigration.rebuildChannelNames();
        io.awaitBackground();
        // The test's connection makes the count 1 and the rebuild's makes it 2; only if the failed
        // rebuild released its own does this release reach 0 and close the database.
        helper.closeConnection();

        assertFalse(conn.getDatabase().isOpen());
        assertTrue(signals.contains("complete"));
        assertFalse(signals.contains("error"));
        List<ShadowLog.LogItem> logs = ShadowLog.getLogsForTag("vvportal");
        assertEquals(1, logs.size());
        assertEquals(Log.ERROR, logs.get(0).type);
        assertEquals(SQLiteException.class, logs.get(0).throwable.getClass());
    }
}
