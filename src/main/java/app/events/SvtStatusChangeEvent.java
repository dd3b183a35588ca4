/*
 * Event describing a status change for a vehicle identified by VIN. It carries readiness and
 * push-notification flags, a notification id, and a display title and message. Only the
 * constructor sets the seven fields, and getters read them. equals compares every field, and
 * hashCode folds them in the same order, so equal events always hash alike.
 */
package app.events;

import kotlin.jvm.internal.Intrinsics;

public final class SvtStatusChangeEvent {
    private boolean isSvtOn;
    private String vin;
    private String title, message;
    /**
     * These are nullable Booleans; getReady and getPushNotification return them as they are, so
     * callers must handle null before unboxing.
     */
    private Boolean isReady,isPushNotification;
    private int notificationId;


    /**
     * Argument order differs from field order: title and message come last, after notificationId.
     */
    public SvtStatusChangeEvent(boolean isSvtOn, String vin, Boolean isReady, Boolean isPushNotification, int notificationId, String title, String message) {
        this.isSvtOn = isSvtOn;
        this.vin = vin;
        this.isReady=isReady;
        this.isPushNotification=isPushNotification;
        this.notificationId=notificationId;
        this.title=title;
        this.message=message;
    }

    public final String getMessage(){
        return this.message;
    }
    public final int getNotificationId(){
        return this.notificationId;
    }
    public final String getTitle(){
        return this.title;
    }
    public final String getVin() {
        return this.vin;
    }
    public final Boolean getPushNotification() {
        return this.isPushNotification;
    }
    public final Boolean getReady() {
        return this.isReady;
    }
    public final boolean isSvtOn() {
        return this.isSvtOn;
    }

    public boolean equals(Object o) {
        if (this == o) {
            return true;
        } else if (!(o instanceof SvtStatusChangeEvent)) {
            return false;
        } else {
            SvtStatusChangeEvent other = (SvtStatusChangeEvent)o;
            // Primitive fields are compared with != and reference fields with null-aware
            // Intrinsics.areEqual, so null matches only null. The first mismatch returns false.
            if (this.isSvtOn != other.isSvtOn) {
                return false;
            } else if (!Intrinsics.areEqual(this.vin, other.vin)) {
                return false;
            } else if (!Intrinsics.areEqual(this.isReady, other.isReady)) {
                return false;
            } else if (!Intrinsics.areEqual(this.isPushNotification, other.isPushNotification)) {
                return false;
            } else if (this.notificationId != other.notificationId) {
                return false;
            } else if (!Intrinsics.areEqual(this.title, other.title)) {
                return false;
            } else if (!Intrinsics.areEqual(this.message, other.message)) {
                return false;
            } else {
                return true;
            }
        }
    }

    public int hashCode() {
        // Uses the usual 31-multiplier fold: start with 1 or 0 for isSvtOn, then apply result =
        // result * 31 + fieldHash for each field in equals order, with nulls adding 0. Example:
        // isSvtOn true, notificationId 0 and every other field null gives 31, 961, 29791, 923521,
        // 28629151 and finally 887503681, which is 31 to the sixth power.
        int result = this.isSvtOn ? 1 : 0;
        result = result * 31 + (this.vin != null ? this.vin.hashCode() : 0);
        result = result * 31 + (this.isReady != null ? this.isReady.hashCode() : 0);
        result = result * 31 + (this.isPushNotification != null ? this.isPushNotification.hashCode() : 0);
        result = result * 31 + Integer.hashCode(this.notificationId);
        result = result * 31 + (this.title != null ? this.title.hashCode() : 0);
        result = result * 31 + (this.message != null ? this.message.hashCode() : 0);
        return result;
    }

    public String toString() {
        // Lists all seven fields in equals order.
        return "SvtStatusChangeEvent(isSvtOn=" + this.isSvtOn + ", vin=" + this.vin + ", isReady=" + this.isReady + ", isPushNotification=" + this.isPushNotification + ", notificationId=" + this.notificationId + ", title="+this.title + ", message="+this.message + ")";
    }
}
