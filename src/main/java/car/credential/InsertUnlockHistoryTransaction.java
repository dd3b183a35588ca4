package car.credential;

final class InsertUnlockHistoryTransaction extends V6.u_2 implements U6.l_2 {
    final CredentialDaoImpl $database;
    final UnlockHistory $entity;

    @Override // U6.l_2
    public final Object invoke(Object obj) {
        E2.b_2 sqlConnection = (E2.b_2) obj;
        V6.s_2.k(sqlConnection, "_connection");
        // Inserts the entity captured at construction; with an id of 0 the id is sent as NULL.
        CredentialDaoImpl.getUnlockHistoryInsertAdapter(this.$database).c(sqlConnection, this.$entity);
        return H6.F_2.a;
    }

    InsertUnlockHistoryTransaction(CredentialDaoImpl credentialDaoImpl, UnlockHistory unlockHistory) {
        super(1);
        this.$database = credentialDaoImpl;
        this.$entity = unlockHistory;
    }
}
