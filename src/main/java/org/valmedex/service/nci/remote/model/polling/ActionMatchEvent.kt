/*
 * Pairs a polling response with the action status that shares its action ID, and reports on the
 * outcome. For cancelled or rejected statuses, construction fills in a push status and error code
 * on the status object itself, taken from its attributes or its error. The success and
 * final-status checks then read that status. Both checks also accept SYNCHRONIZED when the current
 * vehicle and action type qualify. Equality and hashing use the response and the status together.
 */
package org.valmedex.service.nci.remote.model.polling

import android.text.TextUtils
import app.logging.NciLog
import org.valmedex.service.core.service.model.BaseResponseData
import org.valmedex.service.nci.garritix.NCIApplication
import org.valmedex.service.nci.garritix.model.Vehicle
import org.valmedex.service.nci.remote.model.ActionStatus

/**
 * This class is used to hold one response and one corresponding status.
 * These items are matched by their actionId
 */
class ActionMatchEvent(responseData: BaseResponseData, actionStatus: ActionStatus) {
    val response: BaseResponseData
    val actionStatus: ActionStatus

    /**
     * Comes from the status, while actionType below comes from the response.
     */
    val actionId: String?
        get() = actionStatus.actionId

    val actionType: String?
        get() = response.actionType



   fun  getRuleKey(): String? = actionStatus.ruleKey


    init {
        // Throws IllegalArgumentException before any field is set when the response and the status
        // carry different action IDs.
        require(responseData.actionId.equals(actionStatus.actionId), {
            "action ID should be the same for response & push data"
        })
        response = responseData
        NciLog.warn(TAG, "polling actionStatus data =" + responseData)
        NciLog.warn(TAG, "polling actionStatus type =" + actionStatus.actionType + " SRP_SETS")
        NciLog.warn(TAG, "polling validation =" + (actionStatus.data != null)+ "   " + TextUtils.equals(actionStatus.type, "SRP_SETS"))
        NciLog.warn(TAG, "polling actionStatus=" + actionStatus)
        // Only cancelled or rejected statuses get an error code or push status filled in; every
        // other status is stored as given. Here actionStatus is the constructor parameter, so the
        // caller's object is the one updated.
        if (TextUtils.equals(actionStatus.status, "CANCELLED") ||
                        TextUtils.equals(actionStatus.status, "REJECTED")) {
            if (TextUtils.equals(actionStatus.type, "SRP_SETS") && actionStatus.data != null) {
                NciLog.warn(TAG, "polling actionStatus before parsing   =" + actionStatus)
                // Attributes with other names are ignored, and a later attribute with the same
                // name overwrites an earlier one. Values are cast to String, so a value of any
                // other type throws ClassCastException.
                for (attribute in actionStatus.data!!) {
                    NciLog.warn(TAG, "polling actionStatus SRP values =" + attribute.value)
                    when (attribute.name) {
                        ATTR_STATUS -> actionStatus.pushStatus = attribute.value as String
                        ATTR_ERROR_CODE -> {
                            actionStatus.errorCode = attribute.value as String
                            NciLog.warn(TAG, "polling SRP error code =" + actionStatus.errorCode)
                        }
                    }
                }
            } else if ((TextUtils.equals(actionStatus.status, "CANCELLED") ||
                            TextUtils.equals(actionStatus.status, "REJECTED")) && actionStatus.error != null && actionStatus.error!!.code != null) {
                // Reached when the status is not SRP_SETS with data, and only if an error with a
                // non-null code is present.
                actionStatus.errorCode = actionStatus.error!!.code
            }
        }
        this.actionStatus = actionStatus
    }

    fun hasActionType(actionType: String): Boolean {
        return TextUtils.equals(actionType, this.actionType)
    }

    /**
     * Returns true if the action finished successfully.
     */
    val isSuccess: Boolean get() {
        // Statuses are compared ignoring case. COMPLETED always succeeds. SYNCHRONIZED succeeds
        // only when the feature check is true, for example a ChargeSchedule action while a current
        // vehicle exists.
        return if (isFeatureListensToSynchronizedStatus() ) {
            actionStatus.status.equals("SYNCHRONIZED", true) ||
                    actionStatus.status.equals("COMPLETED", true)
        } else {
            actionStatus.status.equals("COMPLETED", true)
        }
    }

    val isTimeOut: Boolean get() {
        return actionStatus.status.toString().equals("TIMEOUT", true)

    }
    /**
     * Some features also treat the synchronized status as a final status
     * (synchronized & completed status)
      */
    val isFinalStatus: Boolean get() {
        // COMPLETED, CANCELLED, REJECTED and TIMEOUT end the action in both branches; SYNCHRONIZED
        // is added only for features that report it.
        val status = actionStatus.status
        return if (isFeatureListensToSynchronizedStatus()) {
            status.equals("SYNCHRONIZED", true) ||
                    status.equals("CANCELLED", true) ||
                    status.equals("REJECTED", true) ||
                    status.equals("TIMEOUT", true) ||
                    status.equals("COMPLETED", true)
        } else {

            status.equals("COMPLETED", true) ||
                    status.equals("CANCELLED", true) ||
                    status.equals("REJECTED", true) ||
                    status.equals("TIMEOUT", true)
        }

    }

    /**
     * SYNCHRONIZED status is sent for those specific features
     */


    private fun isFeatureListensToSynchronizedStatus(): Boolean {
        var isProhibitedEV : Boolean = false;
        // With no current vehicle, SYNCHRONIZED never counts as success or as final.
        val currentVehicle: Vehicle = NCIApplication.getInstance().currentVehicle ?: return false
        NciLog.warnDefault (TAG + " " +" isFeatureListensToSynchronizedStatus() $actionType" )

        // ChargingStart qualifies only when isCrossBadgedCcs is set. ChargeSchedule and
        // HvacSchedule qualify either way, and all names are compared ignoring case.
        if (NCIApplication.getInstance().isCrossBadgedCcs && actionType.equals("ChargingStart",true)){
            isProhibitedEV = true
        }

        return isProhibitedEV ||
                actionType.equals("ChargeSchedule", true) ||
                actionType.equals("HvacSchedule", true)
    }



    companion object {
        private const val TAG = "ActionMatchEvent"
        const val ATTR_STATUS = "status"
        const val ATTR_ERROR_CODE = "errorCode"
    }

     override fun hashCode(): Int {
        // Hashes the same two fields that equals compares, so equal events hash alike.
        var result = response.hashCode()
        result =  31 * result + actionStatus.hashCode()
        return result
    }

    override fun equals(any: Any?): Boolean {
        if (this === any) {
            return true
        }
        // Requires exactly this class, so an instance of any other class is never equal.
        if (null == any || ActionMatchEvent::class.java != any.javaClass) {
            return false
        }
        val that: ActionMatchEvent = any as ActionMatchEvent
        if (this.response != that.response) {
            return false
        }
        return if (this.actionStatus != that.actionStatus) {
            false
        } else true
    }

    override fun toString(): String {
        return "ActionMatchEvent{" +
                "responseData=" + response +
                ", actionStatus=" + actionStatus +
                '}'
    }
}
