/*
 * Holds the integer view-state ids (default, disabled, loading) that the data reset screen
 * registers and switches between.
 */
package org.valmedex.service.nci.datareset.model;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class DataResetState {

    @Retention(RetentionPolicy.SOURCE)
    public @interface ViewStates {
        int STATE_DEFAULT = 1;
        int STATE_DISABLE = 2;
        int STATE_LOADING = 3;
    }

}
