/*
 * Moshi adapter for SetLimitResponse. It reads a JSON object whose "id", "type" and "target" are
 * optional strings, and writes all three back by name. An absent or null field becomes a null
 * property, and keys it does not know are skipped.
 */
package org.valmedex.service.nci.battery.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class SetLimitResponseJsonAdapter(moshi: Moshi) : JsonAdapter<SetLimitResponse>() {
    /**
     * The index of a name here is the branch number in fromJson's when: 0 id, 1 type, 2 target.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("id", "type", "target")

    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(), "id")

    override fun fromJson(reader: JsonReader): SetLimitResponse {
        var id: String? = null
        var type: String? = null
        var target: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            // selectName returns -1 for any other key; that key and its value are skipped, so
            // extra server fields do not fail parsing.
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                // If a key appears twice, the later value wins.
                0 -> id = nullableStringAdapter.fromJson(reader)
                1 -> type = nullableStringAdapter.fromJson(reader)
                2 -> target = nullableStringAdapter.fromJson(reader)
            }
        }
        reader.endObject()
        return SetLimitResponse(id, type, target)
    }

    override fun toJson(writer: JsonWriter, value: SetLimitResponse?) {
        // A null response cannot be written directly; nullSafe() wraps the adapter so it writes
        // JSON null instead.
        if (value == null) throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        writer.beginObject()
        writer.name("id")
        // A null id is written as JSON null or dropped along with its name, depending on the
        // writer's serializeNulls setting.
        nullableStringAdapter.toJson(writer, value.id)
        writer.name("type")
        nullableStringAdapter.toJson(writer, value.type)
        writer.name("target")
        nullableStringAdapter.toJson(writer, value.target)
        writer.endObject()
    }

    override fun toString() = "GeneratedJsonAdapter(SetLimitResponse)"
}
