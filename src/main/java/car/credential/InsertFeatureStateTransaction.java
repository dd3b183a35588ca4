/*
 * Wraps a feature state insert as a one-argument function. Room's performSuspending calls it with
 * a connection, inside the write transaction that insertFeatureState requests.
 */
package car.credential;

final class InsertFeatureStateTransaction extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function1 {
    final CredentialDaoImpl $database;
    final StateAndId $entity;

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object obj) {
        androidx.sqlite.SQLiteConnection sqlConnection = (androidx.sqlite.SQLiteConnection) obj;
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(sqlConnection, "_connection");
        // The DAO's adapter is fetched through the static getter, so every call reuses the one
        // built in the DAO constructor.
        CredentialDaoImpl.getFeatureStateInsertAdapter(this.$database).insert(sqlConnection, this.$entity);
        return kotlin.Unit.INSTANCE;
    }

    InsertFeatureStateTransaction(CredentialDaoImpl credentialDaoImpl, StateAndId stateAndId) {
        super(1);
        this.$database = credentialDaoImpl;
        this.$entity = stateAndId;
    }
}
