/*
 * Lookup table indexed by PendingAssociationState ordinal for use in switch statements.
 * PENDING_CONFIRMATION (ordinal 3) maps to 1, PENDING_OOB_CONFIRMATION (ordinal 2) maps to 2, and
 * every other state stays 0.
 */
package com.google.android.libraries.car.evbezo;

public abstract class DeviceStateSwitchMap {
    public static final int[] $SwitchMap$com$google$android$libraries$car$evbezo$PendingAssociationState;

    static {
        int[] mapping = new int[PendingAssociationState.values().length];
        // A NoSuchFieldError, raised if a constant is absent at run time, leaves that slot at 0
        // instead of failing class initialization.
        try {
            mapping[PendingAssociationState.PENDING_CONFIRMATION.ordinal()] = 1;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            mapping[PendingAssociationState.PENDING_OOB_CONFIRMATION.ordinal()] = 2;
        } catch (NoSuchFieldError ignored) {
        }
        $SwitchMap$com$google$android$libraries$car$evbezo$PendingAssociationState = mapping;
    }
}
