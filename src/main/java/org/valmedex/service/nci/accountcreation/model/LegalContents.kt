/*
 * Holds a realm, country, language and optional list of legal content entries, decoded from JSON
 * by a generated Moshi adapter and passed between Android components as a Parcelable. getForType
 * picks one entry from the list by its type string. writeToParcel and CREATOR must agree on field
 * order: realm, country, language, then a presence flag, a count and each entry in turn.
 */
package org.valmedex.service.nci.accountcreation.model

import kotlinx.parcelize.parcelableCreator
import android.os.Parcel
import android.os.Parcelable
import android.text.TextUtils
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import kotlinx.parcelize.parcelableCreator

@JsonClass(generateAdapter = true)
data class LegalContents(
    @Json(name = "realm") var realm: String = "a-ncb",
    @Json(name = "country") val country: String?,
    @Json(name = "language") val language: String?,
    @Json(name = "legalContents") val legalContents: List<LegalContent>?
) : IAccountCreation, Parcelable {
    /**
     * Returns null when the list itself is absent; otherwise returns the first entry whose type
     * equals the argument, or null if none matches.
     */
    fun getForType(type: String): LegalContent? {
        val contents = legalContents ?: return null
        TextUtils.isEmpty(type)
        return contents.find {
            TextUtils.equals(type, it.type)
        }
    }

    override fun describeContents() = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) = with(parcel) {
        writeString(realm)
        writeString(country)
        writeString(language)
        // A leading 0 marks a null list, so the reader restores null rather than an empty list; 1
        // is followed by the size and the entries.
        if (legalContents == null) {
            writeInt(0)
        } else {
            writeInt(1)
            writeInt(legalContents.size)
            legalContents.forEach {
                // Each entry writes itself inline, with no per-item null marker; the reader
                // rebuilds them with LegalContent's own creator in the same order.
                it.writeToParcel(this, flags)
            }
        }
    }

    companion object {
        /**
         * Type strings meant to be passed to getForType.
         */
        const val TYPE_LEGAL_NOTICE = "LEGAL_NOTICE"
        const val TYPE_PRIVACY_TERMS = "PRIVACY_TERMS"
        const val TYPE_TERMS_OF_USE = "TERMS_OF_USE"

        @JvmField
        val CREATOR: Parcelable.Creator<LegalContents> = object : Parcelable.Creator<LegalContents> {
            override fun createFromParcel(parcel: Parcel) = with(parcel) {
                // The writer always stores realm, which is non-null, so the !! only fails on a
                // parcel not produced by writeToParcel.
                val realm = readString()!!
                val country = readString()
                val language = readString()
                val legalContents = if (readInt() == 0) {
                    null
                } else {
                    // The size is read only after the flag says 1, matching the write order
                    // exactly.
                    val legalContentSize = readInt()
                    val legalContentArr = ArrayList<LegalContent>(legalContentSize)
                    repeat(legalContentSize) {
                        legalContentArr.add(parcelableCreator<LegalContent>().createFromParcel(this))
                    }
                    legalContentArr
                }
                LegalContents(realm, country, language, legalContents)
            }

            override fun newArray(size: Int): Array<LegalContents?> {
                return arrayOfNulls(size)
            }
        }
    }
}
