package com.google.android.libraries.car.trusteddevice.storage

import androidx.room.RoomDatabase
import car.credential.CredentialDao

/** Room database holding the trusted-device credentials, unlock history and feature state. */
abstract class TrustedDeviceDatabase : RoomDatabase() {
  /** TrustedDeviceDatabase_Impl supplies this, building the DAO once on first access. */
  abstract val credentialDao: CredentialDao
}
