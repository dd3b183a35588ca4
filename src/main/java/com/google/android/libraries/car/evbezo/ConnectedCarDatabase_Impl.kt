/*
 * Supplies the concrete Room database, with change tracking on the associated_cars table. The DAO
 * is built lazily on first access to associatedCarDao, and opening is delegated to
 * ConnectedCarOpenDelegate. No shadow tables, views, auto-migration specs or auto-migrations are
 * registered, so those hooks return empty collections. Type-converter requirements come from the
 * DAO implementation.
 */
package com.google.android.libraries.car.evbezo

import androidx.room.InvalidationTracker
import androidx.room.RoomOpenDelegate
import androidx.room.migration.AutoMigrationSpec
import androidx.room.migration.Migration
import com.google.android.libraries.car.evbezo.ConnectedCarDaoFactory
import java.util.LinkedHashMap
import java.util.LinkedHashSet
import kotlin.reflect.KClass

class ConnectedCarDatabase_Impl : ConnectedCarDatabase() {
  /**
   * Created once, on first read, with this database; later reads return the same instance.
   */
  private val _associatedCarDao: Lazy<ConnectedCarDaoFactory> = lazy {
    ConnectedCarDaoFactory_Impl(this)
  }

  public override fun createOpenDelegate(): RoomOpenDelegate = ConnectedCarOpenDelegate(this)

  protected override fun createInvalidationTracker(): InvalidationTracker {
    val _shadowTablesMap: MutableMap<String, String> = LinkedHashMap<String, String>()
    val _viewTables: MutableMap<String, Set<String>> = LinkedHashMap<String, Set<String>>()
    // The trailing argument names associated_cars as the only tracked table.
    return InvalidationTracker(this, _shadowTablesMap, _viewTables, "associated_cars")
  }

  protected override fun getRequiredTypeConverterClasses(): Map<KClass<*>, List<KClass<*>>> {
    val _typeConvertersMap: MutableMap<KClass<*>, List<KClass<*>>> = LinkedHashMap<KClass<*>,
        List<KClass<*>>>()
    // Keyed by the DAO interface, listing whatever converters the generated DAO reports.
    _typeConvertersMap.put(ConnectedCarDaoFactory::class,
        ConnectedCarDaoFactory_Impl.getRequiredConverters())
    return _typeConvertersMap
  }

  public override fun getRequiredAutoMigrationSpecClasses(): Set<KClass<out AutoMigrationSpec>> {
    val _autoMigrationSpecsSet: MutableSet<KClass<out AutoMigrationSpec>> =
        LinkedHashSet<KClass<out AutoMigrationSpec>>()
    return _autoMigrationSpecsSet
  }

  public override fun createAutoMigrations(autoMigrationSpecs: Map<KClass<out AutoMigrationSpec>,
      AutoMigrationSpec>): List<Migration> {
    val _autoMigrations: MutableList<Migration> = mutableListOf<Migration>()
    return _autoMigrations
  }

  override val associatedCarDao: ConnectedCarDaoFactory
    get() = _associatedCarDao.value
}
