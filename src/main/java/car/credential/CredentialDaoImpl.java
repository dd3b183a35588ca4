/*
 * Implements the credential storage operations on a Room database. Each query or adapter call is
 * wrapped in a small one-argument function object and handed to DBUtil.performSuspending, which
 * calls it with a database connection for the calling coroutine. The constructor builds one
 * adapter per write kind and keeps it for the life of the DAO, and static getters let the separate
 * function objects reach those private adapters. Reads run read-only outside a transaction, while
 * writes run writable inside one.
 */
package car.credential;

import java.util.UUID;

public final class CredentialDaoImpl implements CredentialDao {
    private final androidx.room.EntityDeleteOrUpdateAdapter credentialUpdateAdapter;
    private final androidx.room.EntityInsertAdapter credentialInsertAdapter;
    private final androidx.room.EntityInsertAdapter featureStateInsertAdapter;
    private final androidx.room.RoomDatabase database;
    private final androidx.room.EntityInsertAdapter unlockHistoryInsertAdapter;

    /**
     * All four adapters are created once here and then shared by every call on this DAO.
     */
    public CredentialDaoImpl(androidx.room.RoomDatabase roomDatabase) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(roomDatabase, "__db");
        this.database = roomDatabase;
        this.credentialInsertAdapter = new CredentialInsertAdapter(this);
        this.unlockHistoryInsertAdapter = new UnlockHistoryInsertAdapter(this);
        this.featureStateInsertAdapter = new FeatureStateInsertAdapter(this);
        this.credentialUpdateAdapter = new CredentialHandleUpdateAdapter(this);
    }

    /**
     * These static accessors give the transaction function objects, which are separate classes,
     * access to the private adapters without adding instance API.
     */
    public static final androidx.room.EntityDeleteOrUpdateAdapter getCredentialUpdateAdapter(CredentialDaoImpl credentialDaoImpl) {
        return credentialDaoImpl.credentialUpdateAdapter;
    }

    public static final androidx.room.EntityInsertAdapter getFeatureStateInsertAdapter(CredentialDaoImpl credentialDaoImpl) {
        return credentialDaoImpl.featureStateInsertAdapter;
    }

    public static final androidx.room.EntityInsertAdapter getCredentialInsertAdapter(CredentialDaoImpl credentialDaoImpl) {
        return credentialDaoImpl.credentialInsertAdapter;
    }

    public static final androidx.room.EntityInsertAdapter getUnlockHistoryInsertAdapter(CredentialDaoImpl credentialDaoImpl) {
        return credentialDaoImpl.unlockHistoryInsertAdapter;
    }

    /**
     * Runs writable and inside a transaction (read-only false, in-transaction true), so the INSERT
     * OR REPLACE commits or rolls back as one unit.
     */
    @Override // car.credential.CredentialDao
    public Object insertCredential(TokenAndId tokenAndId, kotlin.coroutines.Continuation continuation) {
        Object result = androidx.room.util.DBUtil.performSuspending(this.database, false, true, new InsertCredentialTransaction(this, tokenAndId), continuation);
        // The suspension marker is passed through; any other result means the write finished.
        return result == kotlin.coroutines.intrinsics.IntrinsicsKt.getCOROUTINE_SUSPENDED() ? result : kotlin.Unit.INSTANCE;
    }

    /**
     * If no credentials row has the given carId, the update matches nothing and no exception is
     * raised.
     */
    @Override // car.credential.CredentialDao
    public Object updateCredentialHandle(HandleAndId handleAndId, kotlin.coroutines.Continuation continuation) {
        // Unlike the other writes, the result is not mapped to kotlin.Unit.INSTANCE, so the caller gets the
        // update adapter's own result.
        return androidx.room.util.DBUtil.performSuspending(this.database, false, true, new UpdateCredentialHandleTransaction(this, handleAndId), continuation);
    }

    /**
     * Runs read-only and outside a transaction. It completes with a Credential for the first
     * matching row, or with null when the car has no row.
     */
    @Override // car.credential.CredentialDao
    public Object getCredential(UUID uuid, kotlin.coroutines.Continuation continuation) {
        return androidx.room.util.DBUtil.performSuspending(this.database, true, false, new SelectCredentialByCarId("SELECT * FROM credentials WHERE carId = ?", this, uuid), continuation);
    }

    /**
     * Removes every credentials row for the car id. Deleting for an unknown car is not an error
     * and still completes with kotlin.Unit.
     */
    @Override // car.credential.CredentialDao
    public Object deleteCredentials(UUID uuid, kotlin.coroutines.Continuation continuation) {
        Object result = androidx.room.util.DBUtil.performSuspending(this.database, false, true, new DeleteCredentialsByCarId("DELETE FROM credentials WHERE carId = ?", this, uuid), continuation);
        return result == kotlin.coroutines.intrinsics.IntrinsicsKt.getCOROUTINE_SUSPENDED() ? result : kotlin.Unit.INSTANCE;
    }

    /**
     * When feature_state is keyed by carId, as the 3-to-4 migration creates it, a second insert
     * for the same car replaces the earlier state instead of failing.
     */
    @Override // car.credential.CredentialDao
    public Object insertFeatureState(StateAndId stateAndId, kotlin.coroutines.Continuation continuation) {
        Object result = androidx.room.util.DBUtil.performSuspending(this.database, false, true, new InsertFeatureStateTransaction(this, stateAndId), continuation);
        return result == kotlin.coroutines.intrinsics.IntrinsicsKt.getCOROUTINE_SUSPENDED() ? result : kotlin.Unit.INSTANCE;
    }

    /**
     * Completes with the car's FeatureState, or with null when feature_state has no row for it.
     */
    @Override // car.credential.CredentialDao
    public Object getFeatureState(UUID uuid, kotlin.coroutines.Continuation continuation) {
        return androidx.room.util.DBUtil.performSuspending(this.database, true, false, new SelectFeatureStateByCarId("SELECT * FROM feature_state WHERE carId = ?", this, uuid), continuation);
    }

    /**
     * The adapter uses INSERT OR ABORT, so a constraint conflict fails this call rather than
     * replacing a row. An id of 0 is written as NULL.
     */
    @Override // car.credential.CredentialDao
    public Object insertUnlockHistory(UnlockHistory unlockHistory, kotlin.coroutines.Continuation continuation) {
        Object result = androidx.room.util.DBUtil.performSuspending(this.database, false, true, new InsertUnlockHistoryTransaction(this, unlockHistory), continuation);
        return result == kotlin.coroutines.intrinsics.IntrinsicsKt.getCOROUTINE_SUSPENDED() ? result : kotlin.Unit.INSTANCE;
    }

    /**
     * Clears the whole unlock history for one car, not individual entries.
     */
    @Override // car.credential.CredentialDao
    public Object deleteUnlockHistory(UUID uuid, kotlin.coroutines.Continuation continuation) {
        Object result = androidx.room.util.DBUtil.performSuspending(this.database, false, true, new DeleteUnlockHistoryByCarId("DELETE FROM unlock_history WHERE carId = ?", this, uuid), continuation);
        return result == kotlin.coroutines.intrinsics.IntrinsicsKt.getCOROUTINE_SUSPENDED() ? result : kotlin.Unit.INSTANCE;
    }

    /**
     * Removes the stored feature state for the car. A car without one is not an error.
     */
    @Override // car.credential.CredentialDao
    public Object deleteFeatureState(UUID uuid, kotlin.coroutines.Continuation continuation) {
        Object result = androidx.room.util.DBUtil.performSuspending(this.database, false, true, new DeleteFeatureStateByCarId("DELETE FROM feature_state WHERE carId = ?", this, uuid), continuation);
        return result == kotlin.coroutines.intrinsics.IntrinsicsKt.getCOROUTINE_SUSPENDED() ? result : kotlin.Unit.INSTANCE;
    }
}
