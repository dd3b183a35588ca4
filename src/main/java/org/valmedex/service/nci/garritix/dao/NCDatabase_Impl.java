/*
 * Room implementation of NCDatabase with a single table, locations. The open helper built here
 * creates, validates and drops that table at schema version 5. It records the open connection for
 * the invalidation tracker and forwards lifecycle events to registered callbacks. clearAllTables
 * empties the table and compacts the file, and locationDao lazily creates one shared DAO bound to
 * this database.
 */
package org.valmedex.service.nci.garritix.dao;

import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;
import androidx.room.InvalidationTracker;
import app.location.db.LocationDao;
import app.location.db.LocationDaoImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import androidx.room.DatabaseConfiguration;
import androidx.room.RoomDatabase;
import androidx.room.RoomOpenHelper;

/**
 * Generated Room implementation of {@link NCDatabase} holding the locations table.
 */
public final class NCDatabase_Impl extends NCDatabase {
    /**
     * Volatile so the double-checked creation in locationDao hands other threads a fully built
     * DAO.
     */
    private volatile LocationDao _locationDao;

    @Override
    protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
        // The first hash string is the one written into room_master_table below, which Room reads
        // back on open to detect a schema change.
        final androidx.room.RoomOpenHelper _openHelper = new androidx.room.RoomOpenHelper(configuration, new androidx.room.RoomOpenHelper.Delegate(5) {
            @Override
            public void createAllTables(SupportSQLiteDatabase _db) {
                // These columns must stay in step with the expected columns in onValidateSchema. Any difference
                // makes validation report a mismatch.
                _db.execSQL("CREATE TABLE IF NOT EXISTS `locations` (`_id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `type` INTEGER NOT NULL, `display_name` TEXT, `phone_number` TEXT, `lat_lng` TEXT, `address` TEXT, `timestamp` INTEGER NOT NULL)");
                _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
                // Row 42 is where Room keeps the identity hash in its master table.
                _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '160f2bbd9a5e7b19c940fd5647dfa2d5')");
            }

            @Override
            public void dropAllTables(SupportSQLiteDatabase _db) {
                // Drops the locations table before running each callback's onDestructiveMigration.
                _db.execSQL("DROP TABLE IF EXISTS `locations`");
                if (NCDatabase_Impl.this.mCallbacks != null) {
                    for (RoomDatabase.Callback o : (List<RoomDatabase.Callback>) NCDatabase_Impl.this.mCallbacks) {
                        o.onDestructiveMigration(_db);
                    }
                }
            }

            @Override
            public void onCreate(SupportSQLiteDatabase _db) {
                // Runs only when the database file is first created, after createAllTables has
                // built the tables.
                if (NCDatabase_Impl.this.mCallbacks != null) {
                    for (RoomDatabase.Callback o : (List<RoomDatabase.Callback>) NCDatabase_Impl.this.mCallbacks) {
                        o.onCreate(_db);
                    }
                }
            }

            @Override
            public void onOpen(SupportSQLiteDatabase _db) {
                // The field is set before internalInitInvalidationTracker and the callbacks run, so they see this connection.
                NCDatabase_Impl.this.mDatabase = _db;
                NCDatabase_Impl.this.internalInitInvalidationTracker(_db);
                if (NCDatabase_Impl.this.mCallbacks != null) {
                    for (RoomDatabase.Callback o : (List<RoomDatabase.Callback>) NCDatabase_Impl.this.mCallbacks) {
                        o.onOpen(_db);
                    }
                }
            }

            @Override
            public void onPostMigrate(SupportSQLiteDatabase _db) {
            }

            @Override
            public void onPreMigrate(SupportSQLiteDatabase _db) {
                // Removes any FTS sync triggers before a migration runs.
                DBUtil.dropFtsSyncTriggers(_db);
            }

            @Override
            public RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase _db) {
                // Each TableInfo.Column gives name, SQL type, not-null flag and primary-key
                // position. So _id is the only key column, at position 1, and besides it only type
                // and timestamp are non-null.
                final HashMap<String, TableInfo.Column> _columnsLocations = new HashMap<String, TableInfo.Column>(7);
                _columnsLocations.put("_id", new TableInfo.Column("_id", "INTEGER", true, 1, null, 1));
                _columnsLocations.put("type", new TableInfo.Column("type", "INTEGER", true, 0, null, 1));
                _columnsLocations.put("display_name", new TableInfo.Column("display_name", "TEXT", false, 0, null, 1));
                _columnsLocations.put("phone_number", new TableInfo.Column("phone_number", "TEXT", false, 0, null, 1));
                _columnsLocations.put("lat_lng", new TableInfo.Column("lat_lng", "TEXT", false, 0, null, 1));
                _columnsLocations.put("address", new TableInfo.Column("address", "TEXT", false, 0, null, 1));
                _columnsLocations.put("timestamp", new TableInfo.Column("timestamp", "INTEGER", true, 0, null, 1));
                final HashSet _foreignKeysLocations = new HashSet(0);
                final HashSet _indicesLocations = new HashSet(0);
                final TableInfo _infoLocations = new TableInfo("locations", _columnsLocations, _foreignKeysLocations, _indicesLocations);
                // The live table is read back and compared whole; any difference in columns,
                // types, nullability or key returns a failed result listing both shapes.
                final TableInfo _existingLocations = TableInfo.read(_db, "locations");
                if (!_infoLocations.equals(_existingLocations)) {
                    return new RoomOpenHelper.ValidationResult(false, "locations(org.valmedex.service.nci.garritix.dao.persistence.entity.BaseLocationItem).\n"
                            + " Expected:\n" + _infoLocations + "\n"
                            + " Found:\n" + _existingLocations);
                }
                return new RoomOpenHelper.ValidationResult(true, null);
            }
        }, "160f2bbd9a5e7b19c940fd5647dfa2d5", "a5e298dd93c6de2b39076e772d5822ab");
        // The RoomOpenHelper becomes the SQLite open callback, so create, upgrade and open events
        // on the named file all pass through the delegate above.
        final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context).name(configuration.name).callback(_openHelper).build();
        final SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
        return _helper;
    }

    @Override
    public void clearAllTables() {
        // Refuses the main thread, since the delete, checkpoint and VACUUM below block.
        super.assertNotMainThread();
        final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
        try {
            super.beginTransaction();
            _db.execSQL("DELETE FROM `locations`");
            super.setTransactionSuccessful();
        } finally {
            // The transaction ends before the checkpoint and VACUUM because SQLite cannot VACUUM
            // inside a transaction. The inTransaction check skips it while a caller's outer
            // transaction is still open.
            super.endTransaction();
            _db.query("PRAGMA wal_checkpoint(FULL)").close();
            if (!_db.inTransaction()) {
                _db.execSQL("VACUUM");
            }
        }
    }

    @Override
    protected InvalidationTracker createInvalidationTracker() {
        final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
        HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
        // Only the locations table is observed; there are no shadow or view tables to map.
        return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "locations");
    }

    @Override
    public List getAutoMigrations(Map autoMigrationSpecs) {
        // No automatic migrations exist, so version changes rely on the destructive fallback set
        // in NCDatabase.
        return new ArrayList();
    }

    @Override
    public Set getRequiredAutoMigrationSpecs() {
        return new HashSet();
    }

    @Override
    protected Map getRequiredTypeConverters() {
        final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
        // Registers, for LocationDao, whatever converter list LocationDaoImpl.emptyList returns.
        _typeConvertersMap.put(LocationDao.class, LocationDaoImpl.emptyList());
        return _typeConvertersMap;
    }

    @Override
    public LocationDao locationDao() {
        // Once created, the DAO is returned without locking. The re-check inside the lock keeps
        // two racing threads from each creating one.
        if (_locationDao != null) {
            return _locationDao;
        } else {
            synchronized (this) {
                if(_locationDao == null) {
                    _locationDao = new LocationDaoImpl(this);
                }
                return _locationDao;
            }
        }
    }
}
