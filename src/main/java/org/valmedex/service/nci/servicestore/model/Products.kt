/*
 * Holds one product record that Moshi fills from JSON through a generated adapter and that Android
 * passes between components as a Parcelable. writeToParcel flattens every field in a fixed order,
 * and Creator.createFromParcel reads them back in that same order, so the two must change
 * together. Nullable Booleans and lists carry an extra int flag ahead of their value. Nested rate
 * plans, renewal plans and services are written by their own writeToParcel and rebuilt by their
 * own creators. The companion exposes the creator and a builder for one fixed renewal plan.
 */
package org.valmedex.service.nci.servicestore.model

import kotlinx.parcelize.parcelableCreator
import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * generateAdapter = true makes Moshi's codegen produce the adapter at build time; when the JSON
 * omits isMain, the default true is used.
 */
@JsonClass(generateAdapter = true)
data class Products(@Json(name = "productId") val productId: String?,
               @Json(name = "isMain") val isMain: Boolean = true,
               @Json(name = "commercialName") val commercialName: String?,
               @Json(name = "productDescription") val productDescription: String?,
               @Json(name = "categoryCommercialName") val categoryCommercialName: String?,
               @Json(name = "familyCommercialName") val familyCommercialName: String?,
               @Json(name = "subscriptionId") val subscriptionId: String?,
               @Json(name = "url") val url: String?,
               @Json(name = "familyOrder") val familyOrder: String?,
               @Json(name = "productOrder") val productOrder: String?,
               @Json(name = "isInformationProduct") val isInformationProduct: Boolean?,
               @Json(name = "isExternalProduct") val isExternalProduct: Boolean?,
               @Json(name = "createdDate") val createdDate: String?,
               @Json(name = "isTechnicalProduct") val isTechnicalProduct: Boolean?,
               @Json(name = "subscriptionEndDate") val subscriptionEndDate: String?,
               @Json(name = "zuoraId") val zuoraId: String?,
               @Json(name = "termsAndConditions") val termsAndConditions: String?,
               @Json(name = "isAlreadySubscribed") val isAlreadySubscribed: String?,
               @Json(name = "subscribeInAdvance") val subscribeInAdvance: String?,
               @Json(name = "productLogo") val productLogo: String?,
               @Json(name = "ratePlans") val ratePlans: List<RatePlans>?,
               @Json(name = "renewalRatePlans") val renewalRatePlans: List<RenewalRatePlans>?,
               @Json(name = "services") val services: List<Services>?) : Parcelable {

    /**
     * Describe the kinds of special objects contained in this Parcelable
     * instance's marshaled representation. For example, if the object will
     * include a file descriptor in the output of [.writeToParcel],
     * the return value of this method must include the
     * [.CONTENTS_FILE_DESCRIPTOR] bit.
     *
     * @return a bitmask indicating the set of special object types marshaled
     * by this Parcelable object instance.
     */
    override fun describeContents(): Int {
        // The fields written directly below are only strings and ints, so no special-object bits
        // are reported.
        return 0
    }

    /**
     * Flatten this object in to a Parcel.
     *
     * @param dest  The Parcel in which the object should be written.
     * @param flags Additional flags about how the object should be written.
     * May be 0 or [.PARCELABLE_WRITE_RETURN_VALUE].
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        // Parcel has no field tags, so each write here must line up with the read at the same
        // position in createFromParcel. Adding, removing or reordering a field on only one side
        // shifts every later value.
        dest.writeString(productId)
        // isMain is non-null, so it takes a single int with no presence flag.
        dest.writeInt(if (isMain) 1 else 0)
        dest.writeString(commercialName)
        dest.writeString(productDescription)
        dest.writeString(categoryCommercialName)
        dest.writeString(familyCommercialName)
        dest.writeString(subscriptionId)
        dest.writeString(url)
        dest.writeString(familyOrder)
        dest.writeString(productOrder)
        // A nullable Boolean uses two ints, presence then value: null writes 0, false writes 1
        // then 0, and true writes 1 then 1. The reader checks the first int before reading a
        // second, so null consumes only one int.
        if (isInformationProduct == null) dest.writeInt(0) else {
            dest.writeInt(1)
            dest.writeInt(if (isInformationProduct) 1 else 0)
        }
        if (isExternalProduct == null) dest.writeInt(0) else {
            dest.writeInt(1)
            dest.writeInt(if (isExternalProduct) 1 else 0)
        }
        dest.writeString(createdDate)
        if (isTechnicalProduct == null) dest.writeInt(0) else {
            dest.writeInt(1)
            dest.writeInt(if (isTechnicalProduct) 1 else 0)
        }
        dest.writeString(subscriptionEndDate)
        dest.writeString(zuoraId)
        dest.writeString(termsAndConditions)
        dest.writeString(isAlreadySubscribed)
        dest.writeString(subscribeInAdvance)
        dest.writeString(productLogo)

        // Null writes a single 0, while an empty list writes 1 then size 0 and reads back as an
        // empty list, so null and empty stay distinct. For example, two plans write 1, then 2,
        // then both plans' data.
        if (ratePlans == null) dest.writeInt(0) else {
            dest.writeInt(1)
            dest.writeInt(ratePlans.size)
            ratePlans.forEach {
                // Each element writes itself inline, so its creator on the read side must consume
                // exactly what it writes or every following field misaligns.
                it.writeToParcel(dest, flags)
            }
        }

        if (renewalRatePlans == null) dest.writeInt(0) else {
            dest.writeInt(1)
            dest.writeInt(renewalRatePlans.size)
            renewalRatePlans.forEach {
                it.writeToParcel(dest, flags)
            }
        }

        if (services == null) dest.writeInt(0) else {
            dest.writeInt(1)
            dest.writeInt(services.size)
            services.forEach {
                it.writeToParcel(dest, flags)
            }
        }

    }

    // Kotlin evaluates constructor arguments left to right, so the reads below happen in the same
    // order as the writes in writeToParcel.
    class Creator : Parcelable.Creator<Products> {
        override fun createFromParcel(parcel: Parcel): Products {
            // Lists are written as a presence flag, then the size, then each element
            return Products(
                parcel.readString(),
                parcel.readInt() != 0,
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                if (parcel.readInt() == 0) null else parcel.readInt() != 0,
                if (parcel.readInt() == 0) null else parcel.readInt() != 0,
                parcel.readString(),
                if (parcel.readInt() == 0) null else parcel.readInt() != 0,
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                if (parcel.readInt() == 0) null else MutableList(parcel.readInt()) {
                    // parcelableCreator from kotlinx.parcelize looks up the CREATOR of RatePlans;
                    // MutableList calls this block once per element, in index order.
                    parcelableCreator<RatePlans>().createFromParcel(parcel)
                },
                if (parcel.readInt() == 0) null else MutableList(parcel.readInt()) {
                    RenewalRatePlans.CREATOR.createFromParcel(parcel)
                },
                if (parcel.readInt() == 0) null else MutableList(parcel.readInt()) {
                    Services.CREATOR.createFromParcel(parcel)
                }
            )
        }

        /**
         * Returns an array of the requested size with every slot null, as Parcel uses for typed
         * arrays.
         */
        override fun newArray(size: Int): Array<Products?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<Products> = Creator()

        /**
         * Builds a new RenewalRatePlans from fixed literal values with one charge on every call;
         * it reads no instance state and takes no input.
         */
        fun getRenewalObject(): RenewalRatePlans {
            return RenewalRatePlans(
                "Renewal offer",
                "renewal offer description",
                "Premium",
                "TERMED",
                "Monthly",
                "Day",
                "363",
                "2021-03-10",
                "dce4216f16b351016f188760be5d56",
                arrayListOf(
                    RatePlansCharges(
                        10.2,
                        100.0,
                        null,
                        4,
                        "GBP",
                        "dce4216f16b351016f188760be5d56"
                    )
                )
            )
        }
    }


}
