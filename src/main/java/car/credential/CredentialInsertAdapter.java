/*
 * Binds a TokenAndId into an INSERT OR REPLACE on credentials that writes only the token and carId
 * columns.
 */
package car.credential;

public final class CredentialInsertAdapter extends androidx.room.EntityInsertAdapter {
    @Override // androidx.room.EntityInsertAdapter
    protected String createQuery() {
        // On a conflict, REPLACE deletes the existing row before inserting the new one, so a
        // handle stored on that row is not carried over.
        return "INSERT OR REPLACE INTO `credentials` (`token`,`carId`) VALUES (?,?)";
    }

    CredentialInsertAdapter(CredentialDaoImpl credentialDaoImpl) {
    }

    @Override // androidx.room.EntityInsertAdapter
    protected void bind(androidx.sqlite.SQLiteStatement sqlStatement, Object obj) {
        TokenAndId tokenAndId = (TokenAndId) obj;
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(sqlStatement, "statement");
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(tokenAndId, "entity");
        // Index 1 is token and index 2 is carId, matching the column order in the query.
        sqlStatement.bindBlob(1, tokenAndId.getToken());
        sqlStatement.bindText(2, CarDbConverters.uuidToString(tokenAndId.getCarId()));
    }
}
