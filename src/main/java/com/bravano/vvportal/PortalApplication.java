package com.bravano.vvportal;

import android.app.Application;

import com.bravano.vvportal.database.AppDatabase;
import com.bravano.vvportal.database.access.helper.DatabaseHelper;

/**
 * The app's start: makes the content and event databases available to the rest of the app.
 */
public class PortalApplication extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        DatabaseHelper.init(this);
        AppDatabase.init(this);
    }
}
