/*
 * Converts LanveVikOptions to and from a JSON object keyed optionsHashCode, target, duration and
 * activate, handing each value to an adapter from the supplied Moshi instance. fromJson tolerates
 * absent, null and unknown keys, so an empty object yields an instance with all four fields null.
 * toJson names the properties in a fixed order, and the writer's null setting decides whether null
 * ones appear in the output.
 */
package org.valmedex.service.nci.remote.model.lanvevik

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class LanveVikOptionsJsonAdapter(moshi: Moshi) : JsonAdapter<LanveVikOptions>() {

    /**
     * The position in this list is what selectName returns and what the when branches in fromJson
     * match: 0 for optionsHashCode through 3 for activate, and -1 for any other name.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("optionsHashCode", "target",
            "duration", "activate")

    /**
     * One instance serves both optionsHashCode and duration, and the boxed Integer type lets a
     * JSON null come through as null.
     */
    private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter<Int?>(Int::class.javaObjectType, emptySet(),
            "optionsHashCode")

    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter<String?>(String::class.java, emptySet(), "target")

    private val nullableBooleanAdapter: JsonAdapter<Boolean?> = moshi.adapter<Boolean?>(Boolean::class.javaObjectType,
            emptySet(), "activate")

    override fun toString(): String = buildString(39) {
        append("GeneratedJsonAdapter(").append("LanveVikOptions").append(')')
    }

    override fun fromJson(reader: JsonReader): LanveVikOptions {
        var optionsHashCode: Int? = null
        var target: String? = null
        var duration: Int? = null
        var activate: Boolean? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // A repeated key overwrites the earlier value, so the last occurrence wins.
                0 -> optionsHashCode = nullableIntAdapter.fromJson(reader)

                1 -> target = nullableStringAdapter.fromJson(reader)

                2 -> duration = nullableIntAdapter.fromJson(reader)

                3 -> activate = nullableBooleanAdapter.fromJson(reader)

                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        // A field that was never seen keeps its null starting value, so {"target":"x"} gives
        // target x and leaves the other three null.
        reader.endObject()
        return LanveVikOptions(
                optionsHashCode = optionsHashCode,
                target = target,
                duration = duration,
                activate = activate
        )
    }

    override fun toJson(writer: JsonWriter, value_: LanveVikOptions?) {
        if (value_ == null) {
            // A null instance is rejected instead of being written as JSON null, so callers with
            // nullable input need the nullSafe() wrapper.
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("optionsHashCode")
        nullableIntAdapter.toJson(writer, value_.optionsHashCode)
        writer.name("target")
        nullableStringAdapter.toJson(writer, value_.target)
        writer.name("duration")
        nullableIntAdapter.toJson(writer, value_.duration)
        writer.name("activate")
        nullableBooleanAdapter.toJson(writer, value_.activate)
        writer.endObject()
    }
}
