/*
 * Represents one announcement post. Moshi builds it from JSON using the @Json names, and Android
 * can pass it between components as a Parcelable. Equality and hashing are written by hand so that
 * the categories and tags arrays compare by their contents. Ordering uses only Id. writeToParcel
 * and CREATOR.createFromParcel handle the fields in the same fixed order, so a change to one must
 * be mirrored in the other.
 */
package org.valmedex.service.nci.notification.model

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class AppNotification(
        /**
         * Vehicle identification number
         */
        var vin: String? = null,
        /**
         * Post id
         */
        @Json(name = "id")
        var Id: Int,
        /**
         * Title
         */
        @Json(name = "title")
        val title: String? = null,
        /**
         * Post date
         */
        @Json(name = "date")
        val date: String? = null,
        /**
         * Post page url
         */
        @Json(name = "url")
        val url: String? = null,
        /**
         * Post modified date
         */
        @Json(name = "modified")
        val modified: String? = null,
        /**
         * Post categories
         */
        @Json(name = "categories")
        val categories: Array<String>? = null,
        /**
         * Post tags
         */
        @Json(name = "tags")
        val tags: Array<String>? = null,
        /**
         * Post excerpt
         */
        @Json(name = "excerpt")
        val excerpt: String? = null,
        val isDownTimeEnabledItem: Boolean = false
) : Parcelable, Comparable<AppNotification> {

    /**
     * Ordering uses Id alone and never subtracts, so extreme Id values cannot overflow. Two items
     * with equal Id compare as 0 even when equals, which looks at every field, returns false.
     */
    override fun compareTo(other: AppNotification): Int {
        return if (Id == other.Id) {
            0
        } else if (Id < other.Id) {
            -1
        } else {
            1
        }
    }

    /**
     * No file descriptors go into the parcel, so there are no special contents to flag.
     */
    override fun describeContents(): Int {
        return 0
    }

    // Equality and hash code consider every field, comparing array contents
    override fun equals(other: Any?): Boolean {
        // Arrays compare by reference in a data class, so equality is written by hand using
        // contentEquals for the arrays.
        if (this === other)
            return true
        if (javaClass != other?.javaClass)
            return false

        other as AppNotification
        if (vin != other.vin) return false
        if (Id != other.Id) return false
        if (title != other.title) return false
        if (date != other.date) return false
        if (url != other.url) return false
        if (modified != other.modified) return false
        if (excerpt != other.excerpt) return false
        if (isDownTimeEnabledItem != other.isDownTimeEnabledItem) return false
        // A null array equals only another null array. Non-null arrays match element by element,
        // so two separately decoded arrays holding the same strings count as equal.
        if (tags != null) {
            if (other.tags == null)
                return false
            else if (!tags.contentEquals(other.tags))
                return false
        } else if (other.tags != null)
            return false
        if (categories != null) {
            if (other.categories == null)
                return false
            else if (!categories.contentEquals(other.categories))
                return false
        } else if (other.categories != null)
            return false

        return true
    }

    override fun hashCode(): Int {
        // Each field is folded in with a multiplier of 31, and a null field adds 0. The arrays use
        // contentHashCode, so objects that are equal under the content-based equals also get the
        // same hash. This lets them work as keys in hash sets and maps.
        var result = categories?.contentHashCode() ?: 0
        result = 31 * result + (vin?.hashCode() ?: 0)
        // Id is an Int, so it is added as is without a hashCode call.
        result = 31 * result + Id
        result = 31 * result + (title?.hashCode() ?: 0)
        result = 31 * result + (date?.hashCode() ?: 0)
        result = 31 * result + (url?.hashCode() ?: 0)
        result = 31 * result + (modified?.hashCode() ?: 0)
        result = 31 * result + (tags?.contentHashCode() ?: 0)
        result = 31 * result + (excerpt?.hashCode() ?: 0)
        result = 31 * result + isDownTimeEnabledItem.hashCode()
        return result
    }

    override fun toString(): String {
        return "AppNotification(vin=$vin, Id=$Id, title=$title, date=$date, url=$url, modified=$modified, categories=${categories?.contentToString()}, tags=${tags?.contentToString()}, excerpt=$excerpt, isDownTimeEnabledItem=$isDownTimeEnabledItem)"
    }

    /**
     * A parcel stores no field names, only values in sequence, so this write order must match the
     * reads in createFromParcel exactly. writeStringArray also records a null array, and
     * createStringArray turns that back into null.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        with(parcel) {
            writeString(vin)
            writeInt(Id)
            writeString(title)
            writeString(date)
            writeString(url)
            writeString(modified)
            writeStringArray(categories)
            writeStringArray(tags)
            writeString(excerpt)
            // The Boolean is written as 1 or 0 and read back as true for any non-zero int.
            writeInt(if (isDownTimeEnabledItem) 1 else 0)
        }
    }

    /**
     * Because the companion object is named CREATOR, the class gets the static CREATOR field that
     * Android's Parcel looks up to rebuild instances.
     */
    companion object CREATOR : Parcelable.Creator<AppNotification> {
        override fun createFromParcel(parcel: Parcel): AppNotification {
            return AppNotification(
                    vin = parcel.readString(),
                    Id = parcel.readInt(),
                    title = parcel.readString(),
                    date = parcel.readString(),
                    url = parcel.readString(),
                    modified = parcel.readString(),
                    categories = parcel.createStringArray(),
                    tags = parcel.createStringArray(),
                    excerpt = parcel.readString(),
                    isDownTimeEnabledItem = parcel.readInt() != 0
            )
        }

        /**
         * Returns an array of the requested size filled with nulls, which the framework then
         * populates.
         */
        override fun newArray(size: Int): Array<AppNotification?> {
            return arrayOfNulls(size)
        }
    }
}
