/*
 * Carries two security question and answer pairs, all nullable, which Moshi maps to the JSON keys
 * shown below and which travel through an Android Parcel as four strings. The parcel order is
 * fixed as question1, answer1, question2, answer2. writeToParcel and createFromParcel must keep to
 * that order, or values land in the wrong fields.
 */
package org.valmedex.service.nci.ralratec.model

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

//
// {
//  "secretQuestion1": "user secret question1",
//  "secretAnswer1": "user secret answer1",
//  "secretQuestion2": "user secret question2",
//  "secretAnswer2": "user secret answer2"
//}
//
@JsonClass(generateAdapter = true)
data class SvtUserIdentityChallenge (
    @field:Json(name="secretQuestion1") val secretQuestion1 : String? = null,
    @field:Json(name="secretAnswer1") val secretAnswer1 : String? = null,
    @field:Json(name="secretQuestion2") val secretQuestion2 : String? = null,
    @field:Json(name="secretAnswer2") val secretAnswer2 : String? = null
) : Parcelable, SvtModel {
    override fun describeContents(): Int {
        return 0
    }

    /**
     * Writes each string in constructor order; a null is written as null and comes back as null
     * from readString.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.apply {
            writeString(secretQuestion1)
            writeString(secretAnswer1)
            writeString(secretQuestion2)
            writeString(secretAnswer2)
        }
    }

    class Creator : Parcelable.Creator<SvtUserIdentityChallenge> {
        override fun createFromParcel(parcel: Parcel): SvtUserIdentityChallenge {
            return SvtUserIdentityChallenge(
               parcel.readString(),
               parcel.readString(),
               parcel.readString(),
               parcel.readString()
            )
        }

        override fun newArray(size: Int): Array<SvtUserIdentityChallenge?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<SvtUserIdentityChallenge> = Creator()
    }
}
