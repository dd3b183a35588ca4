/*
 * Computes one proof string at construction from a salt, B, A, a timestamp and the password
 * through SrpModuleAPI.computeProof. Equality and hash use only that proof.
 */
package org.valmedex.service.nci.srp.model;

public class SRPProofModel extends SRPBaseModel {

    private final String proof;

    public SRPProofModel(String salt, String srpLoginB, String srpLoginA, String timestamp, String password) {
        // The order here differs from the constructor's own: generate receives salt, B, password,
        // A, timestamp and passes them to computeProof by position. Changing either order changes
        // what computeProof receives.
        this.proof = generate(salt, srpLoginB, password, srpLoginA, timestamp)[0];
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        SRPProofModel that = (SRPProofModel) o;
        return proof.equals(that.proof);
    }

    @Override
    protected String[] generate(String... params) {
        return new String[]{getSRP().computeProof(params[0], params[1], params[2], params[3], params[4])};
    }

    public String getProof() {
        return proof;
    }

    @Override
    public int hashCode() {
        return proof.hashCode();
    }

    @Override
    public String toString() {
        // Prints only the length of the proof.
        return "SRPProofModel{" +
                "proof='" + proof.length() + '\'' +
                '}';
    }

}
