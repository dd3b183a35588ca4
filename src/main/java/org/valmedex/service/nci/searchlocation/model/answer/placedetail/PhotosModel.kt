/*
 * Holds one photo entry with optional height and width, attribution strings and a reference
 * string. Moshi can map it through its @Json names. It can be sent through an Android parcel,
 * where each nullable Int is stored as a presence flag followed by its value only when present.
 */
package org.valmedex.service.nci.searchlocation.model.answer.placedetail

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class PhotosModel(
  @Json(name = "height")
  var height: Int?,
  @Json(name = "html_attributions")
  var htmlAttributions: List<String>?,
  @Json(name = "photo_reference")
  var photoReference: String?,
  @Json(name = "width")
  var width: Int?
) : Parcelable {
  override fun describeContents(): Int = 0

  /**
   * Fields are written in the order height, htmlAttributions, photoReference, width. For example,
   * height=null and width=400 write 0, the list, the string, then 1 and 400.
   */
  override fun writeToParcel(parcel: Parcel, flags: Int) = parcel.run {
    if (this@PhotosModel.height == null) {
      writeInt(0)
    } else {
      writeInt(1)
      writeInt(this@PhotosModel.height!!)  }
    writeStringList(this@PhotosModel.htmlAttributions)
    writeString(this@PhotosModel.photoReference)
    if (this@PhotosModel.width == null) {
      writeInt(0)
    } else {
      writeInt(1)
      writeInt(this@PhotosModel.width!!)  }
  }

  companion object CREATOR : Parcelable.Creator<PhotosModel> {
    override fun createFromParcel(parcel: Parcel): PhotosModel = parcel.run {
      PhotosModel(
          height = if (readInt() == 0) null else  readInt(),
          htmlAttributions = createStringArrayList(),
          photoReference = readString(),
          width = if (readInt() == 0) null else  readInt()
      )
    }

    override fun newArray(size: Int): Array<PhotosModel?> = arrayOfNulls(size)
  }
}
