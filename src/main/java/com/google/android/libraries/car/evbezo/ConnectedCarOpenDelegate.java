/*
 * Tells Room how to build, drop, open and check a database with a single associated_cars table,
 * keyed by id. It creates that table together with room_master_table, which holds the identity
 * hash passed to the superclass with schema version 4. Opening hands the connection to the
 * database implementation, and migration first drops FTS sync triggers. Validation reads the live
 * table and compares it with a description built in code, failing with both descriptions when they
 * differ.
 */
package com.google.android.libraries.car.evbezo;

import androidx.room.util.TableInfo;
import androidx.room.RoomOpenDelegate;

import java.util.LinkedHashMap;
import java.util.LinkedHashSet;

public final class ConnectedCarOpenDelegate extends RoomOpenDelegate {
  final ConnectedCarDatabase_Impl database;

  ConnectedCarOpenDelegate(ConnectedCarDatabase_Impl database) {
    // The first hash must equal the one written to room_master_table in createAllTables(); change both together.
    super(4, "c853fdded799849b969dab05b6dcc1bd", "8b936ba1a583266618fe003fd1852d6e");
    this.database = database;
  }

  @Override
  public void createAllTables(androidx.sqlite.SQLiteConnection connection) {
    // Created only if absent; these columns must stay in step with the expected columns built in
    // onValidateSchema().
    androidx.sqlite.SQLite.execSQL(connection, "CREATE TABLE IF NOT EXISTS `associated_cars` (`id` TEXT NOT NULL, `encryptionKey` TEXT NOT NULL, `identificationKey` TEXT NOT NULL, `name` TEXT, `macAddress` TEXT NOT NULL, `isUserRenamed` INTEGER NOT NULL, PRIMARY KEY(`id`))");
    androidx.sqlite.SQLite.execSQL(connection, "CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
    // With a fixed id and INSERT OR REPLACE, running this again overwrites the single identity row
    // instead of adding a second one.
    androidx.sqlite.SQLite.execSQL(connection, "INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'c853fdded799849b969dab05b6dcc1bd')");
  }

  @Override
  public void dropAllTables(androidx.sqlite.SQLiteConnection connection) {
    // Only the data table is dropped; room_master_table is left in place.
    androidx.sqlite.SQLite.execSQL(connection, "DROP TABLE IF EXISTS `associated_cars`");
  }

  @Override
  public void onCreate(androidx.sqlite.SQLiteConnection connection) {
  }

  @Override
  public void onOpen(androidx.sqlite.SQLiteConnection connection) {
    // The open event is passed on with this connection to the database implementation's static
    // onOpen.
    ConnectedCarDatabase_Impl.onOpen(this.database, connection);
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
  public RoomOpenDelegate.ValidationResult onValidateSchema(androidx.sqlite.SQLiteConnection sqlConnection) {
    // Column names, types and NOT NULL flags must match the CREATE statement in createAllTables(), or validation
    // fails.
    LinkedHashMap columns = new LinkedHashMap();
    // A primary-key position of 1 makes id the first and only key column; the other columns pass
    // 0, meaning they are not part of the key.
    columns.put("id", new TableInfo.Column("id", "TEXT", true, 1, null, 1));
    columns.put("encryptionKey", new TableInfo.Column("encryptionKey", "TEXT", true, 0, null, 1));
    columns.put("identificationKey", new TableInfo.Column("identificationKey", "TEXT", true, 0, null, 1));
    // Only name passes false for not-null, matching the one column that is declared without NOT
    // NULL.
    columns.put("name", new TableInfo.Column("name", "TEXT", false, 0, null, 1));
    columns.put("macAddress", new TableInfo.Column("macAddress", "TEXT", true, 0, null, 1));
    columns.put("isUserRenamed", new TableInfo.Column("isUserRenamed", "INTEGER", true, 0, null, 1));

    // The empty sets state that the table is expected to have no foreign keys and no indices.
    TableInfo expected = new TableInfo("associated_cars", columns, new LinkedHashSet(), new LinkedHashSet());
    TableInfo found = TableInfo.read(sqlConnection, "associated_cars");

    // A mismatch yields a failed result carrying the expected and found descriptions; a match
    // carries no message.
    return (!expected.equals(found))
            ? new RoomOpenDelegate.ValidationResult(false, "associated_cars(com.google.android.libraries.car.evbezo.AssociatedCarEntity).\n Expected:\n" + expected + "\n Found:\n" + found)
            : new RoomOpenDelegate.ValidationResult(true, null);
  }
}
