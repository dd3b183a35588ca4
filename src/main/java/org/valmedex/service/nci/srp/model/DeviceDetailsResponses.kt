/*
 * Wraps one GenerateDeviceDetailsData under a JSON "data" key and makes it Parcelable by handing
 * the whole parcel to that inner object.
 */
package org.valmedex.service.nci.srp.model

import kotlinx.parcelize.parcelableCreator
import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class DeviceDetailsResponses(
    @field:Json(name = "data")
    val data: GenerateDeviceDetailsData
):Parcelable {
    /**
     * Returns 0, so no file descriptors are flagged for this parcel.
     */
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // Writes nothing of its own, and createFromParcel reads it back through
        // parcelableCreator<GenerateDeviceDetailsData>().
        data.writeToParcel(dest,flags)
    }

    /**
     * The parcel holds only the inner object's fields, so any field added to this class would also
     * have to be written and read here.
     */
    companion object CREATOR : Parcelable.Creator<DeviceDetailsResponses> {
        override fun createFromParcel(parcel: Parcel): DeviceDetailsResponses {
            return DeviceDetailsResponses(parcelableCreator<GenerateDeviceDetailsData>().createFromParcel(parcel))
        }

        override fun newArray(size: Int): Array<DeviceDetailsResponses?> {
            return arrayOfNulls(size)
        }
    }

}
