package org.valmedex.service.core.service.model

import android.os.Parcel
import android.os.Parcelable

import com.squareup.moshi.Json

abstract class BaseResponseData : Parcelable {
    /**
     * actionType and actionId map to the JSON keys "type" and "id".
     */
    @Json(name = "type")
    var actionType: String? = null

    @Json(name = "id")
    var actionId: String? = null

    /** Cached VIN of target vehicle */
    var vehicleVIN: String? = null

    /**
     * Whether the PENDING state of this action has already been logged.
     */
    @Transient
    var isPENDINGLogged = false

    /**
     * Whether the CREATED state of this action has already been logged.
     */
    @Transient
    var isCREATEDLogged = false

    /**
     * Whether the PRISTINE state of this action has already been logged.
     */
    @Transient
    var isPRISTINELogged = false

    constructor() {}

    constructor(actionType: String?, id: String?) {
        this.actionType = actionType
        actionId = id
        vehicleVIN = null
    }

    /**
     * Parcelable Constructor.
     *
     * @param in the source parcel.
     */
    protected constructor(`in`: Parcel) {
        // The read order must match writeToParcel: type, id, then VIN. The logged flags are not
        // parcelled, so they are false again after unparcelling.
        actionType = `in`.readString()
        actionId = `in`.readString()
        vehicleVIN = `in`.readString()
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(actionType)
        dest.writeString(actionId)
        dest.writeString(vehicleVIN)
    }
}
