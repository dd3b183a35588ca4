package car.credential;

import java.util.UUID;

final class SelectFeatureStateByCarId extends V6.u_2 implements U6.l_2 {
    final UUID $carId;
    final String $sql = "SELECT * FROM feature_state WHERE carId = ?";

    @Override // U6.l_2
    public final Object invoke(Object obj) {
        E2.b_2 sqlConnection = (E2.b_2) obj;
        V6.s_2.k(sqlConnection, "_connection");
        E2.d_2 sqlStatementPrepare = sqlConnection.b(this.$sql);
        try {
            sqlStatementPrepare.o(1, CarDbConverters.uuidToString(this.$carId));
            // Columns are found by name, so the column order of SELECT * does not matter.
            int carIdColumn = B2.j_2.c(sqlStatementPrepare, "carId");
            int stateColumn = B2.j_2.c(sqlStatementPrepare, "state");
            // carId is the table's primary key, so at most one row exists; with no row the result
            // is null.
            return sqlStatementPrepare.q() ? new FeatureState(CarDbConverters.parseUuid(sqlStatementPrepare.p(carIdColumn)), sqlStatementPrepare.getBlob(stateColumn)) : null;
        } finally {
            sqlStatementPrepare.close();
        }
    }

    SelectFeatureStateByCarId(String query, CredentialDaoImpl credentialDaoImpl, UUID uuid) {
        super(1);
        this.$carId = uuid;
    }
}
