/*
 * Moves the database from schema version 3 to 4 by adding the feature_state table, with one row
 * per carId and a required state blob. IF NOT EXISTS lets it run even when the table is already
 * present.
 */
package car.credential;

public final class Migration3To4 extends androidx.room.migration.Migration {
    Migration3To4() {
        super(3, 4);
    }

    @Override // androidx.room.migration.Migration
    public void migrate(androidx.sqlite.db.SupportSQLiteDatabase sqliteDatabase) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(sqliteDatabase, "database");
        sqliteDatabase.execSQL("CREATE TABLE IF NOT EXISTS `feature_state` (`carId` TEXT NOT NULL, `state` BLOB NOT NULL, PRIMARY KEY(`carId`))");
    }
}
