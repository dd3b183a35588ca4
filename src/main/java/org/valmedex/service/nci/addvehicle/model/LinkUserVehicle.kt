package org.valmedex.service.nci.addvehicle.model

import network.JsonMediaTypes
import android.os.Parcelable
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import kotlinx.parcelize.Parcelize
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.toRequestBody
import org.json.JSONObject
import org.valmedex.service.nci.garritix.NCIApplication
import java.util.Locale

/**
 * Only constructor properties are parcelled; the body properties below are lost across a Parcel
 * and ignored by the data class equals, hashCode and copy.
 */
@Parcelize
@JsonClass(generateAdapter = true)
internal data class LinkUserVehicle(
    @Json(name = "vin") var vin: String?,
    @Json(name = "userId") var userId: String?,
    @Json(name = "verificationCode") var verificationCode: String?,
    @Json(name = "popUuid") var popUuid: String?
) : Parcelable {

    @Json(name = "country") var country : String? = null

    @Json(name = "firstRegistrationDate") var firstRegistrationDate : String? = null
    @Json(name = "role") var role : String? = null
    @Json(name = "timezone") var timezone : String? = null

    /**
     * Sends only verificationCode, country and popUuid; vin, userId and the other body properties
     * never reach this body.
     */
    fun createRequestBody() : RequestBody {
        val jsonObject = JSONObject()
        jsonObject.put("verificationCode", verificationCode)
        // Falls back to the device locale when the user profile has no country code
        val countryCode=if(NCIApplication.getCurrentUserContext()?.profile?.countryCode.isNullOrEmpty())  Locale.getDefault().country  else NCIApplication.getCurrentUserContext()?.profile?.countryCode
        jsonObject.put("country", countryCode)
        // popUuid is left out entirely when null, rather than sent as a JSON null.
        if(popUuid!=null ){
            jsonObject.put("popUuid", popUuid)
        }

        return jsonObject.toString().toRequestBody(JsonMediaTypes.jsonMediaType())
    }
}
