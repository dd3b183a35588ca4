/*
 * Holds a vehicle's service due date and mileage figures as a model that Moshi can serialize and
 * Android can parcel, and builds the JSON request body used to post a due date.
 */
package org.valmedex.service.nci.vehicleservice.model

import network.JsonMediaTypes
import android.os.Parcelable
import app.base.BaseApplication
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import kotlinx.parcelize.Parcelize
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.toRequestBody
import org.json.JSONException
import org.json.JSONObject

@JsonClass(generateAdapter = true)
@Parcelize
data class VehicleServiceDueDate @JvmOverloads constructor(
    @Json(name = "vehicleUuid") var vehicleUuid: String? = null,
    @Json(name = "dueDate") var dueDate: String? = null,
    @Json(name = "remainingMileage") var remainingMileage: Int? = null,
    @Json(name = "dueMileage") var dueMileage: Int? = null
) : Parcelable {

    /**
     * Builds the body only from its arguments, not from this object's properties; it returns null
     * only when building the JSON throws, after reporting the error.
     */
    fun createRequestBody(duedate: String?, dueMileage: Int?): RequestBody? {
        try {
            val jsonObject: JSONObject = org.json.JSONObject()
            duedate?.apply {
                if (length > 0) {
                    jsonObject.put("dueDate", duedate)
                    dueMileage?.apply {
                        jsonObject.put("dueMileage", dueMileage)
                    }
                }
            }
            // Runs whenever dueMileage is set and rewrites both keys, so a null duedate still
            // gives a body; for example (null, 5000) gives {"dueMileage":5000}, because putting a
            // null value drops the key, and (null, null) gives {}.
            dueMileage?.apply {
                jsonObject.put("dueDate", duedate)
                jsonObject.put("dueMileage", dueMileage)
            }
            return jsonObject.toString().toRequestBody(JsonMediaTypes.jsonMediaType())
        } catch (e: JSONException) {
            BaseApplication.getCrashReporterInstance()
                .createExceptionBuilder().setCause(e)
                .enableReportToDeveloper(e.message)
                .buildAndManage()
        }
        return null
    }
}
