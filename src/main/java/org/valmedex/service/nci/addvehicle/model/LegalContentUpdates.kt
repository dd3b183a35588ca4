/*
 * Carries a user's legal content choices (language, country, a list of entries and a user id) and
 * offers two ways to send them out. createRequestBody builds a nested JSON request body, and the
 * Parcelable members copy the object through a Parcel. The parcel layout stores a presence flag
 * and a count before the list items, so createFromParcel must read exactly what writeToParcel
 * writes.
 */
package org.valmedex.service.nci.addvehicle.model

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.JsonClass
import network.JsonMediaTypes
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.toRequestBody
import org.json.JSONArray
import org.json.JSONObject

@JsonClass(generateAdapter = true)
data class LegalContentUpdates(
    val legalContentLanguage: String?,
    val legalContentCountry: String?,
    val legalContent: List<LegalContentUpdate>?,
    val userId: String?
) : Parcelable {

    /**
     * Produces {"data":{"type":"User","attributes":{"legalContents":{...}}}} and does not write
     * userId. jsonObject is put into dataJsonObject before it is filled; this works because the
     * JSONObject keeps a reference to jsonObject, not a snapshot.
     */
    fun createRequestBody(): RequestBody {
        val jsonObject = JSONObject()
        jsonObject.put("type", "User")
        val dataJsonObject = JSONObject()
        dataJsonObject.put("data", jsonObject)

        val attributesJsonObject = JSONObject()
        val legalContentJsonObject = JSONObject()
        // With Android's JSONObject a null value removes the key, so a null language or country is
        // left out of the body.
        legalContentJsonObject.put("legalContentLanguage", legalContentLanguage)
        legalContentJsonObject.put("legalContentCountry", legalContentCountry)

        // A null or empty list leaves the legalContent key out instead of sending an empty array.
        legalContent?.takeIf { it.isNotEmpty() }?.let {
            val legalContentArray = JSONArray()
            it.forEach { legalContentItem ->
                val legalContentItemJsonObject = JSONObject()
                legalContentItemJsonObject.put("type", legalContentItem.type)
                legalContentItemJsonObject.put("version", legalContentItem.version)
                legalContentItemJsonObject.put("status", legalContentItem.status)
                legalContentArray.put(legalContentItemJsonObject)
            }
            legalContentJsonObject.put("legalContent", legalContentArray)
        }

        attributesJsonObject.put("legalContents", legalContentJsonObject)
        jsonObject.put("attributes", attributesJsonObject)
        return dataJsonObject.toString().toRequestBody(JsonMediaTypes.jsonMediaType())
    }

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(legalContentLanguage)
        dest.writeString(legalContentCountry)
        // A flag of 0 marks a null list; a flag of 1 is followed by the size and then each item in
        // its own field order.
        if (legalContent == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(legalContent.size)
            legalContent.forEach { it.writeToParcel(dest, flags) }
        }
        dest.writeString(userId)
    }

    companion object CREATOR : Parcelable.Creator<LegalContentUpdates> {
        override fun createFromParcel(parcel: Parcel): LegalContentUpdates {
            val legalContentLanguage = parcel.readString()
            val legalContentCountry = parcel.readString()

            val hasList = parcel.readInt()
            val legalContent = if (hasList == 0) {
                null
            } else {
                val size = parcel.readInt()
                val updates = ArrayList<LegalContentUpdate>(size)
                repeat(size) {
                    updates.add(LegalContentUpdate.CREATOR.createFromParcel(parcel))
                }
                updates
            }

            val userId = parcel.readString()
            return LegalContentUpdates(legalContentLanguage, legalContentCountry, legalContent, userId)
        }

        override fun newArray(size: Int): Array<LegalContentUpdates?> = arrayOfNulls(size)
    }
}
