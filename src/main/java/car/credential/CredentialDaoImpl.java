package car.credential;

import java.util.UUID;

public final class CredentialDaoImpl implements CredentialDao {
    private final v2.d_2 credentialUpdateAdapter;
    private final v2.f_2 credentialInsertAdapter;
    private final v2.f_2 featureStateInsertAdapter;
    private final v2.p_2 database;
    private final v2.f_2 unlockHistoryInsertAdapter;

    /**
     * Each adapter is built once and reused by every call; their constructors ignore the DAO
     * passed to them.
     */
    public CredentialDaoImpl(v2.p_2 roomDatabase) {
        V6.s_2.k(roomDatabase, "__db");
        this.database = roomDatabase;
        this.credentialInsertAdapter = new CredentialInsertAdapter(this);
        this.unlockHistoryInsertAdapter = new UnlockHistoryInsertAdapter(this);
        this.featureStateInsertAdapter = new FeatureStateInsertAdapter(this);
        this.credentialUpdateAdapter = new CredentialHandleUpdateAdapter(this);
    }

    /**
     * These static accessors let the transaction classes in this package reach the private
     * adapters.
     */
    public static final v2.d_2 getCredentialUpdateAdapter(CredentialDaoImpl credentialDaoImpl) {
        return credentialDaoImpl.credentialUpdateAdapter;
    }

    public static final v2.f_2 getFeatureStateInsertAdapter(CredentialDaoImpl credentialDaoImpl) {
        return credentialDaoImpl.featureStateInsertAdapter;
    }

    public static final v2.f_2 getCredentialInsertAdapter(CredentialDaoImpl credentialDaoImpl) {
        return credentialDaoImpl.credentialInsertAdapter;
    }

    public static final v2.f_2 getUnlockHistoryInsertAdapter(CredentialDaoImpl credentialDaoImpl) {
        return credentialDaoImpl.unlockHistoryInsertAdapter;
    }

    @Override // car.credential.CredentialDao
    public Object insertCredential(TokenAndId tokenAndId, L6.d_2 continuation) {
        // Writes pass false, true and reads pass true, false; a new write should use the same
        // pair.
        Object result = B2.b_2.d(this.database, false, true, new InsertCredentialTransaction(this, tokenAndId), continuation);
        // The suspension marker is passed through; any other result means the write finished.
        return result == M6.b_2.e() ? result : H6.F_2.a;
    }

    @Override // car.credential.CredentialDao
    public Object updateCredentialHandle(HandleAndId handleAndId, L6.d_2 continuation) {
        // Unlike the other writes, the result is not mapped to H6.F_2.a, so the caller gets the
        // update adapter's own result.
        return B2.b_2.d(this.database, false, true, new UpdateCredentialHandleTransaction(this, handleAndId), continuation);
    }

    @Override // car.credential.CredentialDao
    public Object getCredential(UUID uuid, L6.d_2 continuation) {
        // SelectCredentialByCarId ignores this query string and runs its own copy, so any change
        // must be made in both places.
        return B2.b_2.d(this.database, true, false, new SelectCredentialByCarId("SELECT * FROM credentials WHERE carId = ?", this, uuid), continuation);
    }

    @Override // car.credential.CredentialDao
    public Object deleteCredentials(UUID uuid, L6.d_2 continuation) {
        // DeleteCredentialsByCarId runs its own SQL; the string passed here has no effect.
        Object result = B2.b_2.d(this.database, false, true, new DeleteCredentialsByCarId("DELETE FROM credentials WHERE carId = ?", this, uuid), continuation);
        return result == M6.b_2.e() ? result : H6.F_2.a;
    }

    @Override // car.credential.CredentialDao
    public Object insertFeatureState(StateAndId stateAndId, L6.d_2 continuation) {
        Object result = B2.b_2.d(this.database, false, true, new InsertFeatureStateTransaction(this, stateAndId), continuation);
        return result == M6.b_2.e() ? result : H6.F_2.a;
    }

    @Override // car.credential.CredentialDao
    public Object getFeatureState(UUID uuid, L6.d_2 continuation) {
        // SelectFeatureStateByCarId ignores this query string and runs its own copy.
        return B2.b_2.d(this.database, true, false, new SelectFeatureStateByCarId("SELECT * FROM feature_state WHERE carId = ?", this, uuid), continuation);
    }

    @Override // car.credential.CredentialDao
    public Object insertUnlockHistory(UnlockHistory unlockHistory, L6.d_2 continuation) {
        Object result = B2.b_2.d(this.database, false, true, new InsertUnlockHistoryTransaction(this, unlockHistory), continuation);
        return result == M6.b_2.e() ? result : H6.F_2.a;
    }

    @Override // car.credential.CredentialDao
    public Object deleteUnlockHistory(UUID uuid, L6.d_2 continuation) {
        Object result = B2.b_2.d(this.database, false, true, new DeleteUnlockHistoryByCarId("DELETE FROM unlock_history WHERE carId = ?", this, uuid), continuation);
        return result == M6.b_2.e() ? result : H6.F_2.a;
    }

    @Override // car.credential.CredentialDao
    public Object deleteFeatureState(UUID uuid, L6.d_2 continuation) {
        Object result = B2.b_2.d(this.database, false, true, new DeleteFeatureStateByCarId("DELETE FROM feature_state WHERE carId = ?", this, uuid), continuation);
        return result == M6.b_2.e() ? result : H6.F_2.a;
    }
}
