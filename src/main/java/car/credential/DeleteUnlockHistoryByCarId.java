package car.credential;

import java.util.UUID;

/**
 * Deletes every unlock_history row for one car; no matching rows is not an error.
 */
final class DeleteUnlockHistoryByCarId extends V6.u_2 implements U6.l_2 {
    final UUID $carId;
    final String $sql = "DELETE FROM unlock_history WHERE carId = ?";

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
    DeleteUnlockHistoryByCarId(String query, CredentialDaoImpl credentialDaoImpl, UUID uuid) {
        super(1);
        this.$carId = uuid;
    }
}
