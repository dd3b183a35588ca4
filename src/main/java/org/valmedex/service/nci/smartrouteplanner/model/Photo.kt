/*
 * Carries one photo record (a height, a list of HTML attribution strings, a reference string and
 * an optional width) both as JSON through Moshi and inside an Android Parcel. Moshi maps the
 * snake_case JSON keys to camelCase properties. writeToParcel and the nested Creator must handle
 * fields in the same order, and equals and hashCode cover the same four properties.
 */
package org.valmedex.service.nci.smartrouteplanner.model

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class Photo(
    @Json(name = "height")
    val height: Int,
    @Json(name = "html_attributions")
    val htmlAttributions: List<String>?,
    @Json(name = "photo_reference")
    val photoReference: String?,
    @Json(name = "width")
    val width: Int?
) : Parcelable {
    override fun describeContents() = 0

    /**
     * height is non-null, so it is written directly. writeStringList marks a null list so that
     * createStringArrayList returns null again. width uses a 0 or 1 presence flag before its
     * value.
     */
    override fun writeToParcel(parcel: Parcel, flag: Int) {
        with(parcel) {
            writeInt(height)
            writeStringList(htmlAttributions)
            writeString(photoReference)
            if (width == null) {
                writeInt(0)
            } else {
                writeInt(1)
                writeInt(width)
            }
        }
    }

    class Creator : Parcelable.Creator<Photo> {
        override fun createFromParcel(parcel: Parcel): Photo {
            return Photo(
                parcel.readInt(),
                parcel.createStringArrayList(),
                parcel.readString(),
                when {
                    // The flag is read first as the condition, and only a non-zero flag causes a
                    // second read. So width = 640 travels as 1, 640, and a null width as a lone 0.
                    parcel.readInt() != 0 -> parcel.readInt()
                    else -> null
                }
            )
        }

        override fun newArray(size: Int): Array<Photo?> {
            return arrayOfNulls(size)
        }
    }

    companion object {

        @Suppress("unused")
        @JvmField
        val CREATOR: Parcelable.Creator<Photo> = Creator()

    }

    override fun equals(other: Any?): Boolean {
        return if (this === other) {
            true
        } else if (other !is Photo) {
            false
        } else {
            if (height != other.height) return false
            if (htmlAttributions != other.htmlAttributions) return false
            if (photoReference != other.photoReference) return false
            if (width != other.width) return false

            true
        }

    }

    /**
     * A null list, reference or width hashes to 0 through Kotlin's nullable hashCode. Lists hash
     * by their elements, so equal attribution lists from JSON and from a Parcel give the same
     * hash.
     */
    override fun hashCode(): Int {
        var result = height.hashCode()
        result = 31 * result + ( htmlAttributions.hashCode())
        result = 31 * result + (photoReference.hashCode())
        result = 31 * result + (width.hashCode())
        return result
    }

}
