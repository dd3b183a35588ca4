/*
 * Carries the outcome of a PIN check as an immutable value: a success flag, feature options, an
 * action string, a proof model and an error code. All five are fixed in the constructor and read
 * through getters. equals, hashCode and toString each cover all five fields, so events with equal
 * contents compare equal and hash alike.
 */
package srp;

import java.util.Objects;

import org.valmedex.service.nci.srp.model.SRPFeatureOptions;
import org.valmedex.service.nci.srp.model.SRPProofModel;

public class SrpPinCodeValidatedEvent {
    /**
     * All fields are final and set only in the constructor, so the references never change and
     * hashCode stays stable for the object's life.
     */
    private final boolean validated;
    private final SRPFeatureOptions featureOptions;
    private final String action;
    private final SRPProofModel srpProof;
    private final String srpErrorCode;

    public SrpPinCodeValidatedEvent(boolean success, SRPFeatureOptions srpFeatureOptions, String action, SRPProofModel srpProof, String srpErrorCode) {
        this.validated = success;
        this.featureOptions = srpFeatureOptions;
        this.action = action;
        this.srpProof = srpProof;
        this.srpErrorCode = srpErrorCode;
    }

    public String getAction() {
        return this.action;
    }

    public String getSrpErrorCode() {
        return this.srpErrorCode;
    }

    public SRPFeatureOptions getFeatureOptions() {
        return this.featureOptions;
    }

    public SRPProofModel getSrpProof() {
        return this.srpProof;
    }

    public boolean isValidated() {
        return this.validated;
    }

    /**
     * Compares validated, featureOptions, action, srpProof and srpErrorCode, null-safe via Objects.equals. It
     * requires the exact same class, so a subclass instance never equals this one.
     */
    public boolean equals(Object obj) {
        if (this != obj) {
            if (obj != null && getClass() == obj.getClass()) {
                SrpPinCodeValidatedEvent srpPinCodeValidatedEvent = (SrpPinCodeValidatedEvent) obj;
                // The fields are compared in declaration order, and the check returns false at the
                // first mismatch.
                if (this.validated != srpPinCodeValidatedEvent.validated) {
                    return false;
                }
                if (!Objects.equals(this.featureOptions, srpPinCodeValidatedEvent.featureOptions)) {
                    return false;
                }
                if (!Objects.equals(this.action, srpPinCodeValidatedEvent.action)) {
                    return false;
                }
                if (!Objects.equals(this.srpProof, srpPinCodeValidatedEvent.srpProof)) {
                    return false;
                }
                if (!Objects.equals(this.srpErrorCode, srpPinCodeValidatedEvent.srpErrorCode)) {
                    return false;
                }
                return true;
            }
            return false;
        }
        return true;
    }

    public int hashCode() {
        // Folds the fields in declaration order with multiplier 31, counting null as 0. Example:
        // validated true with every other field null gives 31, 961, 29791, 923521, then returns
        // 923521; validated false with all nulls gives 0. Every field compared in equals must also
        // appear here.
        int result = (this.validated ? 1 : 0) * 31;
        SRPFeatureOptions options = this.featureOptions;
        result = (result + (options != null ? options.hashCode() : 0)) * 31;
        String actionValue = this.action;
        result = (result + (actionValue != null ? actionValue.hashCode() : 0)) * 31;
        SRPProofModel proof = this.srpProof;
        result = (result + (proof != null ? proof.hashCode() : 0)) * 31;
        String errorCode = this.srpErrorCode;
        return result + (errorCode != null ? errorCode.hashCode() : 0);
    }

    public String toString() {
        // Only action is wrapped in single quotes, and null fields print as null.
        return "SRPPinCodeValidatedEvent{validated=" + this.validated + ", featureOptions=" + this.featureOptions + ", action='" + this.action + "', srpProof=" + this.srpProof + ", srpErrorCode=" + this.srpErrorCode + '}';
    }
}
