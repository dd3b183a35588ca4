/*
 * Models a JSON object with a "type" string and nested OtpInitAttributes. Moshi reads and writes
 * it through its generated adapter, and Android can pass it between components as a Parcelable.
 */
package org.valmedex.service.nci.ccs2.model

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class OtpInitData(
    @Json(name = "type")
    val type: String,

    @Json(name = "attributes")
    val attributes: OtpInitAttributes,
) : Parcelable {
    override fun describeContents(): Int = 0

    /**
     * The Parcel gets type first and then the attribute fields, which OtpInitAttributes writes
     * itself. createFromParcel must read them in this same order.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(type)
        attributes.writeToParcel(parcel, flags)
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<OtpInitData> {
            override fun createFromParcel(source: Parcel) = OtpInitData(
                type = source.readString()!!,
                attributes = OtpInitAttributes.CREATOR.createFromParcel(source),
            )
            override fun newArray(size: Int) = arrayOfNulls<OtpInitData>(size)
        }
    }
}
