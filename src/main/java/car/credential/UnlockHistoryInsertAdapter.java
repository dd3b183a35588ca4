/*
 * Binds an UnlockHistory into an INSERT OR ABORT on unlock_history, writing the id, the car id
 * text and the time in milliseconds.
 */
package car.credential;

public final class UnlockHistoryInsertAdapter extends androidx.room.EntityInsertAdapter {
    @Override // androidx.room.EntityInsertAdapter
    protected String createQuery() {
        // nullif(?, 0) turns a bound id of 0 into NULL and keeps any other id. OR ABORT fails the
        // statement on a constraint conflict.
        return "INSERT OR ABORT INTO `unlock_history` (`id`,`carId`,`instant`) VALUES (nullif(?, 0),?,?)";
    }

    UnlockHistoryInsertAdapter(CredentialDaoImpl credentialDaoImpl) {
    }

    @Override // androidx.room.EntityInsertAdapter
    protected void bind(androidx.sqlite.SQLiteStatement sqlStatement, Object obj) {
        UnlockHistory unlockHistory = (UnlockHistory) obj;
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(sqlStatement, "statement");
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(unlockHistory, "entity");
        sqlStatement.bindLong(1, unlockHistory.getId());
        sqlStatement.bindText(2, CarDbConverters.uuidToString(unlockHistory.getCarId()));
        // The instant is stored as whole milliseconds, so 1.0009 s after the epoch becomes 1000.
        // toEpochMilli throws ArithmeticException when the instant is outside the long range.
        sqlStatement.bindLong(3, CarDbConverters.toEpochMillis(unlockHistory.getInstant()));
    }
}
