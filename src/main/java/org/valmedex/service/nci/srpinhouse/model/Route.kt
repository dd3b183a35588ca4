/*
 * Parcelable route model whose parcel layout is written by writeToParcel and read back in the same
 * order by Creator.createFromParcel. The layout holds the id, the nested settings and origin, a
 * destination count followed by each destination, the route type, and three optional avoid flags.
 * Moshi also generates a JSON adapter for it from the Json names.
 */
package org.valmedex.service.nci.srpinhouse.model

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import java.util.ArrayList

@JsonClass(generateAdapter = true)
data class Route(
  @Json(name = "id")
  val id: Int,
  @Json(name = "hvacSettings")
  val hvacSettings: FavoriteRouteHvacSettings,
  @Json(name = "origin")
  val origin: FavoriteRouteOrigin,
  @Json(name = "destinations")
  val destinations: List<FavoriteRouteDestination>,
  @Json(name = "routeType")
  val routeType: String? = null,
  @Json(name = "avoidHighway")
  val avoidHighway: Int? = null,
  @Json(name = "avoidTolls")
  val avoidTolls: Int? = null,
  @Json(name = "avoidFerries")
  val avoidFerries: Int? = null
) : Parcelable {
  override fun describeContents(): Int {
    return 0
  }

  /**
   * Any change to the order or encoding here must be mirrored in createFromParcel, because the
   * parcel carries no field names.
   */
  override fun writeToParcel(parcel: Parcel, flags: Int) {
    parcel.writeInt(id)
    hvacSettings.writeToParcel(parcel, flags)
    origin.writeToParcel(parcel, flags)
    parcel.writeInt(destinations.size)
    for(dest in destinations) {
      dest.writeToParcel(parcel, flags)
    }
    parcel.writeString(routeType)

    // Each nullable Int is stored as a presence flag followed by the value: null writes just 0,
    // while 2 writes 1 and then 2.
    if(avoidHighway == null) {
      parcel.writeInt(0)
    }
    else {
      parcel.writeInt(1)
      parcel.writeInt(avoidHighway)
    }

    if(avoidTolls == null) {
      parcel.writeInt(0)
    }
    else {
      parcel.writeInt(1)
      parcel.writeInt(avoidTolls)
    }

    if(avoidFerries == null) {
      parcel.writeInt(0)
    }
    else {
      parcel.writeInt(1)
      parcel.writeInt(avoidFerries)
    }
  }

  class Creator : Parcelable.Creator<Route> {
    override fun createFromParcel(parcel: Parcel): Route {
      // Kotlin evaluates these arguments left to right, which keeps the reads in the same order as
      // the writes.
      return Route(
        parcel.readInt(),
        FavoriteRouteHvacSettings.CREATOR.createFromParcel(parcel),
        FavoriteRouteOrigin.CREATOR.createFromParcel(parcel),
        parcel.readInt().let { count ->
          ArrayList<FavoriteRouteDestination>(count).apply {
            for(i in 0 until count) {
              this.add(FavoriteRouteDestination.CREATOR.createFromParcel(parcel))
            }
          }
        },
        parcel.readString(),
        if(parcel.readInt() == 0) null else parcel.readInt(),
        if(parcel.readInt() == 0) null else parcel.readInt(),
        if(parcel.readInt() == 0) null else parcel.readInt()
      )
    }

    override fun newArray(size: Int): Array<Route?> {
      return arrayOfNulls(size)
    }
  }

  companion object {
    /**
     * JvmField exposes this as a static field, which is where Android's Parcelable machinery looks
     * for CREATOR.
     */
    @JvmField val CREATOR: Parcelable.Creator<Route> = Creator()
  }
}
