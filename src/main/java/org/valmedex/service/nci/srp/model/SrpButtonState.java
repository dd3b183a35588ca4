/*
 * Int constants for a button's three view states (invalid, valid, loading), grouped in an
 * annotation with SOURCE retention.
 */
package org.valmedex.service.nci.srp.model;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class SrpButtonState {

    @Retention(RetentionPolicy.SOURCE)
    public @interface ViewStates {
        int STATE_INVALID = 1;
        int STATE_VALID = 2;
        int STATE_LOADING = 3;
    }
}
