/*
 * Reads the feature state for one car id on a Room connection. It completes with a FeatureState,
 * or with null when no row matches.
 */
package car.credential;

import java.util.UUID;

final class SelectFeatureStateByCarId extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function1 {
    final UUID $carId;
    final String $sql = "SELECT * FROM feature_state WHERE carId = ?";

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object obj) {
        androidx.sqlite.SQLiteConnection sqlConnection = (androidx.sqlite.SQLiteConnection) obj;
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(sqlConnection, "_connection");
        androidx.sqlite.SQLiteStatement sqlStatementPrepare = sqlConnection.prepare(this.$sql);
        try {
            sqlStatementPrepare.bindText(1, CarDbConverters.uuidToString(this.$carId));
            // Column indexes are resolved by name before stepping. getColumnIndexOrThrow fails if
            // the result lacks carId or state.
            int carIdColumn = androidx.room.util.SQLiteStatementUtil.getColumnIndexOrThrow(sqlStatementPrepare, "carId");
            int stateColumn = androidx.room.util.SQLiteStatementUtil.getColumnIndexOrThrow(sqlStatementPrepare, "state");
            // Only the first row is read. Its carId text goes through parseUuid, which throws if
            // the text is not a UUID.
            return sqlStatementPrepare.step() ? new FeatureState(CarDbConverters.parseUuid(sqlStatementPrepare.getText(carIdColumn)), sqlStatementPrepare.getBlob(stateColumn)) : null;
        } finally {
            sqlStatementPrepare.close();
        }
    }

    SelectFeatureStateByCarId(String query, CredentialDaoImpl credentialDaoImpl, UUID uuid) {
        super(1);
        this.$carId = uuid;
    }
}
