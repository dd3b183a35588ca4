/*
 * Holds payment info text and a list of payment mode strings. It is mapped from JSON by Moshi and
 * passed between Android components as a Parcelable.
 */
package org.valmedex.service.nci.poi.model

import android.os.Parcel
import android.os.Parcelable

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class Payment(
        @Json(name = "info")
        var info: String,
        @Json(name = "paymentModes")
        var paymentModes: List<String>):Parcelable{

    override fun describeContents() = 0

    /**
     * The string, then the list: createFromParcel must read them back in this same order.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
        writeString(info)
        writeStringList(paymentModes)
    }

    class Creator : Parcelable.Creator<Payment> {
        /**
         * createStringArrayList rebuilds the list written by writeStringList. `!!` throws if
         * either value read back is null.
         */
        override fun createFromParcel(source: Parcel): Payment = Payment(source.readString()!!,source.createStringArrayList()!!)
        override fun newArray(size: Int): Array<Payment?> = arrayOfNulls(size)
    }

    companion object {
         @JvmField
         val CREATOR: Parcelable.Creator<Payment> = Creator()
    }
}
