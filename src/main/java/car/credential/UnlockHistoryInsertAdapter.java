package car.credential;

public final class UnlockHistoryInsertAdapter extends v2.f_2 {
    @Override // v2.f_2
    protected String b() {
        // nullif sends an id of 0 as NULL; ABORT makes any other duplicate id fail instead of
        // overwriting.
        return "INSERT OR ABORT INTO `unlock_history` (`id`,`carId`,`instant`) VALUES (nullif(?, 0),?,?)";
    }

    UnlockHistoryInsertAdapter(CredentialDaoImpl credentialDaoImpl) {
    }

    @Override // v2.f_2
    public void a(E2.d_2 sqlStatement, Object obj) {
        UnlockHistory unlockHistory = (UnlockHistory) obj;
        V6.s_2.k(sqlStatement, "statement");
        V6.s_2.k(unlockHistory, "entity");
        sqlStatement.l(1, unlockHistory.getId());
        sqlStatement.o(2, CarDbConverters.uuidToString(unlockHistory.getCarId()));
        // Stored as epoch milliseconds, so sub-millisecond parts are lost.
        sqlStatement.l(3, CarDbConverters.toEpochMillis(unlockHistory.getInstant()));
    }
}
