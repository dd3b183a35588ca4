/*
 * Holds one address component with its long and short names and its type list, all nullable. The
 * annotation lets Moshi use a generated adapter keyed by the @Json names. Parcelable lets it
 * travel through Android parcels, and createFromParcel must read the fields in exactly the order
 * writeToParcel writes them.
 */
package org.valmedex.service.nci.searchlocation.model.answer.placedetail

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class AddressComponent(
  @Json(name = "long_name")
  var longName: String?,
  @Json(name = "short_name")
  var shortName: String?,
  @Json(name = "types")
  var types: List<String>?
) : Parcelable {
  override fun describeContents(): Int = 0

  /**
   * The order is longName, shortName, then types. A null types list is written as a -1 length, and
   * createStringArrayList turns it back into null.
   */
  override fun writeToParcel(parcel: Parcel, flags: Int) = parcel.run {
    writeString(this@AddressComponent.longName)
    writeString(this@AddressComponent.shortName)
    writeStringList(this@AddressComponent.types)
  }

  companion object CREATOR : Parcelable.Creator<AddressComponent> {
    override fun createFromParcel(parcel: Parcel): AddressComponent = parcel.run {
      AddressComponent(
          longName = readString(),
          shortName = readString(),
          types = createStringArrayList()
      )
    }

    override fun newArray(size: Int): Array<AddressComponent?> = arrayOfNulls(size)
  }
}
