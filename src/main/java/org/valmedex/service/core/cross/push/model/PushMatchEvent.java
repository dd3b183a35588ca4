/*
 * Pairs a service response with the silent push status that answers it, and interprets that
 * status. The constructor ties the two together by action ID. The action type comes from the
 * response, while the action ID, rule key and status come from the push data. isFinalStatus and
 * isSuccess both consult a private check on the application's current vehicle and the action type,
 * so for some action types SYNCHRONIZED counts as both final and successful. Equality and hashing
 * cover both wrapped objects.
 */
package org.valmedex.service.core.cross.push.model;

import android.text.TextUtils;

import app.logging.NciLog;

import org.valmedex.service.core.service.model.BaseResponseData;
import org.valmedex.service.nci.garritix.NCIApplication;

/**
 * Notification data is match against the response data.
 */

public class PushMatchEvent {


    private final BaseResponseData responseData;

    private final SilentPushData statusData;

    /**
     * A null action ID on the response skips the match check, so any push data is accepted;
     * otherwise the two IDs must be equal under String.equals.
     */
    public PushMatchEvent(BaseResponseData responseData, SilentPushData statusData) throws IllegalArgumentException {
        if (responseData.getActionId() != null && !responseData.getActionId().equals(statusData.getActionId())) {
            throw new IllegalArgumentException("action ID should be the same for response & push data");
        }
        this.responseData = responseData;
        this.statusData = statusData;
    }

    /**
     * True only when a current vehicle exists and, because && binds tighter than ||, either the
     * app is cross-badged and the type is ChargingStart, or the type is ChargeSchedule,
     * HvacSchedule, EVSettings or PostEVSettings whatever the cross-badged flag; matching ignores
     * case.
     */
    private boolean isFeatureListensToSynchronizedStatus() {
        NciLog.warnDefault("PushMatchEvent  isFeatureListensToSynchronizedStatus()" + getActionType());
        if (NCIApplication.getInstance2().getCurrentVehicle2() != null) {
            if (NCIApplication.getInstance2().isCrossBadgedCcs()
                    && getActionType().equalsIgnoreCase("ChargingStart")
                    || getActionType().equalsIgnoreCase("ChargeSchedule")
                    || getActionType().equalsIgnoreCase("HvacSchedule")
                    || getActionType().equalsIgnoreCase("EVSettings")
                    || getActionType().equalsIgnoreCase("PostEVSettings")) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        PushMatchEvent that = (PushMatchEvent) o;

        if (!responseData.equals(that.responseData)) return false;
        return statusData.equals(that.statusData);

    }

    public String getActionId() {
        return this.statusData.getActionId();
    }

    public String getActionType() {
        return this.responseData.getActionType();
    }

    public BaseResponseData getResponse() {
        return this.responseData;
    }

    public String getRuleKey() {
        return statusData.getRuleKey();
    }

    public SilentPushData getStatusData() {
        return this.statusData;
    }

    /**
     * TextUtils.equals treats two nulls as equal, so a null argument matches a response with no
     * action type.
     */
    public boolean hasActionType(String expectedValue) {
        return TextUtils.equals(expectedValue, getActionType());
    }

    @Override
    public int hashCode() {
        int result = responseData.hashCode();
        result = 31 * result + this.statusData.hashCode();
        return result;
    }

    /**
     * Final statuses are "COMPLETED", "CANCELLED", "REJECTED" and "TIMEOUT",
     * plus "SYNCHRONIZED" for features listening to it
     *
     * @return true if final. false otherwise
     */
    public boolean isFinalStatus() {
        // Example: for a ChargeSchedule event with a vehicle present, SYNCHRONIZED makes result
        // false, so the method returns true; for other types SYNCHRONIZED leaves result true and
        // the method returns false.
        String status = getStatusData().getStatus();

        boolean result;

        if (isFeatureListensToSynchronizedStatus()) {
            result = !TextUtils.equals(status, "SYNCHRONIZED")
                    && !TextUtils.equals(status, "CANCELLED")
                    && !TextUtils.equals(status, "REJECTED")
                    && !TextUtils.equals(status, "TIMEOUT")
                    && !TextUtils.equals(status, "COMPLETED");

        } else {
            result = !TextUtils.equals(status, "COMPLETED")
                    && !TextUtils.equals(status, "CANCELLED")
                    && !TextUtils.equals(status, "REJECTED")
                    && !TextUtils.equals(status, "TIMEOUT");
        }

        return !result;
    }

    /**
     * Check if notification status is success
     *
     * @return true if success. false otherwise
     */
    public boolean isSuccess() {
        // For listening features SYNCHRONIZED also counts as success; every other case, including
        // no current vehicle, succeeds only on COMPLETED.
        if (NCIApplication.getInstance2().getCurrentVehicle2() != null) {
            if (isFeatureListensToSynchronizedStatus()) {
                if (TextUtils.equals(getStatusData().getStatus(), "SYNCHRONIZED") ||
                        TextUtils.equals(getStatusData().getStatus(), "COMPLETED")) {
                    return true;
                }
                return false;
            }
        }

        return TextUtils.equals(getStatusData().getStatus(), "COMPLETED");
    }

    /**
     * check if notification status is timeout
     *
     * @return true if timed out. false otherwise
     */
    public boolean isTimeOut() {
        return TextUtils.equals(getStatusData().getStatus(), "TIMEOUT");
    }

    @Override
    public String toString() {
        return "PushMatchEvent{" +
                "responseData=" + responseData +
                ", statusData=" + statusData +
                '}';
    }
}
