/*
 * Computes a salt and a verifier once, in the constructor, from a password and a company PIN
 * through SrpModuleAPI.generateSaltAndVerifier. Both are final, and equality and hash use both.
 */
package org.valmedex.service.nci.srp.model;

public class SRPEnrollModel extends SRPBaseModel {

    private final String salt;
    private final String verifier;

    public SRPEnrollModel(String password, String companyPin) {
        // generate expects the params in the order password, then companyPin. The returned array
        // must hold the salt at index 0 and the verifier at index 1, or the indexing here fails.
        String[] generatedList = generate(password, companyPin);
        this.salt = generatedList[0];
        this.verifier = generatedList[1];
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        SRPEnrollModel that = (SRPEnrollModel) o;
        return salt.equals(that.salt) && verifier.equals(that.verifier);
    }

    @Override
    protected String[] generate(String... params) {
        return getSRP().generateSaltAndVerifier(params[0], params[1]);
    }

    public String getSalt() {
        return salt;
    }

    public String getVerifier() {
        return verifier;
    }

    @Override
    public int hashCode() {
        int result = salt.hashCode();
        result = 31 * result + verifier.hashCode();
        return result;
    }

    @Override
    public String toString() {
        // Prints only the lengths of the salt and the verifier, not their values.
        return "SRPEnrollModel{" +
                "salt='" + salt.length() + '\'' +
                ", verifier='" + verifier.length() + '\'' +
                '}';
    }

}
