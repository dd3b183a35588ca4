/*
 * Holds one nullable security question string, mapped to the JSON key question for Moshi and
 * written to an Android Parcel as a single string.
 */
package org.valmedex.service.nci.ralratec.model

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class SvtSecurityQuestion (
    @Json(name="question") val question : String? = null
) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    /**
     * Parcel layout is one string; createFromParcel must read exactly what is written here, in the
     * same order.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.apply {
            writeString(question)
        }
    }

    class Creator : Parcelable.Creator<SvtSecurityQuestion> {
        override fun createFromParcel(parcel: Parcel): SvtSecurityQuestion {
            return SvtSecurityQuestion(parcel.readString())
        }

        override fun newArray(size: Int): Array<SvtSecurityQuestion?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<SvtSecurityQuestion> = Creator()
    }
}
