/*
 * Describes one place result parsed from JSON by Moshi, plus two properties without @Json
 * annotations, isFavorite and favoriteId, which default to false and null. writeToParcel and
 * createFromParcel share a strict sequential layout with every field in constructor order.
 * Nullable nested objects, the photo list and nullable numbers are each preceded by an int flag, 0
 * for null and 1 for present. Both methods must change together, because one mismatch shifts every
 * later read.
 */
package org.valmedex.service.nci.smartrouteplanner.model

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class Result(
        @Json(name = "business_status")
        val businessStatus: String?,
        @Json(name = "geometry")
        val geometry: Geometry?,
        @Json(name = "icon")
        val icon: String?,
        @Json(name = "icon_background_color")
        val iconBackgroundColor: String?,
        @Json(name = "icon_mask_base_uri")
        val iconMaskBaseUri: String?,
        @Json(name = "name")
        val name: String?,
        @Json(name = "opening_hours")
        val openingHours: OpeningHours?,
        @Json(name = "photos")
        val photos: List<Photo>?,
        @Json(name = "place_id")
        val placeId: String?,
        @Json(name = "plus_code")
        val plusCode: PlusCode?,
        @Json(name = "price_level")
        val priceLevel: Int?,
        @Json(name = "rating")
        val rating: Double?,
        @Json(name = "reference")
        val reference: String?,
        @Json(name = "scope")
        val scope: String?,
        @Json(name = "types")
        val types: List<String?>?,
        @Json(name = "user_ratings_total")
        val userRatingsTotal: Int?,
        @Json(name = "vicinity")
        val vicinity: String?,
        val isFavorite: Boolean = false,
        val favoriteId: String? = null
) : Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(businessStatus)
        // A flag of 0 marks null geometry, while 1 is followed by Geometry's own parcel data,
        // which createFromParcel reads back through Geometry.CREATOR.
        if (geometry == null) parcel.writeInt(0) else {
            parcel.writeInt(1)
            geometry.writeToParcel(parcel, flags)
        }
        parcel.writeString(icon)
        parcel.writeString(iconBackgroundColor)
        parcel.writeString(iconMaskBaseUri)
        parcel.writeString(name)
        if (openingHours == null) parcel.writeInt(0) else {
            parcel.writeInt(1)
            openingHours.writeToParcel(parcel, flags)
        }
        // The photo layout is flag, size, then each photo's data. For example, two photos write 1,
        // 2, photo A, photo B, while an empty list writes 1, 0 and reads back as an empty list,
        // not null.
        if (photos == null) parcel.writeInt(0) else {
            parcel.writeInt(1)
            parcel.writeInt(photos.size)
            for (photo in photos) {
                photo.writeToParcel(parcel, flags)
            }
        }
        parcel.writeString(placeId)
        if (plusCode == null) parcel.writeInt(0) else {
            parcel.writeInt(1)
            plusCode.writeToParcel(parcel, flags)
        }
        // A nullable Int cannot go straight to writeInt, so the flag tells null apart from a
        // stored 0.
        if (priceLevel == null) parcel.writeInt(0) else {
            parcel.writeInt(1)
            parcel.writeInt(priceLevel)
        }
        if (rating == null) parcel.writeInt(0) else {
            parcel.writeInt(1)
            parcel.writeDouble(rating)
        }
        parcel.writeString(reference)
        parcel.writeString(scope)
        // writeStringList records its own null marker and length, so no flag is written here, and
        // createStringArrayList reads it back.
        parcel.writeStringList(types)
        if (userRatingsTotal == null) parcel.writeInt(0) else {
            parcel.writeInt(1)
            parcel.writeInt(userRatingsTotal)
        }
        parcel.writeString(vicinity)
        // The Boolean is stored as an int, 1 for true and 0 for false, and the reader treats any
        // nonzero value as true.
        parcel.writeInt(if (isFavorite) 1 else 0)
        parcel.writeString(favoriteId)
    }

    companion object CREATOR : Parcelable.Creator<Result> {
        override fun createFromParcel(parcel: Parcel): Result {
            // Arguments are positional and must follow writeToParcel's order. Each readInt() == 0
            // check consumes the presence flag before the value it guards.
            return Result(
                    parcel.readString(),
                    if (parcel.readInt() == 0) null else Geometry.CREATOR.createFromParcel(parcel),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    if (parcel.readInt() == 0) null else OpeningHours.CREATOR.createFromParcel(parcel),
                    if (parcel.readInt() == 0) null else {
                        // The size is read after the presence flag, and the ArrayList is given
                        // that capacity before the loop reads exactly that many photos.
                        val size = parcel.readInt()
                        val list = ArrayList<Photo>(size)
                        for (i in 0 until size) {
                            list.add(Photo.CREATOR.createFromParcel(parcel))
                        }
                        list
                    },
                    parcel.readString(),
                    if (parcel.readInt() == 0) null else PlusCode.CREATOR.createFromParcel(parcel),
                    if (parcel.readInt() == 0) null else parcel.readInt(),
                    if (parcel.readInt() == 0) null else parcel.readDouble(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.createStringArrayList(),
                    if (parcel.readInt() == 0) null else parcel.readInt(),
                    parcel.readString(),
                    parcel.readInt() != 0,
                    parcel.readString())
        }

        /**
         * Returns an array of nulls for the Parcelable framework to fill.
         */
        override fun newArray(size: Int): Array<Result?> {
            return arrayOfNulls(size)
        }
    }
}
