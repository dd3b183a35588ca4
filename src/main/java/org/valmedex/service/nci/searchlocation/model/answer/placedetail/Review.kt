/*
 * Holds one review from a place-detail answer, which is read from JSON with Moshi and passed
 * between Android components as a Parcelable. Because of @JsonClass(generateAdapter = true), Moshi
 * looks up its JSON adapter under the name ReviewJsonAdapter. writeToParcel and Creator must
 * handle the eight fields in the same order.
 */
package org.valmedex.service.nci.searchlocation.model.answer.placedetail

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class Review(
    @Json(name = "author_name")
    var authorName: String?,
    @Json(name = "author_url")
    var authorUrl: String?,
    @Json(name = "language")
    var language: String?,
    @Json(name = "profile_photo_url")
    var profilePhotoUrl: String?,
    @Json(name = "rating")
    var rating: Int?,
    @Json(name = "relative_time_description")
    var relativeTimeDescription: String?,
    @Json(name = "text")
    var text: String?,
    @Json(name = "time")
    var time: Int?
) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    /**
     * Writes the fields in constructor order. Each nullable Int is written as a flag followed by
     * its value: a rating of 4 writes 1 then 4, while a null rating writes only 0, which tells the
     * reader whether another int follows.
     */
    override fun writeToParcel(parcel: Parcel, i: Int) {
        parcel.writeString(authorName)
        parcel.writeString(authorUrl)
        parcel.writeString(language)
        parcel.writeString(profilePhotoUrl)
        if (rating == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(rating!!)
        }
        parcel.writeString(relativeTimeDescription)
        parcel.writeString(text)
        if (time == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(time!!)
        }
    }

    class Creator : Parcelable.Creator<Review> {
        /**
         * Kotlin evaluates the arguments left to right, so each read consumes the parcel in the
         * order writeToParcel wrote it, and moving one argument shifts every later field.
         */
        override fun createFromParcel(parcel: Parcel): Review {
            // Nullable ints are preceded by a presence flag.
            return Review(
                parcel.readString(), parcel.readString(), parcel.readString(), parcel.readString(),
                if (parcel.readInt() == 0) null else parcel.readInt(), parcel.readString(),
                parcel.readString(), if (parcel.readInt() == 0) null else parcel.readInt()
            )
        }

        override fun newArray(i: Int): Array<Review?> {
            return arrayOfNulls(i)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<Review> = Creator()
    }
}
