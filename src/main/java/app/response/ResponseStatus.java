package app.response;

import N6.a_2;
import N6.b_2;

public enum ResponseStatus {
    SUCCESS,
    ERROR,
    LOADING,
    NETWORK_FAILURE;

    private static final a_2 entries = b_2.a(values());

}
