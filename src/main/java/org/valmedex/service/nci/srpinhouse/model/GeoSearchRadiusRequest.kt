/*
 * Describes a search around a latitude and longitude, capped by limit, with optional aggregation,
 * distance, filter and option settings. Moshi serializes it as JSON, and it implements Parcelable
 * by hand. Each nullable property goes into the parcel as an Int presence flag: 0 for null, or 1
 * followed by the value. createFromParcel reads the flags and values back in exactly the same
 * order. Filters and Options write their own data and are rebuilt through their Parcelable
 * creators.
 */
package org.valmedex.service.nci.srpinhouse.model

import kotlinx.parcelize.parcelableCreator
import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class GeoSearchRadiusRequest(
    @Json(name = "latitude")
    val latitude: Double,
    @Json(name = "longitude")
    val longitude: Double,
    @Json(name = "limit")
    val limit: Int,
    @Json(name = "aggregate")
    val aggregate: Boolean? = null,
    @Json(name = "aggregationPrecision")
    val aggregationPrecision: Int? = null,
    @Json(name = "distance")
    val distance: Int? = null,
    @Json(name = "filters")
    val filters: Filters? = null,
    @Json(name = "options")
    val options: Options? = null
) : Parcelable {
  override fun describeContents(): Int {
    return 0
  }

  /**
   * The field order here is the parcel format: latitude, longitude, limit, then the five flagged
   * optionals. Changing the order on one side only shifts every later read.
   */
  override fun writeToParcel(out: Parcel, flags: Int) {
    out.apply {
      this.writeDouble(this@GeoSearchRadiusRequest.latitude)
      this.writeDouble(this@GeoSearchRadiusRequest.longitude)
      this.writeInt(this@GeoSearchRadiusRequest.limit)

      if (this@GeoSearchRadiusRequest.aggregate == null) {
        this.writeInt(0)
      } else {
        this.writeInt(1)
        // The Boolean is stored as an Int, so true writes the pair 1, 1 and false writes 1, 0,
        // while null writes a single 0.
        this.writeInt(if (this@GeoSearchRadiusRequest.aggregate == true) 1 else 0)
      }

      if (this@GeoSearchRadiusRequest.aggregationPrecision == null) {
        this.writeInt(0)
      } else {
        this.writeInt(1)
        this.writeInt(this@GeoSearchRadiusRequest.aggregationPrecision)
      }

      if (this@GeoSearchRadiusRequest.distance == null) {
        this.writeInt(0)
      } else {
        this.writeInt(1)
        this.writeInt(this@GeoSearchRadiusRequest.distance)
      }

      if (this@GeoSearchRadiusRequest.filters == null) {
        this.writeInt(0)
      } else {
        this.writeInt(1)
        // Filters appends its data right after the flag with no length prefix, so its creator must
        // read exactly what this call wrote.
        this@GeoSearchRadiusRequest.filters.writeToParcel(this, flags)
      }

      if (this@GeoSearchRadiusRequest.options == null) {
        this.writeInt(0)
      } else {
        this.writeInt(1)
        this@GeoSearchRadiusRequest.options.writeToParcel(this, flags)
      }
    }
  }

  companion object CREATOR : Parcelable.Creator<GeoSearchRadiusRequest> {
    override fun createFromParcel(parcel: Parcel): GeoSearchRadiusRequest {
      // Kotlin evaluates arguments in the order they are written, so these reads run top to bottom
      // and match the order of writeToParcel.
      return GeoSearchRadiusRequest(
          latitude = parcel.readDouble(),
          longitude = parcel.readDouble(),
          limit = parcel.readInt(),
          aggregate = if (parcel.readInt() == 0) {
            null
          } else {
            // Any nonzero Int reads back as true, not only the 1 that writeToParcel writes.
            parcel.readInt() != 0
          },
          aggregationPrecision = if (parcel.readInt() == 0) {
            null
          } else {
            parcel.readInt()
          },
          distance = if (parcel.readInt() == 0) {
            null
          } else {
            parcel.readInt()
          },
          filters = if (parcel.readInt() == 0) {
            null
          } else {
            // parcelableCreator looks up the CREATOR of Filters, which then reads from the
            // parcel's current position.
            parcelableCreator<Filters>().createFromParcel(parcel)
          },
          options = if (parcel.readInt() == 0) {
            null
          } else {
            parcelableCreator<Options>().createFromParcel(parcel)
          }
      )
    }

    override fun newArray(size: Int): Array<GeoSearchRadiusRequest?> {
      return arrayOfNulls(size)
    }
  }

}
