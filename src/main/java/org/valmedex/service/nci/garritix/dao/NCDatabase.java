/*
 * Exposes the Room database of stored locations, built under the name the application supplies.
 */
package org.valmedex.service.nci.garritix.dao;

import android.content.Context;

import app.location.db.LocationDao;
import org.valmedex.service.nci.garritix.NCIApplication;

import androidx.room.Room;
import androidx.room.RoomDatabase;

public abstract class NCDatabase extends RoomDatabase {

    public abstract LocationDao locationDao();

    /**
     * Each call builds a new database object, and a schema version change drops and recreates the
     * tables instead of migrating them.
     */
    public static synchronized NCDatabase getInstance(Context context) {
        return (NCDatabase) Room.databaseBuilder(context, NCDatabase.class, NCIApplication.getInstance2().getDatabaseName())
                .fallbackToDestructiveMigration()
                .build();
    }
}
