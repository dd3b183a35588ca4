package app.payment.ui2;

import app.enums.EnumEntryList;
import app.enums.EnumEntryLists;

public enum ServiceAction {
    EXTEND,
    BUY,
    FREE,
    VIEW;

    /**
     * Built once, when the class loads, from values() in declaration order.
     */
    private static final EnumEntryList options = EnumEntryLists.fromValues(values());
}
