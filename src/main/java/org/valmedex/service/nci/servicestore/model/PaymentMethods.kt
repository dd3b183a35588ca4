/*
 * Holds one stored payment method that Moshi builds from JSON with a generated adapter, along with
 * list-state flags for radio selection, position, removal and last row. The class passes between
 * Android components as a hand-written Parcelable. `writeToParcel` and `Creator.createFromParcel`
 * share one positional layout. Both must list the fields in the same order, and nullable values
 * take a presence flag before their value.
 */
package org.valmedex.service.nci.servicestore.model

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * A stored payment method.
 *
 * @property paymentPageId id
 * @property creditCardExpirationMonth creditCardExpirationMonth
 * @property creditCardMaskNumber creditCardMaskNumber
 * @property creditCardType creditCardType
 * @property creditCardExpirationYear creditCardExpirationYear
 * @property creditCardHolderName  Full name of credit card holder
 * @property bankIdentificationNumber bankIdentificationNumber
 * @property paymentMethodStatus paymentMethodStatus
 * @property zuoraAccountId zuoraAccountId
 * @property isRadioPressed whether the item's radio button is selected
 * @property position position in the list
 * @property isRemove whether the item is marked for removal
 * @property isLastPosition whether the item is the last in the list
 */
@JsonClass(generateAdapter = true)
data class PaymentMethods(
    @Json(name = "paymentPageId") val paymentPageId: String?,
    @Json(name = "creditCardExpirationMonth") val creditCardExpirationMonth: String?,
    @Json(name = "creditCardMaskNumber") val creditCardMaskNumber: String?,
    @Json(name = "creditCardType") val creditCardType: String?,
    @Json(name = "expirationMonth") val expirationMonth: String?,
    @Json(name = "expirationYear") val expirationYear: String?,
    @Json(name = "isDefaultPaymentMethod") var isDefaultPaymentMethod: Boolean?,
    @Json(name = "paymentMethodId") val paymentMethodId: String?,
    @Json(name = "defaultPaymentMethod") val defaultPaymentMethod: Boolean?,
    @Json(name = "creditCardExpirationYear") val creditCardExpirationYear: String?,
    @Json(name = "creditCardHolderName") val creditCardHolderName: String?,
    @Json(name = "bankIdentificationNumber") val bankIdentificationNumber: String?,
    @Json(name = "paymentMethodStatus") val paymentMethodStatus: String?,
    @Json(name = "zuoraAccountId") val zuoraAccountId: String?,
    var isRadioPressed: Boolean = false,
    var position: Int?,
    var isRemove: Boolean = false,
    var isLastPosition: Boolean = false
) : Parcelable {

    /**
     * Writes all eighteen constructor values in constructor order. The reader takes them back
     * purely by position, so adding, removing or reordering a field needs the same change in
     * `createFromParcel`, or every later value is read from the wrong slot.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(paymentPageId)
        parcel.writeString(creditCardExpirationMonth)
        parcel.writeString(creditCardMaskNumber)
        parcel.writeString(creditCardType)
        parcel.writeString(expirationMonth)
        parcel.writeString(expirationYear)
        // nullable values are written as a presence flag followed by the value
        val isDefaultPaymentMethod = this.isDefaultPaymentMethod
        // Traced: null writes the single int 0, true writes 1 then 1, and false writes 1 then 0.
        if (isDefaultPaymentMethod == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(if (isDefaultPaymentMethod) 1 else 0)
        }
        parcel.writeString(paymentMethodId)
        val defaultPaymentMethod = this.defaultPaymentMethod
        if (defaultPaymentMethod == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(if (defaultPaymentMethod) 1 else 0)
        }
        parcel.writeString(creditCardExpirationYear)
        parcel.writeString(creditCardHolderName)
        parcel.writeString(bankIdentificationNumber)
        parcel.writeString(paymentMethodStatus)
        parcel.writeString(zuoraAccountId)
        // Non-null Booleans take one int each, 1 for true and 0 for false, with no presence flag.
        parcel.writeInt(if (isRadioPressed) 1 else 0)
        val position = this.position
        // A null position writes only 0, while position 5 writes 1 then 5. The flag keeps a real
        // position of 0 apart from null.
        if (position == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(position)
        }
        parcel.writeInt(if (isRemove) 1 else 0)
        parcel.writeInt(if (isLastPosition) 1 else 0)
    }

    /**
     * Returns 0 because none of the written values is a file descriptor.
     */
    override fun describeContents(): Int {
        return 0
    }

    class Creator : Parcelable.Creator<PaymentMethods> {
        /**
         * Kotlin evaluates the arguments left to right, so the reads follow the constructor order.
         * Each nullable read takes the flag first and reads a second int only when the flag is
         * non-zero, matching the writer's one-or-two-int layout.
         */
        override fun createFromParcel(parcel: Parcel): PaymentMethods {
            return PaymentMethods(
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                if (parcel.readInt() == 0) null else parcel.readInt() != 0,
                parcel.readString(),
                if (parcel.readInt() == 0) null else parcel.readInt() != 0,
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readInt() != 0,
                if (parcel.readInt() != 0) parcel.readInt() else null,
                parcel.readInt() != 0,
                parcel.readInt() != 0
            )
        }

        /**
         * Returns a null-filled array of the requested size.
         */
        override fun newArray(size: Int): Array<PaymentMethods?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<PaymentMethods> = Creator()
    }
}
