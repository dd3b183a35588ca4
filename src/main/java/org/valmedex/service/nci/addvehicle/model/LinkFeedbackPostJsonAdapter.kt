/*
 * Reads and writes LinkFeedbackPost as a flat JSON object with Moshi, and all eight properties go
 * through one shared nullable String adapter. Reading matches each name against a prebuilt options
 * list. It skips unknown keys together with their values and builds the object only after the
 * closing brace. Writing emits every property in a fixed order, the same order as the options
 * list.
 */
package org.valmedex.service.nci.addvehicle.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class LinkFeedbackPostJsonAdapter(moshi: Moshi) : JsonAdapter<LinkFeedbackPost>() {
    /**
     * Position in this list is the index that selectName returns, so the numbered branches in
     * fromJson must follow this exact order.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("phoneType", "appVersion", "os", "osVersion", "vehicleType", "modelYear", "brandAndRegion", "feedbackContent")
    /**
     * One adapter serves every property, because each one is a nullable String.
     */
    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter<String?>(String::class.java, emptySet<Annotation>(), "phoneType")
    override fun toString(): String {
        val result: StringBuilder = StringBuilder(38)
        result.append("GeneratedJsonAdapter(").append("LinkFeedbackPost").append(')')
        return result.toString()
    }

    override fun fromJson(reader: JsonReader): LinkFeedbackPost {
        reader.beginObject()
        var phoneType: String? = null
        var appVersion: String? = null
        var os: String? = null
        var osVersion: String? = null
        var vehicleType: String? = null
        var modelYear: String? = null
        var brandAndRegion: String? = null
        var feedbackContent: String? = null
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> phoneType = nullableStringAdapter.fromJson(reader)
                1 -> appVersion = nullableStringAdapter.fromJson(reader)
                2 -> os = nullableStringAdapter.fromJson(reader)
                3 -> osVersion = nullableStringAdapter.fromJson(reader)
                4 -> vehicleType = nullableStringAdapter.fromJson(reader)
                5 -> modelYear = nullableStringAdapter.fromJson(reader)
                6 -> brandAndRegion = nullableStringAdapter.fromJson(reader)
                7 -> feedbackContent = nullableStringAdapter.fromJson(reader)
            }
        }
        reader.endObject()
        // A key that never appeared reaches the constructor as null. A key sent twice keeps its
        // later value, because each branch simply overwrites the local.
        return LinkFeedbackPost(phoneType, appVersion, os, osVersion, vehicleType, modelYear, brandAndRegion, feedbackContent)
    }

    override fun toJson(writer: JsonWriter, value: LinkFeedbackPost?) {
        if (value == null) {
            // Only the object itself is refused when null. Null properties inside a non-null
            // object still go through nullableStringAdapter.
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("phoneType")
        nullableStringAdapter.toJson(writer, value.phoneType)
        writer.name("appVersion")
        nullableStringAdapter.toJson(writer, value.appVersion)
        writer.name("os")
        nullableStringAdapter.toJson(writer, value.os)
        writer.name("osVersion")
        nullableStringAdapter.toJson(writer, value.osVersion)
        writer.name("vehicleType")
        nullableStringAdapter.toJson(writer, value.vehicleType)
        writer.name("modelYear")
        nullableStringAdapter.toJson(writer, value.modelYear)
        writer.name("brandAndRegion")
        nullableStringAdapter.toJson(writer, value.brandAndRegion)
        writer.name("feedbackContent")
        nullableStringAdapter.toJson(writer, value.feedbackContent)
        writer.endObject()
    }
}
