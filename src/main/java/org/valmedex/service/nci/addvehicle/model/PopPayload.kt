/*
 * Wraps a popUuid string for JSON and Parcel transfer. Its companion builds a JSON HTTP request
 * body naming a pairing method. For OTP it adds two text lines and a button label taken from app
 * string resources, so application resources must be reachable when the body is built.
 */
package org.valmedex.service.nci.addvehicle.model

import network.JsonMediaTypes
import app.base.BaseApplication
import resources.R
import android.os.Parcelable
import com.squareup.moshi.JsonClass
import kotlinx.parcelize.Parcelize
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.toRequestBody
import org.json.JSONObject

@Parcelize
@JsonClass(generateAdapter = true)
data class PopPayload(val popUuid: String): Parcelable {
  companion object {
    fun createRequestBody(pairingMethod: String): RequestBody {
      val json = JSONObject()
      json.put("pairingMethod", pairingMethod)

      // Additional populates for OTP pairing
      if (pairingMethod.equals(PairingMethod.OTP.toString(), ignoreCase = true)) {
        json.put("textLine1", BaseApplication.getAppResources().getString(R.string.otpTextLine1))
        json.put("textLine2", BaseApplication.getAppResources().getString(R.string.otpTextLine2))
        json.put("buttonLabel", BaseApplication.getAppResources().getString(R.string.otpButtonLabel))
      }
      // The body is the serialized JSONObject, tagged with the project's JSON media type.
      return json.toString().toRequestBody(JsonMediaTypes.jsonMediaType())
    }
  }
}
