/*
 * Holds seven account consent flags that Moshi can serialize as JSON and Android can pass in a
 * Parcel. writeToParcel stores each flag as an int, and the nested Creator rebuilds an instance by
 * reading them back in the same order through the static CREATOR field.
 */
package org.valmedex.service.nci.accountcreation.model

import android.os.Parcel
import android.os.Parcelable

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class AccountTerms @JvmOverloads constructor(
    var isTermsConditions: Boolean = false,
    var isPersonalData: Boolean = false,
    var isEmailCommunication: Boolean = false,
    var isMailCommunication: Boolean = false,
    var isPhoneCommunication: Boolean = false,
    var isSmsCommunication: Boolean = false,
    var isDetailedCommunication: Boolean = false
) : IAccountCreation, Parcelable {
    /**
     * Zero means the parcel carries no file descriptors.
     */
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        // Each flag becomes one int, 1 or 0; this order must match the reads in createFromParcel,
        // or values land in the wrong fields.
        out.writeInt(if (isTermsConditions) 1 else 0)
        out.writeInt(if (isPersonalData) 1 else 0)
        out.writeInt(if (isEmailCommunication) 1 else 0)
        out.writeInt(if (isMailCommunication) 1 else 0)
        out.writeInt(if (isPhoneCommunication) 1 else 0)
        out.writeInt(if (isSmsCommunication) 1 else 0)
        out.writeInt(if (isDetailedCommunication) 1 else 0)
    }

    class Creator : Parcelable.Creator<AccountTerms> {
        override fun createFromParcel(parcel: Parcel): AccountTerms {
            // Named arguments are evaluated in written order, so the reads follow the write order;
            // any nonzero int counts as true.
            return AccountTerms(
                isTermsConditions = parcel.readInt() != 0,
                isPersonalData = parcel.readInt() != 0,
                isEmailCommunication = parcel.readInt() != 0,
                isMailCommunication = parcel.readInt() != 0,
                isPhoneCommunication = parcel.readInt() != 0,
                isSmsCommunication = parcel.readInt() != 0,
                isDetailedCommunication = parcel.readInt() != 0
            )
        }

        /**
         * The framework fills the returned array of nulls.
         */
        override fun newArray(size: Int): Array<AccountTerms?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<AccountTerms> = Creator()
    }
}
