/*
 * Converts RoutePlanPost to and from a JSON object with four optional string keys. fromJson starts
 * every value at null, overwrites it for each matching key and skips the rest. An empty object {}
 * therefore yields a RoutePlanPost with four nulls and no error. toJson writes the same four keys
 * in constructor order and rejects a null RoutePlanPost.
 */
package org.valmedex.service.nci.smartrouteplanner.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

public class RoutePlanPostJsonAdapter(
    moshi: Moshi
) : JsonAdapter<RoutePlanPost>() {
    /**
     * The order here fixes the indexes 0 to 3 used in the when branches of fromJson.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("result", "hvacStartId",
        "sendNaviId", "routePlanId")

    /**
     * One nullable adapter serves all four keys, so a JSON null and a missing key give the same
     * result.
     */
    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
        emptySet(), "result")

    public override fun toString(): String {
        val sb = StringBuilder(35)
        sb.append("GeneratedJsonAdapter(").append("RoutePlanPost").append(')')
        return sb.toString()
    }

    public override fun fromJson(reader: JsonReader): RoutePlanPost {
        var _reader: JsonReader = reader

        var result: String? = null
        var hvacStartId: String? = null
        var sendNaviId: String? = null
        var routePlanId: String? = null
        _reader.beginObject()
        while (_reader.hasNext()) {
            when (_reader.selectName(options)) {
                // A repeated key overwrites the earlier value.
                0 -> result = nullableStringAdapter.fromJson(_reader)
                1 -> hvacStartId = nullableStringAdapter.fromJson(_reader)
                2 -> sendNaviId = nullableStringAdapter.fromJson(_reader)
                3 -> routePlanId = nullableStringAdapter.fromJson(_reader)
                // Unknown key: skip the name and its value.
                else -> {
                    _reader.skipName()
                    _reader.skipValue()
                }
            }
        }
        _reader.endObject()
        // No presence or null checks run here, unlike the RoutePlan adapter, so any subset of keys
        // is accepted.
        return RoutePlanPost(result, hvacStartId, sendNaviId, routePlanId)
    }

    public override fun toJson(writer: JsonWriter, value_: RoutePlanPost?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        // Null values go through the adapter as JSON null, and whether the name is kept depends on
        // the writer's serializeNulls setting.
        writer.name("result")
        nullableStringAdapter.toJson(writer, value_.result)
        writer.name("hvacStartId")
        nullableStringAdapter.toJson(writer, value_.hvacStartId)
        writer.name("sendNaviId")
        nullableStringAdapter.toJson(writer, value_.sendNaviId)
        writer.name("routePlanId")
        nullableStringAdapter.toJson(writer, value_.routePlanId)
        writer.endObject()
    }
}
