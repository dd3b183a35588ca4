package car.credential;

final class UpdateCredentialHandleTransaction extends V6.u_2 implements U6.l_2 {
    final CredentialDaoImpl $database;
    final HandleAndId $entity;

    @Override // U6.l_2
    public final Object invoke(Object obj) {
        E2.b_2 sqlConnection = (E2.b_2) obj;
        V6.s_2.k(sqlConnection, "_connection");
        // The adapter's result is returned unchanged, unlike the insert transactions.
        return CredentialDaoImpl.getCredentialUpdateAdapter(this.$database).c(sqlConnection, this.$entity);
    }

    UpdateCredentialHandleTransaction(CredentialDaoImpl credentialDaoImpl, HandleAndId handleAndId) {
        super(1);
        this.$database = credentialDaoImpl;
        this.$entity = handleAndId;
    }
}
