/*
 * Holds a nullable Data under the JSON key "data", though the property has a different name. It is
 * Parcelable through a presence flag followed by the nested Data's own parcel data, read back in
 * the same order.
 */
package org.valmedex.service.nci.notification.model

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class NissanConnectMessageResponse(
        @Json(name = "data")
        val NissanConnectdata: Data?

):Parcelable {
    /**
     * Flag 0 restores null; otherwise Data's creator reads the nested payload that writeToParcel
     * appended.
     */
    constructor(parcel: Parcel) : this(
            if (parcel.readInt() == 0) null else Data.CREATOR.createFromParcel(parcel)) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        val data = NissanConnectdata
        if (data == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            data.writeToParcel(parcel, flags)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * The companion named CREATOR provides the static field the Parcelable mechanism requires.
     */
    companion object CREATOR : Parcelable.Creator<NissanConnectMessageResponse> {
        override fun createFromParcel(parcel: Parcel): NissanConnectMessageResponse {
            return NissanConnectMessageResponse(parcel)
        }

        override fun newArray(size: Int): Array<NissanConnectMessageResponse?> {
            return arrayOfNulls(size)
        }
    }
}
