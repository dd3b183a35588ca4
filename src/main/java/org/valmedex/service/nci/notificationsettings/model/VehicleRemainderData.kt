/*
 * Holds a type string, which is "Car" unless given, and optional PostVehicleRemainder attributes,
 * for use in both JSON and Parcel form.
 */
package org.valmedex.service.nci.notificationsettings.model

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * Model for VehicleRemainderData
 */
@JsonClass(generateAdapter = true)
public data class VehicleRemainderData(
    @Json(name = "type")
    var type: String? = "Car",
    @Json(name = "attributes")
    val attributes: PostVehicleRemainder?
) : Parcelable {
    public override fun writeToParcel(parcel: Parcel, flags: Int) {
        // The parcel order is type, then the presence flag, then attributes. createFromParcel
        // reads them back in that same order.
        parcel.writeString(type)
        if (attributes == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            attributes.writeToParcel(parcel, flags)
        }
    }

    /**
     * No file descriptors are written, so this returns 0.
     */
    public override fun describeContents(): Int = 0

    public companion object {
        @JvmField
        public val CREATOR: Parcelable.Creator<VehicleRemainderData> = Creator()
    }

    public class Creator : Parcelable.Creator<VehicleRemainderData> {
        /**
         * readString may return null, and passing that null explicitly means the "Car" default is
         * not applied.
         */
        public override fun createFromParcel(parcel: Parcel): VehicleRemainderData = VehicleRemainderData(
            type = parcel.readString(),
            attributes = if (parcel.readInt() == 0) null else PostVehicleRemainder.CREATOR.createFromParcel(parcel)
        )

        public override fun newArray(size: Int): Array<VehicleRemainderData?> = arrayOfNulls(size)
    }
}
