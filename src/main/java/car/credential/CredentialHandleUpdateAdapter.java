package car.credential;

public final class CredentialHandleUpdateAdapter extends v2.d_2 {
    @Override // v2.d_2
    protected String b() {
        // Only handle changes: carId is set to the same value it is matched on, and the token
        // column is left alone.
        return "UPDATE OR ABORT `credentials` SET `handle` = ?,`carId` = ? WHERE `carId` = ?";
    }

    CredentialHandleUpdateAdapter(CredentialDaoImpl credentialDaoImpl) {
    }

    @Override // v2.d_2
    public void a(E2.d_2 sqlStatement, Object obj) {
        HandleAndId handleAndId = (HandleAndId) obj;
        V6.s_2.k(sqlStatement, "statement");
        V6.s_2.k(handleAndId, "entity");
        sqlStatement.m(1, handleAndId.getHandle());
        // Parameters 2 and 3 get the same carId, one for SET and one for WHERE.
        sqlStatement.o(2, CarDbConverters.uuidToString(handleAndId.getCarId()));
        sqlStatement.o(3, CarDbConverters.uuidToString(handleAndId.getCarId()));
    }
}
