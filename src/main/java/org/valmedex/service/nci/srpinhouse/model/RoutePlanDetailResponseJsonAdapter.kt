/*
 * Reads and writes RoutePlanDetailResponse as a one-key JSON object, delegating the nested value
 * to the RoutePlanDetailData adapter obtained from Moshi. The data key is required: fromJson
 * throws when it is absent or null, and ignores every other key.
 */
package org.valmedex.service.nci.srpinhouse.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class RoutePlanDetailResponseJsonAdapter(moshi: Moshi) : JsonAdapter<RoutePlanDetailResponse>() {
    private val options: JsonReader.Options = JsonReader.Options.of("data")

    private val routePlanDetailDataAdapter: JsonAdapter<RoutePlanDetailData> =
            moshi.adapter(RoutePlanDetailData::class.java, emptySet(), "data")

    override fun fromJson(reader: JsonReader): RoutePlanDetailResponse {
        reader.beginObject()
        var data: RoutePlanDetailData? = null
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> data = routePlanDetailDataAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("data_", "data", reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // Unknown keys are dropped together with their values, so a response carrying
                    // extra top-level fields still parses.
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return RoutePlanDetailResponse(
                data = data ?: throw Util.missingProperty("data_", "data", reader))
    }

    override fun toJson(writer: JsonWriter, value_: RoutePlanDetailResponse?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("data")
        routePlanDetailDataAdapter.toJson(writer, value_.data)
        writer.endObject()
    }

    override fun toString(): String =
            buildString(capacity = 45) { append("GeneratedJsonAdapter(").append("RoutePlanDetailResponse").append(')') }
}
