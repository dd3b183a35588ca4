/*
 * Carries subscription analytics attributes between Android components as a Parcelable and formats
 * each attribute into a prefixed label string. The secondary constructor and writeToParcel must
 * read and write the fields in the same order, with a presence flag written before the optional
 * price. The generate functions turn each value into a label such as productid_X and return an
 * empty string when that value is null.
 */
package org.valmedex.service.nci.servicestore.model

import android.os.Parcel
import android.os.Parcelable

data class SubscriptionAnalyticsModel(
    val buttonType: String?,
    val productId: String?,
    val productName: String?,
    val vehicleModelCode: String?,
    val ratePlanType: String?,
    val price: Double?,
    val symbol: String?,
    val subscriptionEndDate: String?
) : Parcelable {
    /**
     * Reads fields in writeToParcel's order; a flag of 0 means price was null and no double
     * follows, while any other flag reads the double.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readInt().takeIf { it != 0 }?.let { parcel.readDouble() },
        parcel.readString(),
        parcel.readString()
    )

    /**
     * There is no null fallback here, so the string template renders a null buttonType as the text
     * null.
     */
    fun generateButtonType(): String {
        return "button_name_$buttonType"
    }

    fun generateProductId(): String {
        return productId?.let { "productid_$it" } ?: ""
    }

    fun generateProductName(): String {
        return productName?.let { "commercial_name_$it" } ?: ""
    }

    fun generateVehicleModelCode(): String {
        return vehicleModelCode?.let { "vehicle_model_$it" } ?: ""
    }

    fun generateRatePlanType(): String {
        return ratePlanType?.let { "type_$it" } ?: ""
    }

    /**
     * Example: price 9.5 with symbol EUR gives price_9.5_symbol_EUR.
     */
    fun generatePrice(): String {
        return price?.let { "price_${it.toDouble()}_symbol_$symbol" } ?: ""
    }

    fun generateSubscriptionEndDate(): String {
        return subscriptionEndDate?.let { "subscription_end_date_$it" } ?: ""
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(buttonType)
        parcel.writeString(productId)
        parcel.writeString(productName)
        parcel.writeString(vehicleModelCode)
        parcel.writeString(ratePlanType)
        parcel.writeInt(price?.let { 1 } ?: 0)
        price?.let { parcel.writeDouble(it) }
        parcel.writeString(symbol)
        parcel.writeString(subscriptionEndDate)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<SubscriptionAnalyticsModel> {
            override fun createFromParcel(parcel: Parcel): SubscriptionAnalyticsModel {
                return SubscriptionAnalyticsModel(parcel)
            }

            override fun newArray(size: Int): Array<SubscriptionAnalyticsModel?> {
                return arrayOfNulls(size)
            }
        }
    }
}
