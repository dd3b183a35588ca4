/*
 * Moves the database from schema version 1 to 2 by deleting all rows from credentials and
 * unlock_history, while leaving both tables and their columns in place.
 */
package car.credential;

public final class Migration1To2 extends androidx.room.migration.Migration {
    Migration1To2() {
        super(1, 2);
    }

    @Override // androidx.room.migration.Migration
    public void migrate(androidx.sqlite.db.SupportSQLiteDatabase sqliteDatabase) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(sqliteDatabase, "database");
        sqliteDatabase.execSQL("DELETE FROM credentials");
        sqliteDatabase.execSQL("DELETE FROM unlock_history");
    }
}
