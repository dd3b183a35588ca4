/*
 * Runs a single DELETE of the feature_state row or rows for one car id, using the connection Room
 * supplies, and completes with kotlin.Unit.
 */
package car.credential;

import java.util.UUID;

final class DeleteFeatureStateByCarId extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function1 {
    final UUID $carId;
    final String $sql = "DELETE FROM feature_state WHERE carId = ?";

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object obj) {
        androidx.sqlite.SQLiteConnection sqlConnection = (androidx.sqlite.SQLiteConnection) obj;
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(sqlConnection, "_connection");
        // The statement is closed in finally, so it is released even when binding or stepping
        // throws.
        androidx.sqlite.SQLiteStatement sqlStatementPrepare = sqlConnection.prepare(this.$sql);
        try {
            sqlStatementPrepare.bindText(1, CarDbConverters.uuidToString(this.$carId));
            // One step executes the delete. It yields no rows, so the boolean that step returns is
            // not read.
            sqlStatementPrepare.step();
            return kotlin.Unit.INSTANCE;
        } finally {
            sqlStatementPrepare.close();
        }
    }

    DeleteFeatureStateByCarId(String query, CredentialDaoImpl credentialDaoImpl, UUID uuid) {
        super(1);
        this.$carId = uuid;
    }
}
