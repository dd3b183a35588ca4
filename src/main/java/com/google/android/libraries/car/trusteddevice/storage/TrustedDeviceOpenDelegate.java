/*
 * Tells Room how to build, drop, open and check a database of three tables. credentials and
 * feature_state hold one row per carId, and unlock_history holds rows with their own auto-assigned
 * ids. Creation also writes the identity hash, which is passed to the superclass with schema
 * version 4, into room_master_table. Opening hands the connection to the database implementation.
 * Validation checks credentials, then unlock_history, then feature_state against descriptions
 * built in code, and stops at the first table that differs.
 */
package com.google.android.libraries.car.trusteddevice.storage;

import androidx.room.util.TableInfo;
import androidx.room.RoomOpenDelegate;

import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.Map;

public final class TrustedDeviceOpenDelegate extends RoomOpenDelegate {
  /**
   * The database implementation that receives the connection in onOpen.
   */
  final TrustedDeviceDatabase_Impl database;

  TrustedDeviceOpenDelegate(TrustedDeviceDatabase_Impl database) {
    // The first hash is the one stored in room_master_table by createAllTables(); both must change together.
    super(4, "30dc8996668da1a2986a85e31975b6c4", "5b33ebdbf3bdd1f91de4c5205a6f28a8");
    this.database = database;
  }

  @Override
  public void createAllTables(androidx.sqlite.SQLiteConnection connection) {
    // handle is the only nullable column across the three tables, and onValidateSchema() expects exactly that.
    androidx.sqlite.SQLite.execSQL(connection, "CREATE TABLE IF NOT EXISTS `credentials` (`carId` TEXT NOT NULL, `token` BLOB NOT NULL, `handle` BLOB, PRIMARY KEY(`carId`))");
    // AUTOINCREMENT lets SQLite assign each history row an id higher than any it has used before,
    // so ids of deleted rows are not reused; several rows may share a carId.
    androidx.sqlite.SQLite.execSQL(connection, "CREATE TABLE IF NOT EXISTS `unlock_history` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `carId` TEXT NOT NULL, `instant` INTEGER NOT NULL)");
    // carId as primary key allows at most one state row per car, the same rule credentials keeps.
    androidx.sqlite.SQLite.execSQL(connection, "CREATE TABLE IF NOT EXISTS `feature_state` (`carId` TEXT NOT NULL, `state` BLOB NOT NULL, PRIMARY KEY(`carId`))");
    androidx.sqlite.SQLite.execSQL(connection, "CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
    // With a fixed id and INSERT OR REPLACE, a rerun overwrites the single identity row instead of
    // adding another.
    androidx.sqlite.SQLite.execSQL(connection, "INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '30dc8996668da1a2986a85e31975b6c4')");
  }

  @Override
  public void dropAllTables(androidx.sqlite.SQLiteConnection connection) {
    // All three data tables are dropped, but room_master_table is kept.
    androidx.sqlite.SQLite.execSQL(connection, "DROP TABLE IF EXISTS `credentials`");
    androidx.sqlite.SQLite.execSQL(connection, "DROP TABLE IF EXISTS `unlock_history`");
    androidx.sqlite.SQLite.execSQL(connection, "DROP TABLE IF EXISTS `feature_state`");
  }

  @Override
  public void onCreate(androidx.sqlite.SQLiteConnection connection) {
  }

  @Override
  public void onOpen(androidx.sqlite.SQLiteConnection connection) {
    // The open event is passed on with this connection to the database implementation's static
    // onOpen.
    TrustedDeviceDatabase_Impl.onOpen(this.database, connection);
  }

  @Override
  public void onPostMigrate(androidx.sqlite.SQLiteConnection connection) {
  }

  @Override
  public void onPreMigrate(androidx.sqlite.SQLiteConnection connection) {
    // Room's FTS sync triggers are removed before a migration changes the tables.
    androidx.room.util.DBUtil.dropFtsSyncTriggers(connection);
  }

  @Override
  public RoomOpenDelegate.ValidationResult onValidateSchema(androidx.sqlite.SQLiteConnection connection) {
    Map credentialsColumns = new LinkedHashMap();
    // Key position 1 makes carId the sole primary-key column; 0 marks a column outside the key.
    credentialsColumns.put("carId", new TableInfo.Column("carId", "TEXT", true, 1, null, 1));
    credentialsColumns.put("token", new TableInfo.Column("token", "BLOB", true, 0, null, 1));
    // handle passes false for not-null, so a live column declared NOT NULL here would fail
    // validation.
    credentialsColumns.put("handle", new TableInfo.Column("handle", "BLOB", false, 0, null, 1));
    TableInfo credentialsExpected = new TableInfo("credentials", credentialsColumns, new LinkedHashSet(), new LinkedHashSet());

    // The same companion reader loads the live description of each of the three tables.
    TableInfo.Companion reader = TableInfo.Companion;

    TableInfo credentialsFound = reader.read(connection, "credentials");
    // The check returns at the first mismatch, so if credentials differs, unlock_history and
    // feature_state are never read and the message names only credentials.
    if (!credentialsExpected.equals(credentialsFound)) {
      return new RoomOpenDelegate.ValidationResult(false, "credentials(com.google.android.libraries.car.trusteddevice.storage.Credential).\n Expected:\n" + credentialsExpected + "\n Found:\n" + credentialsFound);
    } else {
      Map historyColumns = new LinkedHashMap();
      // id is the sole primary-key column of the history table.
      historyColumns.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, 1));
      historyColumns.put("carId", new TableInfo.Column("carId", "TEXT", true, 0, null, 1));
      historyColumns.put("instant", new TableInfo.Column("instant", "INTEGER", true, 0, null, 1));

      // Empty sets mean no foreign keys or indices are expected on unlock_history.
      TableInfo historyExpected = new TableInfo("unlock_history", historyColumns, new LinkedHashSet(), new LinkedHashSet());
      TableInfo historyFound = reader.read(connection, "unlock_history");
      if (!historyExpected.equals(historyFound)) {
        return new RoomOpenDelegate.ValidationResult(false, "unlock_history(com.google.android.libraries.car.trusteddevice.storage.UnlockHistory).\n Expected:\n" + historyExpected + "\n Found:\n" + historyFound);
      } else {
        LinkedHashMap stateColumns = new LinkedHashMap();
        stateColumns.put("carId", new TableInfo.Column("carId", "TEXT", true, 1, null, 1));
        stateColumns.put("state", new TableInfo.Column("state", "BLOB", true, 0, null, 1));

        TableInfo stateExpected = new TableInfo("feature_state", stateColumns, new LinkedHashSet(), new LinkedHashSet());
        TableInfo stateFound = reader.read(connection, "feature_state");

        // This is reached only when credentials and unlock_history both match, so feature_state
        // alone decides the result, and success carries no message.
        return !stateExpected.equals(stateFound)
                ? new RoomOpenDelegate.ValidationResult(false, "feature_state(com.google.android.libraries.car.trusteddevice.storage.FeatureState).\n Expected:\n" + stateExpected + "\n Found:\n" + stateFound)
                : new RoomOpenDelegate.ValidationResult(true, null);
      }
    }
  }
}
