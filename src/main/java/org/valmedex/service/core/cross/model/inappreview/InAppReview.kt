/*
 * Carries in-app review data as an immutable value that Moshi converts to and from JSON and that
 * Android can send in a Parcel. writeToParcel and Creator.createFromParcel must handle the seven
 * fields in the same order, because a Parcel holds no field names and is read purely by position.
 */
package org.valmedex.service.core.cross.model.inappreview

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class InAppReview(
    @Json(name = "firstLoginTime") val firstLoginTime: String?,
    @Json(name = "quotaLimit") val quotaLimit: Int?,
    @Json(name = "reviewTime") val reviewTime: String?,
    @Json(name = "currentAppVersion") val currentAppVersion: String?,
    @Json(name = "platform") val platform: String? = "Android",
    @Json(name = "type") val type: String? = "",
    @Json(name = "action") val action: String? = ""
) : Parcelable {
    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<InAppReview> = Creator()
    }

    class Creator : Parcelable.Creator<InAppReview> {
        override fun createFromParcel(source: Parcel): InAppReview = InAppReview(
            source.readString(),
            // A leading 0 marks a null quota limit
            if (source.readInt() == 0) null else source.readInt(),
            source.readString(),
            source.readString(),
            source.readString(),
            source.readString(),
            source.readString()
        )

        override fun newArray(size: Int): Array<InAppReview?> = arrayOfNulls(size)
    }

    /**
     * Returns 0 because no file descriptors are written into the Parcel.
     */
    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        with(dest) {
            writeString(firstLoginTime)
            // Parcel has no nullable Int, so a flag goes first. A quota of 5 is written as 1 then
            // 5, while null is written as a lone 0, which is read back as null without a second
            // read.
            if (quotaLimit == null) {
                writeInt(0)
            } else {
                writeInt(1)
                writeInt(quotaLimit)
            }
            writeString(reviewTime)
            writeString(currentAppVersion)
            writeString(platform)
            writeString(type)
            writeString(action)
        }
    }
}
