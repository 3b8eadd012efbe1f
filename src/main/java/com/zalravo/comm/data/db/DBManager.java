/*
 * Room database with a single ELocation table, exposing one process-wide DaoMaster that build()
 * creates lazily and then reuses.
 */
package com.zalravo.comm.data.db;

import android.arch.persistence.room.Database;
import android.arch.persistence.room.Room;
import android.arch.persistence.room.RoomDatabase;

import com.calvidor.lib.AppCacheManager;
import com.zalravo.comm.data.entity.ELocation;

@Database(entities = {ELocation.class}, version = 1, exportSchema = false)
public abstract class DBManager extends RoomDatabase {

    public static final String TAG = DBManager.class.getSimpleName();
    private static volatile DaoMaster daoMaster;

    public abstract DaoMaster getDaoMaster();

    // Takes the class lock on every call and creates the database only once. Queries may run on
    // the main thread, and fallbackToDestructiveMigration drops and recreates the tables, losing
    // their data, when the version changes without a registered migration.
    public static DaoMaster build(){
        synchronized (DBManager.class) {
            if (daoMaster == null) {
                DBManager dbManager = Room.databaseBuilder(AppCacheManager.getApplication(), DBManager.class, "zczyover-db")
                        .allowMainThreadQueries()
                        .addMigrations()
                        .fallbackToDestructiveMigration()
                        .build();
                daoMaster = dbManager.getDaoMaster();
            }
        }
        return daoMaster;
    }
}
