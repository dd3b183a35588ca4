/*
 * Binds a StateAndId into an INSERT OR REPLACE on feature_state that writes the state blob and the
 * carId text.
 */
package car.credential;

public final class FeatureStateInsertAdapter extends androidx.room.EntityInsertAdapter {
    @Override // androidx.room.EntityInsertAdapter
    protected String createQuery() {
        // With carId as the primary key of feature_state, a second insert for the same car
        // replaces the existing row instead of failing.
        return "INSERT OR REPLACE INTO `feature_state` (`state`,`carId`) VALUES (?,?)";
    }

    FeatureStateInsertAdapter(CredentialDaoImpl credentialDaoImpl) {
    }

    @Override // androidx.room.EntityInsertAdapter
    protected void bind(androidx.sqlite.SQLiteStatement sqlStatement, Object obj) {
        StateAndId stateAndId = (StateAndId) obj;
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(sqlStatement, "statement");
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(stateAndId, "entity");
        // Index 1 is state and index 2 is carId, matching the column order in the query.
        sqlStatement.bindBlob(1, stateAndId.getState());
        sqlStatement.bindText(2, CarDbConverters.uuidToString(stateAndId.getCarId()));
    }
}
