/*
 * Wraps the credential handle update as a one-argument function. Room's performSuspending calls it
 * with a connection, inside the write transaction that updateCredentialHandle requests.
 */
package car.credential;

final class UpdateCredentialHandleTransaction extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function1 {
    final CredentialDaoImpl $database;
    final HandleAndId $entity;

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object obj) {
        androidx.sqlite.SQLiteConnection sqlConnection = (androidx.sqlite.SQLiteConnection) obj;
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(sqlConnection, "_connection");
        // The adapter's handle result is returned unchanged here, and updateCredentialHandle
        // passes it on to its caller.
        return CredentialDaoImpl.getCredentialUpdateAdapter(this.$database).handle(sqlConnection, this.$entity);
    }

    UpdateCredentialHandleTransaction(CredentialDaoImpl credentialDaoImpl, HandleAndId handleAndId) {
        super(1);
        this.$database = credentialDaoImpl;
        this.$entity = handleAndId;
    }
}
