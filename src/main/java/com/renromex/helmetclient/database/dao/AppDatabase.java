package com.renromex.helmetclient.database.dao;

import android.content.Context;

import androidx.room.Database;
import androidx.room.Room;
import androidx.room.RoomDatabase;

import com.renromex.helmetclient.database.BaiduAddress;

/**
 * The helmet part's local database, opened once by {@link #init} at application start. Its
 * lookups are small and run where the callers are, the main thread included.
 */
@Database(entities = {BaiduAddress.class}, version = 1, exportSchema = false)
public abstract class AppDatabase extends RoomDatabase {
    private static volatile AppDatabase instance;

    public abstract BaiduAddressDao baiduAddressDao();

    public static synchronized void init(Context context) {
        if (instance == null) {
            instance = Room.databaseBuilder(context.getApplicationContext(), AppDatabase.class, "helmet.db")
                    .allowMainThreadQueries()
                    .build();
        }
    }

    public static AppDatabase instance() {
        return instance;
    }
}
