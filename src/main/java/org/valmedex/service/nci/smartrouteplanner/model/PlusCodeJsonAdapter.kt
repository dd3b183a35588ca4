/*
 * Converts PlusCode to and from JSON with Moshi, mapping the "compound_code" and "global_code"
 * keys to its two properties through one shared nullable string adapter. fromJson walks the
 * object's names, matches each against the options table and skips any other key. toJson passes
 * both properties to the string adapter in a fixed order.
 */
package org.valmedex.service.nci.smartrouteplanner.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class PlusCodeJsonAdapter(
    moshi: Moshi
) : JsonAdapter<PlusCode>() {
    /**
     * The position in this list is what selectName returns: 0 for "compound_code", 1 for
     * "global_code" and -1 for any other name.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("compound_code", "global_code")

    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter<String?>(String::class.java, emptySet(),
        "compoundCode")

    override fun toString(): String = "GeneratedJsonAdapter(${"PlusCode"})"

    override fun fromJson(reader: JsonReader): PlusCode {
        reader.beginObject()
        var compoundCode: String? = null
        var globalCode: String? = null
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // A repeated key overwrites the earlier value, and a missing key leaves the
                // property null, so an empty object gives PlusCode(null, null).
                0 -> compoundCode = nullableStringAdapter.fromJson(reader)
                1 -> globalCode = nullableStringAdapter.fromJson(reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return PlusCode(
            compoundCode = compoundCode,
            globalCode = globalCode
        )
    }

    override fun toJson(writer: JsonWriter, value: PlusCode?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // Compound code is written before global code, matching the options order, though JSON
        // readers do not depend on key order.
        writer.beginObject()
        writer.name("compound_code")
        nullableStringAdapter.toJson(writer, value.compoundCode)
        writer.name("global_code")
        nullableStringAdapter.toJson(writer, value.globalCode)
        writer.endObject()
    }
}
