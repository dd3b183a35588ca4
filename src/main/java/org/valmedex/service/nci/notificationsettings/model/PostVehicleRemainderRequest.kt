/*
 * Request body wrapping one optional VehicleRemainderData, which can also be carried in an Android
 * Parcel.
 */
package org.valmedex.service.nci.notificationsettings.model

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * Model for the Vehicle Remainder Post Request
 */
@JsonClass(generateAdapter = true)
public data class PostVehicleRemainderRequest(
    @Json(name = "data")
    val `data`: VehicleRemainderData?
) : Parcelable {
    /**
     * Writes a presence flag of 1 or 0 before the nested data. createFromParcel reads the flag
     * first, so both methods must keep this order.
     */
    public override fun writeToParcel(parcel: Parcel, flags: Int) {
        if (data == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            data.writeToParcel(parcel, flags)
        }
    }

    public override fun describeContents(): Int = 0

    public companion object {
        @JvmField
        public val CREATOR: Parcelable.Creator<PostVehicleRemainderRequest> = Creator()
    }

    public class Creator : Parcelable.Creator<PostVehicleRemainderRequest> {
        public override fun createFromParcel(parcel: Parcel): PostVehicleRemainderRequest = PostVehicleRemainderRequest(
            data = if (parcel.readInt() == 0) null else VehicleRemainderData.CREATOR.createFromParcel(parcel)
        )

        /**
         * Returns an array of nulls for the framework to fill.
         */
        public override fun newArray(size: Int): Array<PostVehicleRemainderRequest?> = arrayOfNulls(size)
    }
}
