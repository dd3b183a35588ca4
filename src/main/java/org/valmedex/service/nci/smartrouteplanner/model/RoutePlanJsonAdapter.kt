/*
 * Reads and writes a RoutePlan as a JSON object with the keys "id", "type" and "attributes", all
 * of which are required. fromJson collects each value while walking the object and rejects an
 * explicit null as soon as it is read. After the object closes, it rejects any key that never
 * appeared, so a RoutePlan is built only from three non-null values. Attributes are handled by
 * whatever adapter the Moshi instance supplies for that type.
 */
package org.valmedex.service.nci.smartrouteplanner.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

public class RoutePlanJsonAdapter(
    moshi: Moshi
) : JsonAdapter<RoutePlan>() {
    /**
     * Indexes 0, 1 and 2 of this list map to the matching when branches in fromJson, so the order
     * must stay in step with them.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("id", "type", "attributes")

    /**
     * A non-nullable String adapter shared by "id" and "type".
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
        "id")

    private val attributesAdapter: JsonAdapter<Attributes> = moshi.adapter(Attributes::class.java,
        emptySet(), "attributes")

    public override fun toString(): String {
        val sb = StringBuilder(31)
        sb.append("GeneratedJsonAdapter(").append("RoutePlan").append(')')
        return sb.toString()
    }

    public override fun fromJson(reader: JsonReader): RoutePlan {
        var _reader: JsonReader = reader

        var id: String? = null
        var id_: String? = null
        var type: String? = null
        var attributes: Attributes? = null
        _reader.beginObject()
        while (_reader.hasNext()) {
            when (_reader.selectName(options)) {
                0 -> {
                    id_ = stringAdapter.fromJson(_reader)
                    // A present but null "id" fails here, reporting the reader's path. An absent
                    // one is caught after endObject instead.
                    if (id_ == null) {
                        throw Util.unexpectedNull("id", "id", _reader)
                    }
                }
                1 -> {
                    type = stringAdapter.fromJson(_reader)
                    if (type == null) {
                        throw Util.unexpectedNull("type", "type", _reader)
                    }
                }
                2 -> {
                    attributes = attributesAdapter.fromJson(_reader)
                    if (attributes == null) {
                        throw Util.unexpectedNull("attributes", "attributes", _reader)
                    }
                }
                // Unknown key: skip the name and its value.
                else -> {
                    _reader.skipName()
                    _reader.skipValue()
                }
            }
        }
        _reader.endObject()
        // Example: {"type":"a","attributes":{}} gets through the loop but leaves id null, so
        // missingProperty is thrown for "id".
        id = id_
        if (id == null) {
            throw Util.missingProperty("id", "id", _reader)
        }
        if (type == null) {
            throw Util.missingProperty("type", "type", _reader)
        }
        if (attributes == null) {
            throw Util.missingProperty("attributes", "attributes", _reader)
        }
        return RoutePlan(id, type, attributes)
    }

    public override fun toJson(writer: JsonWriter, value_: RoutePlan?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // All three keys are always written, since none of them can be null in a RoutePlan.
        writer.beginObject()
        writer.name("id")
        stringAdapter.toJson(writer, value_.id)
        writer.name("type")
        stringAdapter.toJson(writer, value_.type)
        writer.name("attributes")
        attributesAdapter.toJson(writer, value_.attributes)
        writer.endObject()
    }
}
