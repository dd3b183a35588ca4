/*
 * Holds one place-detail result that Moshi decodes from JSON, and lets the same object be sent
 * through Android Parcels. The Parcel is read field by field in the same order writeToParcel wrote
 * it, so adding, removing or reordering a property means changing both the private constructor and
 * writeToParcel together. Nested values (AddressComponent, Geometry, Review, CurrentOpeningHours,
 * PhotosModel) write themselves through their own writeToParcel and are rebuilt through their
 * CREATORs. The companion CREATOR is the entry point Android uses to rebuild a Result.
 */
package org.valmedex.service.nci.searchlocation.model.answer.placedetail

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import org.valmedex.service.nci.searchlocation.model.answer.Geometry

@JsonClass(generateAdapter = true)
data class Result(
    @Json(name="address_components")
    var addressComponents: List<AddressComponent?>?,
    @Json(name="adr_address")
    var adrAddress: String?,
    @Json(name="formatted_address")
    var formattedAddress: String?,
    @Json(name="formatted_phone_number")
    var formattedPhoneNumber: String?,
    @Json(name="geometry")
    var geometry: Geometry?,
    @Json(name="icon")
    var icon: String?,
    @Json(name="id")
    var id: String?,
    @Json(name="international_phone_number")
    var internationalPhoneNumber: String?,
    @Json(name="name")
    var name: String?,
    @Json(name="place_id")
    var placeId: String?,
    @Json(name="rating")
    var rating: Double?,
    @Json(name="reference")
    var reference: String?,
    @Json(name="reviews")
    var reviews: List<Review?>?,
    @Json(name="scope")
    var scope: String?,
    @Json(name="types")
    var types: List<String>?,
    @Json(name="url")
    var url: String?,
    @Json(name="utc_offset")
    var utcOffset: Int?,
    @Json(name="vicinity")
    var vicinity: String?,
    @Json(name="website")
    var website: String?,
    @Json(name="current_opening_hours")
    var currentOpeningHours: CurrentOpeningHours?,
    @Json(name="photos")
    var photos: List<PhotosModel>?
) : Parcelable{
    // Nullable values in the parcel are preceded by a presence flag (0 = null, 1 = present).
    private constructor(`in`: Parcel) : this(
        if (`in`.readInt() == 0) null else mutableListOf<AddressComponent?>().apply {
            // The count is read once, when the range is built, and each element then has its own
            // flag. For example, a list [a, null] reads as 1, 2, 1, a's fields, 0.
            for (i in 0 until `in`.readInt()) {
                add(if (`in`.readInt() == 0) null else AddressComponent.CREATOR.createFromParcel(`in`))
            }
        },
        `in`.readString(),
        `in`.readString(),
        `in`.readString(),
        if (`in`.readInt() == 0) null else Geometry.CREATOR.createFromParcel(`in`),
        `in`.readString(),
        `in`.readString(),
        `in`.readString(),
        `in`.readString(),
        `in`.readString(),
        if (`in`.readInt() == 0) null else `in`.readDouble(),
        `in`.readString(),
        if (`in`.readInt() == 0) null else mutableListOf<Review?>().apply {
            // Reviews use the same layout as address components: a list flag, a count, then a flag
            // before each Review.
            for (i in 0 until `in`.readInt()) {
                add(if (`in`.readInt() == 0) null else Review.CREATOR.createFromParcel(`in`))
            }
        },
        `in`.readString(),
        `in`.createStringArrayList(),
        `in`.readString(),
        if (`in`.readInt() == 0) null else `in`.readInt(),
        `in`.readString(),
        `in`.readString(),
        if (`in`.readInt() == 0) null else CurrentOpeningHours.CREATOR.createFromParcel(`in`),
        if (`in`.readInt() == 0) null else mutableListOf<PhotosModel>().apply {
            // Photo elements have no per-element flag because the list holds non-null PhotosModel
            // values, and writeToParcel writes each one directly.
            for (i in 0 until `in`.readInt()) {
                add(PhotosModel.CREATOR.createFromParcel(`in`))
            }
        })

    /**
     * Each write here must line up with a read in the private constructor. A single extra or
     * missing int shifts every later field.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        if (addressComponents == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            // The size goes before the elements so the constructor knows how many to read.
            dest.writeInt(addressComponents!!.size)
            for (item in addressComponents!!) {
                if (item == null) {
                    dest.writeInt(0)
                } else {
                    dest.writeInt(1)
                    item.writeToParcel(dest, flags)
                }
            }
        }
        dest.writeString(adrAddress)
        dest.writeString(formattedAddress)
        dest.writeString(formattedPhoneNumber)
        if (geometry == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            geometry!!.writeToParcel(dest, flags)
        }
        dest.writeString(icon)
        dest.writeString(id)
        dest.writeString(internationalPhoneNumber)
        dest.writeString(name)
        dest.writeString(placeId)
        // Strings need no flag because writeString and readString carry null themselves. The
        // Double and Int fields, by contrast, need an explicit flag.
        if (rating == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeDouble(rating!!)
        }
        dest.writeString(reference)
        if (reviews == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(reviews!!.size)
            for (item in reviews!!) {
                if (item == null) {
                    dest.writeInt(0)
                } else {
                    dest.writeInt(1)
                    item.writeToParcel(dest, flags)
                }
            }
        }
        dest.writeString(scope)
        // This is paired with createStringArrayList in the constructor. Unlike the other lists, no
        // presence flag or count is written here.
        dest.writeStringList(types)
        dest.writeString(url)
        if (utcOffset == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            // For example, a null offset writes only 0, while -300 writes 1 and then -300.
            dest.writeInt(utcOffset!!)
        }
        dest.writeString(vicinity)
        dest.writeString(website)
        if (currentOpeningHours == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            currentOpeningHours!!.writeToParcel(dest, flags)
        }
        if (photos == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(photos!!.size)
            for (item in photos!!) {
                // No per-item flag is written, matching the unflagged reads in the constructor.
                item.writeToParcel(dest, flags)
            }
        }
    }

    /**
     * Returning 0 declares that the parcel holds no file descriptors.
     */
    override fun describeContents(): Int {
        return 0
    }

    /**
     * createFromParcel hands the whole Parcel to the private constructor. newArray returns a
     * null-filled array of the requested size.
     */
    class Creator : Parcelable.Creator<Result> {
        override fun newArray(size: Int): Array<Result?> {
            return arrayOfNulls(size)
        }

        override fun createFromParcel(source: Parcel): Result {
            return Result(
                source
            )
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<Result> = Creator()
    }
}
