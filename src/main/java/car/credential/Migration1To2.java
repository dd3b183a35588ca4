package car.credential;

public final class Migration1To2 extends z2.b_2 {
    Migration1To2() {
        super(1, 2);
    }

    @Override // z2.b_2
    public void b(F2.e_2 sqliteDatabase) {
        V6.s_2.k(sqliteDatabase, "database");
        // Only rows are removed; both tables stay, but their contents are lost.
        sqliteDatabase.w("DELETE FROM credentials");
        sqliteDatabase.w("DELETE FROM unlock_history");
    }
}
