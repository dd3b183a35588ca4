/*
 * Builds an OkHttp request body shaped as {"data":{"type":RES_ACTION_TYPE}} and sends it with the
 * JSON media type. The type defaults to "RequestResStatus" unless the constructor is given another
 * value.
 */
package org.valmedex.service.nci.remote.model.engine

import network.JsonMediaTypes
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.toRequestBody
import org.json.JSONObject

data class EngineStatus (
  val RES_ACTION_TYPE: String = "RequestResStatus"
) {
  fun createRequestBody(): RequestBody {
    val data = JSONObject()
    data.put("type", RES_ACTION_TYPE)
    val jsonString = JSONObject()
    jsonString.put("data", data)
    return jsonString.toString().toRequestBody(JsonMediaTypes.jsonMediaType())
  }
}
