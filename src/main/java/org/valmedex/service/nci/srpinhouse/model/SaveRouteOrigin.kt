/*
 * Describes where a saved route starts, with every field optional, and writes itself to a Parcel
 * by hand so that the nested coordinates can be absent.
 */
package org.valmedex.service.nci.srpinhouse.model

import kotlinx.parcelize.parcelableCreator
import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * Starting point of a saved route.
 */
@JsonClass(generateAdapter = true)
public data class SaveRouteOrigin(
	@Json(name = "name")
	public val name: String? = null,
	@Json(name = "address")
	public val address: String? = null,
	@Json(name = "location")
	public val location: SaveRouteCoordinates? = null,
) : Parcelable
    {
    public override fun describeContents(): Int = 0

    public override fun writeToParcel(parcel: Parcel, flags: Int) {
    parcel.writeString(name)
    parcel.writeString(address)
    // A 0 or 1 flag comes before the nested coordinates so createFromParcel knows whether to read
    // them.
    if (location == null) {
    parcel.writeInt(0)
    } else {
    parcel.writeInt(1)
    location.writeToParcel(parcel, flags)
    }
    }

    public companion object CREATOR : Parcelable.Creator<SaveRouteOrigin>
    {
    /**
     * Reads mirror writeToParcel: two strings, then the flag, then coordinates through the creator
     * of SaveRouteCoordinates, which must read exactly what its writeToParcel wrote.
     */
    public override fun createFromParcel(parcel: Parcel): SaveRouteOrigin = SaveRouteOrigin(
    parcel.readString(), parcel.readString(), if (parcel.readInt() != 0) parcelableCreator<SaveRouteCoordinates>().createFromParcel(parcel) else null
    )

    public override fun newArray(size: Int): Array<SaveRouteOrigin?> = arrayOfNulls<SaveRouteOrigin?>(size)
    }
}
