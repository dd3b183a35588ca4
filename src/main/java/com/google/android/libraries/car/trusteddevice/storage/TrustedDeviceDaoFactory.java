package com.google.android.libraries.car.trusteddevice.storage;

import car.credential.CredentialDaoImpl;

/** Creates the DAO of the trusted device database on first use. */
final class TrustedDeviceDaoFactory extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function0 {
  final TrustedDeviceDatabase_Impl database;

  TrustedDeviceDaoFactory(TrustedDeviceDatabase_Impl database) {
    super(0);
    this.database = database;
  }

  @Override
  public Object invoke() {
    // Each call builds a new CredentialDaoImpl over the same database.
    return new CredentialDaoImpl(this.database);
  }
}
