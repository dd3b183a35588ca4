/*
 * Reads the credential for one car id on a Room connection. It completes with a Credential, or
 * with null when the car has no row.
 */
package car.credential;

import java.util.UUID;

final class SelectCredentialByCarId extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function1 {
    final UUID $carId;
    final String $sql = "SELECT * FROM credentials WHERE carId = ?";

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object obj) {
        androidx.sqlite.SQLiteConnection sqlConnection = (androidx.sqlite.SQLiteConnection) obj;
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(sqlConnection, "_connection");
        androidx.sqlite.SQLiteStatement sqlStatementPrepare = sqlConnection.prepare(this.$sql);
        try {
            sqlStatementPrepare.bindText(1, CarDbConverters.uuidToString(this.$carId));
            // Column indexes are resolved by name before stepping. getColumnIndexOrThrow fails if
            // the result lacks carId, token or handle.
            int carIdColumn = androidx.room.util.SQLiteStatementUtil.getColumnIndexOrThrow(sqlStatementPrepare, "carId");
            int tokenColumn = androidx.room.util.SQLiteStatementUtil.getColumnIndexOrThrow(sqlStatementPrepare, "token");
            int handleColumn = androidx.room.util.SQLiteStatementUtil.getColumnIndexOrThrow(sqlStatementPrepare, "handle");
            // Only the first matching row is read, and any further rows are ignored.
            if (sqlStatementPrepare.step()) {
                // handle is checked with isNull first, so a NULL column becomes a null handle.
                // carId text goes through parseUuid, which throws if the text is not a UUID.
                return new Credential(CarDbConverters.parseUuid(sqlStatementPrepare.getText(carIdColumn)), sqlStatementPrepare.getBlob(tokenColumn), sqlStatementPrepare.isNull(handleColumn) ? null : sqlStatementPrepare.getBlob(handleColumn));
            }
            return null;
        } finally {
            sqlStatementPrepare.close();
        }
    }

    SelectCredentialByCarId(String query, CredentialDaoImpl credentialDaoImpl, UUID uuid) {
        super(1);
        this.$carId = uuid;
    }
}
