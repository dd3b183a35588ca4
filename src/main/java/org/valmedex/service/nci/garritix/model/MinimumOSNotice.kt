/*
 * Carries the required Android and iOS version strings through a Parcel, written and read in the
 * same order, Android first.
 */
package org.valmedex.service.nci.garritix.model

import android.os.Parcel
import android.os.Parcelable

/**
 * Parcelable holder of the minimum Android and iOS versions required.
 */
data class MinimumOSNotice(val requiredAndroidOsVersion: String?, val requiredIOSVersion: String?) :
    Parcelable {
    companion object {
        const val NOTICE_EXTRA_KEY = "NOTICE_EXTRA_KEY"
        @JvmField
        val CREATOR: Parcelable.Creator<MinimumOSNotice> = object :
            Parcelable.Creator<MinimumOSNotice> {
            override fun createFromParcel(parcel: Parcel): MinimumOSNotice =
                MinimumOSNotice(parcel.readString(), parcel.readString())

            override fun newArray(size: Int): Array<MinimumOSNotice?> = arrayOfNulls(size)
        }
    }

    override fun describeContents(): Int = 0

    /**
     * The order here must match createFromParcel, or the two versions would be swapped on read.
     * writeString also accepts null values.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(requiredAndroidOsVersion)
        dest.writeString(requiredIOSVersion)
    }
}
