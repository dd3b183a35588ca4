/*
 * Holds one product's details as parsed from JSON by a Moshi-generated adapter, and lets the same
 * object travel through an Android Parcel. writeToParcel writes each property in declaration
 * order, and the Parcel constructor reads them back in exactly that order. Nullable Boolean and
 * list properties carry a leading presence int, and lists then carry a size and each element's own
 * parcel form. CREATOR, backed by the nested Creator class, is what Android uses to rebuild
 * instances.
 */
package org.valmedex.service.nci.servicestore.model

import kotlinx.parcelize.parcelableCreator
import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * When the JSON lacks their keys, Moshi falls back to the defaults: isMain becomes true and
 * renewalRatePlans becomes null. subscribeInAdvance and renewalRatePlans are var and may be
 * reassigned after parsing.
 */
@JsonClass(generateAdapter = true)
data class ProductDetail (
    @Json(name = "productId") val productId: String?,
    @Json(name = "isMain") val isMain: Boolean = true,
    @Json(name = "commercialName") val commercialName: String?,
    @Json(name = "familyCommercialName") val familyCommercialName: String?,
    @Json(name = "productDescription") val productDescription: String?,
    @Json(name = "categoryCommercialName") val categoryCommercialName: String?,
    @Json(name = "zuoraId") val zuoraId: String?,
    @Json(name = "subscribeInAdvance") var subscribeInAdvance: String?,
    @Json(name = "isInformationProduct") val isInformationProduct: Boolean?,
    @Json(name = "termsAndConditions") val termsAndConditions: String?,
    @Json(name = "isAlreadySubscribed") val isAlreadySubscribed: String?,
    @Json(name = "productLogo") val productLogo: String?,
    @Json(name = "subscriptionEndDate") val subscriptionEndDate: String?,
    @Json(name = "cancelRequestDate") val cancelRequestDate: String?,
    @Json(name = "nextChargeDate") val nextChargeDate: String?,
    @Json(name = "subscriptionNumber") val subscriptionNumber: String?,
    @Json(name = "subscriptionId") val subscriptionId: String?,
    @Json(name = "ratePlans") val ratePlans: List<RatePlans>?,
    @Json(name = "renewalRatePlans") var renewalRatePlans: List<RenewalRatePlans>? = null,
    @Json(name = "services") val services: List<Services>?,
    @Json(name = "responseCode") val responseCode: String?
) : Parcelable {
    /**
     * Adding, removing or reordering a property here without the same change in writeToParcel
     * shifts every later read. Each list is rebuilt only when its presence int is non-zero,
     * looping over the size that follows and decoding one element per step. A list written as 1, 0
     * therefore comes back empty, not null.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString(),
        parcel.readInt() != 0,
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        if (parcel.readInt() == 0) null else parcel.readInt() != 0, //a leading 0 marks a null value, otherwise the next int holds the flag
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.let { if (it.readInt() == 0) null else ArrayList<RatePlans>().apply { for (i in 0 until it.readInt()) { add(parcelableCreator<RatePlans>().createFromParcel(it)) }} },
        parcel.let { if (it.readInt() == 0) null else ArrayList<RenewalRatePlans>().apply { for (i in 0 until it.readInt()) { add(parcelableCreator<RenewalRatePlans>().createFromParcel(it)) }} },
        parcel.let { if (it.readInt() == 0) null else ArrayList<Services>().apply { for (i in 0 until it.readInt()) { add(Services.CREATOR.createFromParcel(it)) }} },
        parcel.readString()
    )

    /**
     * Returns 0, reporting no special contents such as file descriptors.
     */
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(productId)
        // isMain is non-nullable, so it takes a single int with no presence flag, unlike
        // isInformationProduct.
        parcel.writeInt(if (isMain) 1 else 0)
        parcel.writeString(commercialName)
        parcel.writeString(familyCommercialName)
        parcel.writeString(productDescription)
        parcel.writeString(categoryCommercialName)
        parcel.writeString(zuoraId)
        parcel.writeString(subscribeInAdvance)
        //isInformationProduct is written as a presence flag (0 for null, 1 otherwise) followed by its value as 1 or 0
        isInformationProduct?.let { parcel.writeInt(1); parcel.writeInt(if (isInformationProduct) 1 else 0) } ?: parcel.writeInt(0)
        parcel.writeString(termsAndConditions)
        parcel.writeString(isAlreadySubscribed)
        parcel.writeString(productLogo)
        parcel.writeString(subscriptionEndDate)
        parcel.writeString(cancelRequestDate)
        parcel.writeString(nextChargeDate)
        parcel.writeString(subscriptionNumber)
        parcel.writeString(subscriptionId)
        // When a list is null, only 0 is written. Otherwise it writes 1, the size, then each
        // element through its own writeToParcel, so two rate plans give 1, 2, plan, plan. No class
        // name is written, which matches the creator-based reads in the constructor.
        ratePlans?.let { parcel.writeInt(1); parcel.writeInt(ratePlans.size); ratePlans.forEach { it.writeToParcel(parcel, flags)} } ?: parcel.writeInt(0)
        renewalRatePlans?.let { parcel.writeInt(1); parcel.writeInt(it.size); it.forEach { plan -> plan.writeToParcel(parcel, flags)} } ?: parcel.writeInt(0)
        services?.let { parcel.writeInt(1); parcel.writeInt(services.size); services.forEach { it.writeToParcel(parcel, flags)} } ?: parcel.writeInt(0)
        parcel.writeString(responseCode)
    }

    /**
     * Rebuilds instances through the Parcel constructor and supplies null-filled arrays for
     * Parcelable array reads.
     */
    class Creator : Parcelable.Creator<ProductDetail> {
        override fun createFromParcel(source: Parcel): ProductDetail {
            return ProductDetail(source)
        }

        override fun newArray(size: Int): Array<ProductDetail?> {
            return arrayOfNulls(size)
        }

    }

    companion object {
        /**
         * JvmField exposes CREATOR as a plain static field, where the Android Parcelable framework
         * looks for the creator.
         */
        @JvmField
        val CREATOR : Parcelable.Creator<ProductDetail> = Creator()
    }

}
