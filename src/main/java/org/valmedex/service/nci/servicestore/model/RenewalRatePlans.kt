/*
 * Carries the same ten fields as the RatePlans JSON shape and can also travel through an Android
 * Parcel. JSON binding comes from the @Json-annotated constructor parameters, whose names match
 * the properties. Parceling is written by hand: writeToParcel and CREATOR.createFromParcel share
 * one field order, and the two must stay in step.
 */
package org.valmedex.service.nci.servicestore.model

import kotlinx.parcelize.parcelableCreator
import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class RenewalRatePlans(
  @Json(name = "commercialName")  val commercialName: String?,
  @Json(name = "description")  val description: String?,
  @Json(name = "type")  val type: String?,
  @Json(name = "initialTermType")  val initialTermType: String?,
  @Json(name = "billingPeriod")  val billingPeriod: String?,
  @Json(name = "initialTermPeriodType")  val initialTermPeriodType: String?,
  @Json(name = "initialTermPeriod")  val initialTermPeriod: String?,
  @Json(name = "serviceActivationDate") val serviceActivationDate: String?,
  @Json(name = "zuoraId") val zuoraId: String?,
  @Json(name = "ratePlansCharges") val ratePlansCharges: List<RatePlansCharges>?
) : Parcelable {
  override fun writeToParcel(parcel: Parcel, flags: Int) {
    parcel.writeString(commercialName)
    parcel.writeString(description)
    parcel.writeString(type)
    parcel.writeString(initialTermType)
    parcel.writeString(billingPeriod)
    parcel.writeString(initialTermPeriodType)
    parcel.writeString(initialTermPeriod)
    parcel.writeString(serviceActivationDate)
    parcel.writeString(zuoraId)

    // A leading 0 or 1 tells a null list apart from an empty one. For example, a list of two
    // charges is written as 1, then 2, then each charge's own record.
    if (ratePlansCharges == null) {
      parcel.writeInt(0)
    } else {
      parcel.writeInt(1)
      parcel.writeInt(ratePlansCharges.size)
      ratePlansCharges.forEach {
        // Each charge writes its own fields, and its parcelable creator reads them back in
        // createFromParcel.
        it.writeToParcel(parcel, flags)
      }
    }
  }

  /**
   * Returning 0 declares that the parceled contents hold no file descriptors.
   */
  override fun describeContents(): Int {
    return 0
  }

  companion object CREATOR : Parcelable.Creator<RenewalRatePlans> {
    override fun createFromParcel(parcel: Parcel): RenewalRatePlans {
      val commercialName = parcel.readString()
      val description = parcel.readString()
      val type = parcel.readString()
      val initialTermType = parcel.readString()
      val billingPeriod = parcel.readString()
      val initialTermPeriodType = parcel.readString()
      val initialTermPeriod = parcel.readString()
      val serviceActivationDate = parcel.readString()
      val zuoraId = parcel.readString()
      // The reads follow exactly the write order. An empty list comes back as an empty ArrayList,
      // not null.
      val ratePlansCharges: List<RatePlansCharges>? = if (parcel.readInt() == 0) {
        null
      } else {
        val n = parcel.readInt()
        ArrayList<RatePlansCharges>(n).apply {
          repeat(n) {
            add(parcelableCreator<RatePlansCharges>().createFromParcel(parcel))
          }
        }
      }

      return RenewalRatePlans(commercialName, description, type, initialTermType, billingPeriod, initialTermPeriodType, initialTermPeriod, serviceActivationDate, zuoraId, ratePlansCharges)
    }

    /**
     * Lets the framework allocate typed arrays of this class.
     */
    override fun newArray(size: Int): Array<RenewalRatePlans?> {
      return arrayOfNulls(size)
    }
  }

}
