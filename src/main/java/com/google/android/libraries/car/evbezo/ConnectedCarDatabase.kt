package com.google.android.libraries.car.evbezo

import androidx.room.RoomDatabase
import com.google.android.libraries.car.evbezo.ConnectedCarDaoFactory

/** Room database holding the associated cars. */
abstract class ConnectedCarDatabase : RoomDatabase() {
  /**
   * ConnectedCarDatabase_Impl supplies this, building the DAO once on first access.
   */
  abstract val associatedCarDao: ConnectedCarDaoFactory
}
