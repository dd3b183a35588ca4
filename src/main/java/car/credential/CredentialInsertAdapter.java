package car.credential;

public final class CredentialInsertAdapter extends v2.f_2 {
    @Override // v2.f_2
    protected String b() {
        // REPLACE deletes a conflicting row first, so a stored handle is not carried over to the
        // new row.
        return "INSERT OR REPLACE INTO `credentials` (`token`,`carId`) VALUES (?,?)";
    }

    CredentialInsertAdapter(CredentialDaoImpl credentialDaoImpl) {
    }

    @Override // v2.f_2
    public void a(E2.d_2 sqlStatement, Object obj) {
        TokenAndId tokenAndId = (TokenAndId) obj;
        V6.s_2.k(sqlStatement, "statement");
        V6.s_2.k(tokenAndId, "entity");
        sqlStatement.m(1, tokenAndId.getToken());
        sqlStatement.o(2, CarDbConverters.uuidToString(tokenAndId.getCarId()));
    }
}
