/*
 * Models a user's per-vehicle electricity and fuel unit costs and turns them into a JSON request
 * body. createRequestBody wraps the instance as Attributes("Car", this) inside a DataRequest,
 * serializes it with a newly built Moshi adapter for that parameterized type, and attaches the
 * media type from JsonMediaTypes.
 */
package org.valmedex.service.nci.vhistory.model

import network.JsonMediaTypes
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.toRequestBody
import org.valmedex.service.nci.garritix.model.Attributes
import org.valmedex.service.nci.garritix.model.DataRequest

@JsonClass(generateAdapter = true)
data class EnergyUnitCost(@field:Json(name = "electricityUnitCost")
                          var electricityCost: Float?,
                          @field:Json(name = "fuelUnitCost")
                          var fuelCost: Float?) {
    fun createRequestBody(): RequestBody {
        val moshi = Moshi.Builder().build()
        val jsonAdapter= moshi.adapter<DataRequest<EnergyUnitCost>>(
                Types.newParameterizedType(DataRequest::class.java, EnergyUnitCost::class.java))
        // nullSafe only changes the handling of a null root value, and this call always passes a
        // non-null DataRequest.
        val jsonEnergyUnitCost = jsonAdapter.nullSafe().toJson(DataRequest(Attributes("Car", this)))

        return jsonEnergyUnitCost.toRequestBody(JsonMediaTypes.jsonMediaType())


    }

}
