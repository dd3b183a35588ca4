package org.valmedex.service.nci.login.model;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * Encapsulates logic/state specific to view logic related to the login screen
 */
public class LoginState {

    /**
     * view state annotation allowing for values STATE_UNKNOWN, STATE_LOADING or STATE_LOADED
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface ViewStates {
        /**
         * Numbering starts at 1. With source retention, nothing at runtime restricts an int to
         * these values.
         */
        int STATE_UNKNOWN = 1;
        int STATE_LOADING = 2;
        int STATE_LOADED = 3;
    }

}
