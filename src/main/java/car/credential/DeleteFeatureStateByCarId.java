package car.credential;

import java.util.UUID;

/**
 * Deletes the car's feature_state row; no matching row is not an error.
 */
final class DeleteFeatureStateByCarId extends V6.u_2 implements U6.l_2 {
    final UUID $carId;
    final String $sql = "DELETE FROM feature_state WHERE carId = ?";

    @Override // U6.l_2
    public final Object invoke(Object obj) {
        E2.b_2 sqlConnection = (E2.b_2) obj;
        V6.s_2.k(sqlConnection, "_connection");
        E2.d_2 sqlStatementPrepare = sqlConnection.b(this.$sql);
        try {
            sqlStatementPrepare.o(1, CarDbConverters.uuidToString(this.$carId));
            sqlStatementPrepare.q();
            return H6.F_2.a;
        } finally {
            sqlStatementPrepare.close();
        }
    }

    /**
     * The query and DAO arguments are ignored; the statement text always comes from $sql.
     */
    DeleteFeatureStateByCarId(String query, CredentialDaoImpl credentialDaoImpl, UUID uuid) {
        super(1);
        this.$carId = uuid;
    }
}
