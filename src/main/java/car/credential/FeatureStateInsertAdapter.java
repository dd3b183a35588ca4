package car.credential;

public final class FeatureStateInsertAdapter extends v2.f_2 {
    @Override // v2.f_2
    protected String b() {
        // carId is the primary key, so this overwrites the car's earlier state instead of adding a
        // row.
        return "INSERT OR REPLACE INTO `feature_state` (`state`,`carId`) VALUES (?,?)";
    }

    FeatureStateInsertAdapter(CredentialDaoImpl credentialDaoImpl) {
    }

    @Override // v2.f_2
    public void a(E2.d_2 sqlStatement, Object obj) {
        StateAndId stateAndId = (StateAndId) obj;
        V6.s_2.k(sqlStatement, "statement");
        V6.s_2.k(stateAndId, "entity");
        sqlStatement.m(1, stateAndId.getState());
        sqlStatement.o(2, CarDbConverters.uuidToString(stateAndId.getCarId()));
    }
}
