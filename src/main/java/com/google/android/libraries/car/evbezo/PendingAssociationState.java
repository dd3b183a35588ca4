/*
 * Stages of a pending association in declared order. DeviceStateSwitchMap indexes by these
 * ordinals, so reordering changes its table.
 */
package com.google.android.libraries.car.evbezo;

import kotlin.enums.EnumEntriesKt;

enum PendingAssociationState {
    UNINITIATED,
    ENCRYPTION_HANDSHAKE,
    PENDING_OOB_CONFIRMATION,
    PENDING_CONFIRMATION,
    SENDING_DEVICE_ID_AND_SECRET;

    static {
        EnumEntriesKt.enumEntries(values());
    }
}
