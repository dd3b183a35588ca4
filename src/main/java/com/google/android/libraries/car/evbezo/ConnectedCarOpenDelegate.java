package com.google.android.libraries.car.evbezo;

import B2.o_2;
import v2.t_2;

import java.util.LinkedHashMap;
import java.util.LinkedHashSet;

public final class ConnectedCarOpenDelegate extends t_2 {
  final ConnectedCarDatabase_Impl database;

  ConnectedCarOpenDelegate(ConnectedCarDatabase_Impl database) {
    // The first hash must equal the one written to room_master_table in a(); change both together.
    super(4, "c853fdded799849b969dab05b6dcc1bd", "8b611ee0e925577c8014d27efb3872ff");
    this.database = database;
  }

  @Override
  public void a(E2.b_2 connection) {
    // Created only if absent; these columns must stay in step with the expected columns built in
    // j().
    E2.a_2.a(connection, "CREATE TABLE IF NOT EXISTS `associated_cars` (`id` TEXT NOT NULL, `encryptionKey` TEXT NOT NULL, `identificationKey` TEXT NOT NULL, `name` TEXT, `macAddress` TEXT NOT NULL, `isUserRenamed` INTEGER NOT NULL, PRIMARY KEY(`id`))");
    E2.a_2.a(connection, "CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
    E2.a_2.a(connection, "INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'c853fdded799849b969dab05b6dcc1bd')");
  }

  @Override
  public void b(E2.b_2 connection) {
    // Dropping the table removes every stored associated car.
    E2.a_2.a(connection, "DROP TABLE IF EXISTS `associated_cars`");
  }

  @Override
  public void f(E2.b_2 connection) {
  }

  @Override
  public void g(E2.b_2 connection) {
    ConnectedCarDatabase_Impl.onOpen(this.database, connection);
  }

  @Override
  public void h(E2.b_2 connection) {
  }

  @Override
  public void i(E2.b_2 connection) {
    B2.b_2.a(connection);
  }

  @Override
  public t_2.a_2 j(E2.b_2 sqlConnection) {
    // Column names, types and NOT NULL flags must match the CREATE statement in a(), or validation
    // fails.
    LinkedHashMap columns = new LinkedHashMap();
    columns.put("id", new o_2.a_2("id", "TEXT", true, 1, null, 1));
    columns.put("encryptionKey", new o_2.a_2("encryptionKey", "TEXT", true, 0, null, 1));
    columns.put("identificationKey", new o_2.a_2("identificationKey", "TEXT", true, 0, null, 1));
    columns.put("name", new o_2.a_2("name", "TEXT", false, 0, null, 1));
    columns.put("macAddress", new o_2.a_2("macAddress", "TEXT", true, 0, null, 1));
    columns.put("isUserRenamed", new o_2.a_2("isUserRenamed", "INTEGER", true, 0, null, 1));

    o_2 expected = new o_2("associated_cars", columns, new LinkedHashSet(), new LinkedHashSet());
    o_2 found = o_2.e.a(sqlConnection, "associated_cars");

    // On mismatch the result is false, and its message lists both the expected and the found
    // table.
    return (!expected.equals(found))
            ? new t_2.a_2(false, "associated_cars(com.google.android.libraries.car.evbezo.AssociatedCarEntity).\n Expected:\n" + expected + "\n Found:\n" + found)
            : new t_2.a_2(true, null);
  }
}
