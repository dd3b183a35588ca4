package car.credential;

public final class Migration3To4 extends z2.b_2 {
    Migration3To4() {
        super(3, 4);
    }

    @Override // z2.b_2
    public void b(F2.e_2 sqliteDatabase) {
        V6.s_2.k(sqliteDatabase, "database");
        // IF NOT EXISTS skips an existing table; the carId key allows one state per car.
        sqliteDatabase.w("CREATE TABLE IF NOT EXISTS `feature_state` (`carId` TEXT NOT NULL, `state` BLOB NOT NULL, PRIMARY KEY(`carId`))");
    }
}
