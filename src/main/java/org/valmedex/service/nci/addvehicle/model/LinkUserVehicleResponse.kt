/*
 * Wraps one LinkUserVehicleData read from the "data" JSON key and makes the wrapper Parcelable by
 * delegating to that payload. The parcel holds only the payload's own fields with nothing for the
 * wrapper, so writeToParcel and Creator must stay symmetric.
 */
package org.valmedex.service.nci.addvehicle.model

import kotlinx.parcelize.parcelableCreator
import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class LinkUserVehicleResponse(
    @Json(name = "data") val data: LinkUserVehicleData
) : Parcelable {
    /**
     * Only data's fields are written, so Creator must read them back with
     * parcelableCreator<LinkUserVehicleData>() from the same parcel position.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        data.writeToParcel(parcel, flags)
    }

    override fun describeContents() = 0

    class Creator : Parcelable.Creator<LinkUserVehicleResponse> {
        override fun createFromParcel(parcel: Parcel) =
            LinkUserVehicleResponse(parcelableCreator<LinkUserVehicleData>().createFromParcel(parcel))

        override fun newArray(size: Int) = arrayOfNulls<LinkUserVehicleResponse?>(size)
    }

    companion object {
        /**
         * JvmField exposes CREATOR as a static field, which is where the Parcelable framework
         * looks for it by name.
         */
        @JvmField
        val CREATOR: Parcelable.Creator<LinkUserVehicleResponse> = Creator()
    }
}
