/*
 * Request wrapper that places a MinimumChargeData under the JSON key data. It parcels that object
 * as one nested Parcelable, rebuilt by the Creator exposed through the static CREATOR field.
 */
package org.valmedex.service.nci.battery.model

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class SetLimitMinimumChargePost(@Json(name = "data") val data: MinimumChargeData) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeParcelable(data, flags)
    }

    class Creator : Parcelable.Creator<SetLimitMinimumChargePost> {
        override fun createFromParcel(parcel: Parcel): SetLimitMinimumChargePost {
            // The class loader of this class resolves the nested parcelable's class; a null read
            // throws through the !! operator.
            return SetLimitMinimumChargePost(
                parcel.readParcelable(SetLimitMinimumChargePost::class.java.classLoader)!!
            )
        }

        override fun newArray(size: Int): Array<SetLimitMinimumChargePost?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<SetLimitMinimumChargePost> = Creator()
    }

}
