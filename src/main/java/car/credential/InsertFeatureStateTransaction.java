package car.credential;

final class InsertFeatureStateTransaction extends V6.u_2 implements U6.l_2 {
    final CredentialDaoImpl $database;
    final StateAndId $entity;

    @Override // U6.l_2
    public final Object invoke(Object obj) {
        E2.b_2 sqlConnection = (E2.b_2) obj;
        V6.s_2.k(sqlConnection, "_connection");
        // Inserts the entity captured at construction, using the connection passed in.
        CredentialDaoImpl.getFeatureStateInsertAdapter(this.$database).c(sqlConnection, this.$entity);
        return H6.F_2.a;
    }

    InsertFeatureStateTransaction(CredentialDaoImpl credentialDaoImpl, StateAndId stateAndId) {
        super(1);
        this.$database = credentialDaoImpl;
        this.$entity = stateAndId;
    }
}
