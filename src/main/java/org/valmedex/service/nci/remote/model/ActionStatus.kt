/*
 * Models an action-status response that Moshi builds from JSON and Android can pass as a
 * Parcelable. isFinalStatus and isSuccess read the status text, and they widen their accepted
 * values when isFeatureListensToSynchronizedStatus holds. That property reads the application's
 * current vehicle and cross-badge flag, so the results can change between calls.
 * Creator.createFromParcel and writeToParcel are written by hand and must keep the same field
 * order and null-flag layout.
 */
package org.valmedex.service.nci.remote.model

import kotlinx.parcelize.parcelableCreator
import android.os.Parcel
import android.os.Parcelable
import app.logging.NciLog
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import org.valmedex.service.core.cross.push.model.SilentPushErrorAttributeModel
import org.valmedex.service.core.cross.push.model.SilentPushPayloadAttributeModel
import org.valmedex.service.core.service.model.BaseResponseData
import org.valmedex.service.nci.garritix.NCIApplication

@JsonClass(generateAdapter = true)
data class ActionStatus(
    var errorCode: String?,
    @param:Json(name = "error") var error: SilentPushErrorAttributeModel? = null,
    var pushStatus: String? = null,
    var timestamp: String? = null,
    var status: String? = null,
    var realm: String? = null,
    var userId: String? = null,
    var vehicleUuid: String? = null,
    @param:Json(name = "actionType") var type: String? = null,
    var data: List<SilentPushPayloadAttributeModel>? = null,
    var remoteEngineStatus: Int? = null,
    var ruleKey: String? = null,
    var clientId: String? = null,
    var info: String? = null
) : BaseResponseData(ACTION_TYPE, "none"), Parcelable {

    // True when the action type completes with a SYNCHRONIZED status instead of only COMPLETED.
    private val isFeatureListensToSynchronizedStatus: Boolean
        get() {
            // With no current vehicle this returns false, so only COMPLETED counts as success. The
            // vehicle value is used only for this null check.
            val vehicle = NCIApplication.getInstance().currentVehicle ?: return false
            NciLog.warnDefault("ActionStatus  isFeatureListensToSynchronizedStatus()$type")
            // && binds tighter than ||, so CHARGING_START needs the cross-badge flag, but the two
            // schedule types match without it. A null type matches none of them. Each call logs a
            // warning.
            return (NCIApplication.getInstance().isCrossBadgedCcs && type.equals(
                "CHARGING_START",
                ignoreCase = true
            ))
                    || type.equals("CHARGE_SCHEDULE", ignoreCase = true)
                    || type.equals("HVAC_SCHEDULE", ignoreCase = true)
        }

    /**
     * Example: type HVAC_SCHEDULE with status "rejected" is final but not successful. A
     * non-listening type with status SYNCHRONIZED is neither final nor successful.
     */
    val isFinalStatus: Boolean
        get() = when {
            status != null -> {
                if (isFeatureListensToSynchronizedStatus)
                    status.equals("SYNCHRONIZED", ignoreCase = true) ||
                            status.equals("CANCELLED", ignoreCase = true) ||
                            status.equals("REJECTED", ignoreCase = true) ||
                            status.equals("COMPLETED", ignoreCase = true)
                else
                    status.equals("COMPLETED", ignoreCase = true) ||
                            status.equals("REJECTED", ignoreCase = true) ||
                            status.equals("CANCELLED", ignoreCase = true)
            }
            else -> false
        }

    /**
     * Success is a subset of final: the same SYNCHRONIZED or COMPLETED test, minus CANCELLED and
     * REJECTED. A null status gives false.
     */
    val isSuccess: Boolean
        get() = when {
            status != null -> {
                if (isFeatureListensToSynchronizedStatus)
                    status.equals("SYNCHRONIZED", ignoreCase = true) ||
                            status.equals("COMPLETED", ignoreCase = true)
                else
                    status.equals("COMPLETED", ignoreCase = true)
            }
            else -> false
        }

    companion object {
        /**
         * Passed with "none" to the BaseResponseData constructor.
         */
        const val ACTION_TYPE = "ActionStatus"

        @JvmField
        val CREATOR: Parcelable.Creator<ActionStatus> = Creator()
    }

    class Creator : Parcelable.Creator<ActionStatus> {
        /**
         * Reads must follow writeToParcel exactly. Each nullable non-string field is preceded by
         * an int flag, where 0 means null.
         */
        override fun createFromParcel(parcel: Parcel): ActionStatus {
            val errorCode = parcel.readString()
            // Read with the element's own creator because writeToParcel wrote it directly, with no
            // class name.
            val error: SilentPushErrorAttributeModel? =
                if (parcel.readInt() == 0) null else parcelableCreator<SilentPushErrorAttributeModel>().createFromParcel(
                    parcel
                )
            val pushStatus = parcel.readString()
            val timestamp = parcel.readString()
            val status = parcel.readString()
            val realm = parcel.readString()
            val userId = parcel.readString()
            val vehicleUuid = parcel.readString()
            val type = parcel.readString()
            val data: ArrayList<SilentPushPayloadAttributeModel?>?

            if (parcel.readInt() == 0) {
                data = null
            } else {
                // An empty list was written as flag 1 and size 0, so it comes back as an empty
                // list, not null.
                val size = parcel.readInt()
                data = ArrayList<SilentPushPayloadAttributeModel?>(size)
                for (i in 0 until size) {
                    // Elements were written with writeParcelable, which stores the class name, so
                    // they are read with a class loader. An element can come back null despite the
                    // non-null element type in the cast below.
                    data.add(parcel.readParcelable<SilentPushPayloadAttributeModel>(ActionStatus::class.java.classLoader))
                }
            }
            // The flag is read first, then the value only when the flag is non-zero.
            val remoteEngineStatus = if (parcel.readInt() == 0) null else parcel.readInt()
            val ruleKey = parcel.readString()
            val clientId = parcel.readString()
            val info = parcel.readString()
            @Suppress("UNCHECKED_CAST")
            return ActionStatus(
                errorCode, error, pushStatus, timestamp, status,
                realm, userId, vehicleUuid, type, data as List<SilentPushPayloadAttributeModel>?,
                remoteEngineStatus, ruleKey, clientId, info
            )
        }

        /**
         * Android calls this to size arrays of the parcelable type, so every slot starts null.
         */
        override fun newArray(size: Int): Array<ActionStatus?> {
            return arrayOfNulls(size)
        }
    }

    /**
     * Any field added to the constructor must be written here and read in createFromParcel at the
     * same position. A mismatch shifts every later read.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(errorCode)
        val error = this.error
        if (error == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            error.writeToParcel(parcel, flags)
        }
        parcel.writeString(pushStatus)
        parcel.writeString(timestamp)
        parcel.writeString(status)
        parcel.writeString(realm)
        parcel.writeString(userId)
        parcel.writeString(vehicleUuid)
        parcel.writeString(type)
        val data = this.data
        if (data == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            // The list size follows the presence flag, and each element is written with
            // writeParcelable.
            parcel.writeInt(data.size)
            for (vo in data)
                parcel.writeParcelable(vo, flags)
        }
        val remoteEngineStatus = this.remoteEngineStatus
        if (remoteEngineStatus == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(remoteEngineStatus)
        }
        parcel.writeString(ruleKey)
        parcel.writeString(clientId)
        parcel.writeString(info)
    }
}
