/*
 * Carries a list of DataItem entries that Moshi reads from a JSON object's "locations" key and
 * that Android can pass between components as a Parcelable. In the parcel, an Int count comes
 * first, followed by each item's own parcel data, and createFromParcel reads that count to know
 * how many items to rebuild.
 */
package org.valmedex.service.nci.srpinhouse.model

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class GeoSearchLocations(
    @Json(name = "locations")
    val locations: List<DataItem>
) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // The count must come first because createFromParcel reads it before any item; an empty
        // list writes only a 0.
        dest.writeInt(this.locations.size)
        for (location in locations) {
            location.writeToParcel(dest,flags)
        }
    }

    companion object CREATOR : Parcelable.Creator<GeoSearchLocations> {
        override fun newArray(size: Int): Array<GeoSearchLocations?> {
            return arrayOfNulls(size)
        }

        override fun createFromParcel(source: Parcel): GeoSearchLocations {
            val size = source.readInt()
            val out = ArrayList<DataItem>(size)
            var count = 0

            while (count < size) {
                // Items are rebuilt with DataItem's creator in the order writeToParcel wrote them,
                // so the two loops must stay in step.
                out.add(DataItem.CREATOR.createFromParcel(source))
                count++
            }
            return GeoSearchLocations(out)
        }
    }

}
