/*
 * Converts a RoutePlanList to and from a JSON object whose single key "data" holds an array of
 * RoutePlan objects. The array is parsed through a List<RoutePlan> adapter obtained from Moshi,
 * which relies on RoutePlan's own adapter for each element. fromJson requires "data" to be present
 * and non-null, while any other key is skipped.
 */
package org.valmedex.service.nci.smartrouteplanner.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

public class RoutePlanListJsonAdapter(
    moshi: Moshi
) : JsonAdapter<RoutePlanList>() {
    private val options: JsonReader.Options = JsonReader.Options.of("data")

    /**
     * The parameterized type is built at runtime because List<RoutePlan> has no class literal of
     * its own.
     */
    private val listOfRoutePlanAdapter: JsonAdapter<List<RoutePlan>> = moshi.adapter(Types.newParameterizedType(List::class.java, RoutePlan::class.java), emptySet(),
        "data")

    public override fun toString(): String {
        val sb = StringBuilder(35)
        sb.append("GeneratedJsonAdapter(").append("RoutePlanList").append(')')
        return sb.toString()
    }

    public override fun fromJson(reader: JsonReader): RoutePlanList {
        var _reader: JsonReader = reader

        var data_: List<RoutePlan>? = null
        var data__: List<RoutePlan>? = null
        _reader.beginObject()
        while (_reader.hasNext()) {
            // With a single option, selectName returns only 0 or -1, so these two branches cover
            // every outcome.
            when (_reader.selectName(options)) {
                0 -> {
                    data_ = listOfRoutePlanAdapter.fromJson(_reader)
                    // An empty array is accepted and yields an empty list; only a JSON null fails
                    // here.
                    if (data_ == null) {
                        throw Util.unexpectedNull("data_", "data", _reader)
                    }
                }
                // Unknown key: skip the name and its value.
                -1 -> {
                    _reader.skipName()
                    _reader.skipValue()
                }
            }
        }
        _reader.endObject()
        data__ = data_
        // Example: {} throws missingProperty, while {"data":[]} returns a RoutePlanList with no
        // plans.
        if (data__ == null) {
            throw Util.missingProperty("data_", "data", _reader)
        }
        return RoutePlanList(data__)
    }

    public override fun toJson(writer: JsonWriter, value_: RoutePlanList?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("data")
        listOfRoutePlanAdapter.toJson(writer, value_.data)
        writer.endObject()
    }
}
