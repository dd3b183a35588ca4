/*
 * Wraps an unlock history insert as a one-argument function. Room's performSuspending calls it
 * with a connection, inside the write transaction that insertUnlockHistory requests.
 */
package car.credential;

final class InsertUnlockHistoryTransaction extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function1 {
    final CredentialDaoImpl $database;
    final UnlockHistory $entity;

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object obj) {
        androidx.sqlite.SQLiteConnection sqlConnection = (androidx.sqlite.SQLiteConnection) obj;
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(sqlConnection, "_connection");
        // The DAO's adapter is fetched through the static getter, so every call reuses the one
        // built in the DAO constructor.
        CredentialDaoImpl.getUnlockHistoryInsertAdapter(this.$database).insert(sqlConnection, this.$entity);
        return kotlin.Unit.INSTANCE;
    }

    InsertUnlockHistoryTransaction(CredentialDaoImpl credentialDaoImpl, UnlockHistory unlockHistory) {
        super(1);
        this.$database = credentialDaoImpl;
        this.$entity = unlockHistory;
    }
}
