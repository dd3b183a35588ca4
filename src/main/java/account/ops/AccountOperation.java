/*
 * Lists the account, profile, vehicle and sharing actions that an OperationExecutor can be asked
 * to run; the constants carry no data.
 */
package account.ops;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum AccountOperation {

    CREATE_ACCOUNT,
    UPDATE_PROFILE_FIRST_NAME,
    UPDATE_PROFILE_LAST_NAME,
    UPDATE_PROFILE_EMAIL,
    UPDATE_PROFILE_PASSWORD,
    UPDATE_PROFILE_COUNTRY,
    UPDATE_PROFILE_PHONE_NUMBER,
    ADD_VEHICLE,
    DELETE_ACCOUNT,
    DELETE_VEHICLE_DATA,
    REMOVE_VEHICLE,
    ACCEPT_INVITATIONS,
    DECLINE_INVITATIONS,
    INVITE_NEW_USER,
    DELETE_SHARED_USER,
    CANCEL_SHARING,
    DELETE_SHARED_ACCESS;

    /**
     * Kotlin entries list built from values(), so it keeps declaration order.
     */
    private static final EnumEntries<AccountOperation> entries = EnumEntriesKt.enumEntries(values());
}
