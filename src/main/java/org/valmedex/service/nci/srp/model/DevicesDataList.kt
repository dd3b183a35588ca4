/*
 * Holds one device's id and model name, both optional, read from JSON and passed between Android
 * components as a Parcelable.
 */
package org.valmedex.service.nci.srp.model

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class DevicesDataList(
    @field:Json(name = "deviceId")
    val deviceId: String?,
    @field:Json(name = "modelName")
    val modelName: String?
):Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    /**
     * Writes deviceId and then modelName, and createFromParcel reads them back in that same order,
     * so a null string written here comes back as null.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(deviceId)
        dest.writeString(modelName)
    }

    companion object CREATOR : Parcelable.Creator<DevicesDataList> {
        override fun createFromParcel(parcel: Parcel): DevicesDataList {
            return DevicesDataList(parcel.readString(), parcel.readString())
        }

        override fun newArray(size: Int): Array<DevicesDataList?> {
            return arrayOfNulls(size)
        }
    }

}
