/*
 * Holds a new email address and turns it into a JSON body of the form
 * {"data":{"type":"User","attributes":{"newEmail":...}}}.
 */
package org.valmedex.service.nci.profile.model

import network.JsonMediaTypes
import app.logging.NciLog
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.toRequestBody
import org.json.JSONException
import org.json.JSONObject

@JsonClass(generateAdapter = true)
data class NewEmail(
    @Json(name = "newEmail")
    val newEmail: String?
) {
    fun createRequestBody(): RequestBody? {
        return try {
            val root = JSONObject()
            val data = JSONObject()
            data.put("type", "User")
            val attributes = JSONObject()
            // In org.json, putting a null value removes the key, so a null newEmail leaves
            // attributes empty.
            attributes.put("newEmail", newEmail)
            data.put("attributes", attributes)
            root.put("data", data)
            root.toString().toRequestBody(JsonMediaTypes.jsonMediaType())
        } catch (e: JSONException) {
            NciLog.error("NewEmail", "JSONException:$e")
            null
        }
    }
}
