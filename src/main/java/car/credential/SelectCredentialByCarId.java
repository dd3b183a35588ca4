package car.credential;

import java.util.UUID;

final class SelectCredentialByCarId extends V6.u_2 implements U6.l_2 {
    final UUID $carId;
    final String $sql = "SELECT * FROM credentials WHERE carId = ?";

    @Override // U6.l_2
    public final Object invoke(Object obj) {
        E2.b_2 sqlConnection = (E2.b_2) obj;
        V6.s_2.k(sqlConnection, "_connection");
        E2.d_2 sqlStatementPrepare = sqlConnection.b(this.$sql);
        try {
            sqlStatementPrepare.o(1, CarDbConverters.uuidToString(this.$carId));
            // Columns are found by name, so the column order of SELECT * does not matter.
            int carIdColumn = B2.j_2.c(sqlStatementPrepare, "carId");
            int tokenColumn = B2.j_2.c(sqlStatementPrepare, "token");
            int handleColumn = B2.j_2.c(sqlStatementPrepare, "handle");
            // Only the first row is read; with no row the result is null.
            if (sqlStatementPrepare.q()) {
                // A NULL handle becomes a null array, but token has no NULL check; parseUuid
                // throws on a malformed carId.
                return new Credential(CarDbConverters.parseUuid(sqlStatementPrepare.p(carIdColumn)), sqlStatementPrepare.getBlob(tokenColumn), sqlStatementPrepare.isNull(handleColumn) ? null : sqlStatementPrepare.getBlob(handleColumn));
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
