package com.google.android.libraries.car.trusteddevice.storage;

import B2.o_2;
import v2.t_2;

import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.Map;

public final class TrustedDeviceOpenDelegate extends t_2 {
  final TrustedDeviceDatabase_Impl database;

  TrustedDeviceOpenDelegate(TrustedDeviceDatabase_Impl database) {
    // The first hash is the one stored in room_master_table by a(); both must change together.
    super(4, "30dc8996668da1a2986a85e31975b6c4", "5b3ed45b7336d36d4043e78e5535ff84");
    this.database = database;
  }

  @Override
  public void a(E2.b_2 connection) {
    // handle is the only nullable column across the three tables, and j() expects exactly that.
    E2.a_2.a(connection, "CREATE TABLE IF NOT EXISTS `credentials` (`carId` TEXT NOT NULL, `token` BLOB NOT NULL, `handle` BLOB, PRIMARY KEY(`carId`))");
    // unlock_history keys rows by an autoincrementing id, so one car can have many entries.
    // credentials and feature_state hold at most one row per carId.
    E2.a_2.a(connection, "CREATE TABLE IF NOT EXISTS `unlock_history` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `carId` TEXT NOT NULL, `instant` INTEGER NOT NULL)");
    E2.a_2.a(connection, "CREATE TABLE IF NOT EXISTS `feature_state` (`carId` TEXT NOT NULL, `state` BLOB NOT NULL, PRIMARY KEY(`carId`))");
    E2.a_2.a(connection, "CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
    E2.a_2.a(connection, "INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '30dc8996668da1a2986a85e31975b6c4')");
  }

  @Override
  public void b(E2.b_2 connection) {
    // Drops all three tables, losing every credential, unlock record and feature state.
    E2.a_2.a(connection, "DROP TABLE IF EXISTS `credentials`");
    E2.a_2.a(connection, "DROP TABLE IF EXISTS `unlock_history`");
    E2.a_2.a(connection, "DROP TABLE IF EXISTS `feature_state`");
  }

  @Override
  public void f(E2.b_2 connection) {
  }

  @Override
  public void g(E2.b_2 connection) {
    TrustedDeviceDatabase_Impl.onOpen(this.database, connection);
  }

  @Override
  public void h(E2.b_2 connection) {
  }

  @Override
  public void i(E2.b_2 connection) {
    B2.b_2.a(connection);
  }

  @Override
  public t_2.a_2 j(E2.b_2 connection) {
    Map credentialsColumns = new LinkedHashMap();
    credentialsColumns.put("carId", new o_2.a_2("carId", "TEXT", true, 1, null, 1));
    credentialsColumns.put("token", new o_2.a_2("token", "BLOB", true, 0, null, 1));
    credentialsColumns.put("handle", new o_2.a_2("handle", "BLOB", false, 0, null, 1));
    o_2 credentialsExpected = new o_2("credentials", credentialsColumns, new LinkedHashSet(), new LinkedHashSet());

    o_2.b_2 reader = o_2.e;

    o_2 credentialsFound = reader.a(connection, "credentials");
    // Tables are checked in the order credentials, unlock_history, feature_state. The first
    // mismatch is returned and later tables are not read.
    if (!credentialsExpected.equals(credentialsFound)) {
      return new t_2.a_2(false, "credentials(com.google.android.libraries.car.trusteddevice.storage.Credential).\n Expected:\n" + credentialsExpected + "\n Found:\n" + credentialsFound);
    } else {
      Map historyColumns = new LinkedHashMap();
      historyColumns.put("id", new o_2.a_2("id", "INTEGER", true, 1, null, 1));
      historyColumns.put("carId", new o_2.a_2("carId", "TEXT", true, 0, null, 1));
      historyColumns.put("instant", new o_2.a_2("instant", "INTEGER", true, 0, null, 1));

      o_2 historyExpected = new o_2("unlock_history", historyColumns, new LinkedHashSet(), new LinkedHashSet());
      o_2 historyFound = reader.a(connection, "unlock_history");
      if (!historyExpected.equals(historyFound)) {
        return new t_2.a_2(false, "unlock_history(com.google.android.libraries.car.trusteddevice.storage.UnlockHistory).\n Expected:\n" + historyExpected + "\n Found:\n" + historyFound);
      } else {
        LinkedHashMap stateColumns = new LinkedHashMap();
        stateColumns.put("carId", new o_2.a_2("carId", "TEXT", true, 1, null, 1));
        stateColumns.put("state", new o_2.a_2("state", "BLOB", true, 0, null, 1));

        o_2 stateExpected = new o_2("feature_state", stateColumns, new LinkedHashSet(), new LinkedHashSet());
        o_2 stateFound = reader.a(connection, "feature_state");

        // Only when all three tables match is the result true, with no message.
        return !stateExpected.equals(stateFound)
                ? new t_2.a_2(false, "feature_state(com.google.android.libraries.car.trusteddevice.storage.FeatureState).\n Expected:\n" + stateExpected + "\n Found:\n" + stateFound)
                : new t_2.a_2(true, null);
      }
    }
  }
}
