/*
 * Holds in-app rating state that is exchanged as JSON and passed between Android components in a
 * Parcel. Four fields may be null, while platform and showPopup have defaults. writeToParcel and
 * the private Parcel constructor must handle the fields in the same order, so a field added to one
 * has to be added to the other at the same place.
 */
package org.valmedex.service.core.cross.model.inappreview

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * @param currentAppVersion is the current app version.
 * @param platform is the operating system of the device, "Android" unless given.
 */
@JsonClass(generateAdapter = true)
data class InAppRating constructor(

    @Json(name = "firstLoginTime")
    val firstLoginTime: String?,

    @Json(name = "quotaLimit")
    val quotaLimit: Int?,

    @Json(name = "reviewTime")
    val reviewTime: String?,

    @Json(name = "currentAppVersion")
    val currentAppVersion: String?,

    @Json(name = "platform")
    val platform: String = "Android",

    @Json(name = "showPopup")
    val showPopup: Boolean = false
) : Parcelable {

    /**
     * Reads back what writeToParcel wrote. For quotaLimit, a nonzero marker means a second int
     * holds the value, so a quota of 0 travels as 1, 0 and comes back as 0. A marker of 0 restores
     * null.
     */
    private constructor(parcel: Parcel) : this(
        firstLoginTime = parcel.readString(),
        quotaLimit = parcel.readInt().takeIf { it != 0 }?.let { _ ->
            parcel.readInt()
        },
        reviewTime = parcel.readString(),
        currentAppVersion = parcel.readString(),
        platform = parcel.readString()!!,
        showPopup = parcel.readInt() != 0
    )

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
        writeString(firstLoginTime)
        // A present quota is written as a 1 marker followed by its value; an absent one as 0.
        writeInt(quotaLimit.let {
            if (it == null) 0 else {
                writeInt(1)
                it
            }
        })
        writeString(reviewTime)
        writeString(currentAppVersion)
        writeString(platform)
        // showPopup travels as an int, and any nonzero int reads back as true.
        writeInt(if (showPopup) 1 else 0)
    }

    class Creator : Parcelable.Creator<InAppRating> {

        override fun createFromParcel(source: Parcel): InAppRating {
            return InAppRating(source)
        }

        override fun newArray(size: Int): Array<InAppRating?> {
            return arrayOfNulls(size)
        }
    }

    companion object {

        @JvmField
        val CREATOR: Parcelable.Creator<InAppRating> = Creator()
    }
}
