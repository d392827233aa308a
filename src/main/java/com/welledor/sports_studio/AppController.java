/*
 * Creates one Database when the application starts, before any activity's onCreate, and returns
 * that same instance to every caller of the static getter.
 */
package com.welledor.sports_studio;

import android.app.Application;

import com.welledor.sports_studio.util.Database;

public class AppController extends Application {

    private static Database db;

    @Override
    public void onCreate() {
        super.onCreate();

        db = new Database(this);
    }

    public static Database getDatabase(){
        return db;
    }

}
