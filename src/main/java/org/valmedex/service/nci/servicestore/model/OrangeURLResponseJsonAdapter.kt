/*
 * Converts OrangeURLResponse to and from JSON with Moshi's streaming reader and writer. fromJson
 * matches each key against a fixed options table, fills nullable locals, and builds the object
 * only when both fields were seen. Keys it does not know are skipped. toJson writes the two fields
 * in that same order and rejects a null value.
 */
package org.valmedex.service.nci.servicestore.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class OrangeURLResponseJsonAdapter(moshi: Moshi) : JsonAdapter<OrangeURLResponse>() {
    /**
     * The order of the names fixes the indexes that selectName returns: 0 is endPointType and 1 is
     * endPoint. Reordering the names would swap the fields.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("endPointType", "endPoint")
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "endPointType")
    override fun fromJson(reader: JsonReader): OrangeURLResponse {
        var endPointType: String? = null
        var endPoint: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // An explicit JSON null throws at once, but a key that is missing is caught only
                // after the object closes.
                0 ->
                    endPointType = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("endPointType",
                    "endPointType", reader)
                1 ->
                    endPoint = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("endPoint", "endPoint",
                    reader)
                -1 -> {
// Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Example: {"endPoint":"x"} sets endPoint and leaves endPointType null, so a
        // missing-property error is thrown here.
        return OrangeURLResponse(
                endPointType = endPointType ?: throw Util.missingProperty("endPointType", "endPointType", reader),
                endPoint = endPoint ?: throw Util.missingProperty("endPoint", "endPoint", reader)
        )

    }

    override fun toJson(writer: JsonWriter, value_: OrangeURLResponse?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("endPointType")
        stringAdapter.toJson(writer, value_.endPointType)
        writer.name("endPoint")
        stringAdapter.toJson(writer, value_.endPoint)
        writer.endObject()
    }

    override fun toString(): String = buildString(39) {
        append("GeneratedJsonAdapter(").append("OrangeURLResponse").append(')')
    }
}
