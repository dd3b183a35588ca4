/*
 * Backs the trusted-device Room database. It names the three tables that change tracking and
 * clearing act on, passes the open step to TrustedDeviceOpenDelegate, and hands out one
 * CredentialDao built by TrustedDeviceDaoFactory. Once the delegate reports the database open
 * through onOpen, the invalidation tracker is started on that connection.
 */
package com.google.android.libraries.car.trusteddevice.storage

import androidx.room.InvalidationTracker
import androidx.room.RoomOpenDelegate
import androidx.sqlite.SQLiteConnection
import car.credential.CredentialDao
import java.util.LinkedHashMap

class TrustedDeviceDatabase_Impl : TrustedDeviceDatabase() {
  /** Built once on first access and shared by all later callers. */
  private val _credentialDao: Lazy<CredentialDao> = lazy {
    TrustedDeviceDaoFactory(this).invoke() as CredentialDao
  }

  public override fun createOpenDelegate(): RoomOpenDelegate = TrustedDeviceOpenDelegate(this)

  protected override fun createInvalidationTracker(): InvalidationTracker {
    // Both maps stay empty: no table here is given shadow tables or views.
    val _shadowTablesMap: MutableMap<String, String> = LinkedHashMap<String, String>()
    val _viewTables: MutableMap<String, Set<String>> = LinkedHashMap<String, Set<String>>()
    return InvalidationTracker(this, _shadowTablesMap, _viewTables, "credentials", "unlock_history",
        "feature_state")
  }

  public override fun clearAllTables() {
    // Uses the same three table names as the tracker, so the two lists must change together.
    super.performClear(false, "credentials", "unlock_history", "feature_state")
  }

  override val credentialDao: CredentialDao
    get() = _credentialDao.value

  private fun initInvalidationTracker(connection: SQLiteConnection) {
    internalInitInvalidationTracker(connection)
  }

  companion object {
    /** Called by TrustedDeviceOpenDelegate.onOpen once the database is open. */
    @JvmStatic
    fun onOpen(database: TrustedDeviceDatabase_Impl, connection: SQLiteConnection) {
      database.initInvalidationTracker(connection)
    }
  }
}
