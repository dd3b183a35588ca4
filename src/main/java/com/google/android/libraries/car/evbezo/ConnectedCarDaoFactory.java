package com.google.android.libraries.car.evbezo;

import evbezo.ConnectedCarDaoImpl;

/** Creates the DAO of the connected car database on first use. */
final class ConnectedCarDaoFactory extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function0 {
  final ConnectedCarDatabase_Impl database;

  ConnectedCarDaoFactory(ConnectedCarDatabase_Impl database) {
    super(0);
    this.database = database;
  }

  /**
   * Each call builds a new ConnectedCarDaoImpl over the same database.
   */
  @Override
  public Object invoke() {
    return new ConnectedCarDaoImpl(this.database);
  }
}
