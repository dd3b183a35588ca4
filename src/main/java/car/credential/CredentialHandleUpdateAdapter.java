/*
 * Binds a HandleAndId into an UPDATE that stores a new handle on the credentials row matching that
 * car id.
 */
package car.credential;

public final class CredentialHandleUpdateAdapter extends androidx.room.EntityDeleteOrUpdateAdapter {
    @Override // androidx.room.EntityDeleteOrUpdateAdapter
    protected String createQuery() {
        // carId is set to the same value it is matched on, so only handle actually changes. OR
        // ABORT makes a constraint conflict fail the statement.
        return "UPDATE OR ABORT `credentials` SET `handle` = ?,`carId` = ? WHERE `carId` = ?";
    }

    CredentialHandleUpdateAdapter(CredentialDaoImpl credentialDaoImpl) {
    }

    @Override // androidx.room.EntityDeleteOrUpdateAdapter
    protected void bind(androidx.sqlite.SQLiteStatement sqlStatement, Object obj) {
        HandleAndId handleAndId = (HandleAndId) obj;
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(sqlStatement, "statement");
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(handleAndId, "entity");
        // The placeholders follow the query order: 1 is handle, 2 is the new carId, and 3 is the
        // WHERE carId.
        sqlStatement.bindBlob(1, handleAndId.getHandle());
        sqlStatement.bindText(2, CarDbConverters.uuidToString(handleAndId.getCarId()));
        sqlStatement.bindText(3, CarDbConverters.uuidToString(handleAndId.getCarId()));
    }
}
