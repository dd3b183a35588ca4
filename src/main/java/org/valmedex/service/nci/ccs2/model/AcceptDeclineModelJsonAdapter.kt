/*
 * Converts AcceptDeclineModel to and from JSON in Moshi's generated-adapter form. Reading walks
 * the object key by key, matches each key against a prebuilt options table, and decodes every
 * matched value with one shared nullable String adapter. Unknown keys are skipped. Writing emits
 * all five keys in a fixed order.
 */
package org.valmedex.service.nci.ccs2.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class AcceptDeclineModelJsonAdapter(moshi: Moshi) : JsonAdapter<AcceptDeclineModel>() {

    /**
     * The index order here must match the when branches in fromJson, because selectName returns
     * the position in this list.
     */
    private val options = JsonReader.Options.of(
            "name",
            "code",
            "codeDetail",
            "nameDetail",
            "year")

    /**
     * One adapter serves all five fields, since every field is a nullable String.
     */
    private val nullableStringAdapter = moshi.adapter<String?>(String::class.java,
            emptySet(), "name")

    /**
     * Missing keys leave their field null, and a JSON null also gives null. When a key repeats,
     * the last value wins. Example: {"code":"A","extra":1} gives code "A", skips "extra", and
     * leaves the other four fields null.
     */
    override fun fromJson(reader: JsonReader): AcceptDeclineModel? {
        reader.beginObject()
        var name: String? = null
        var code: String? = null
        var codeDetail: String? = null
        var nameDetail: String? = null
        var year: String? = null
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> name = nullableStringAdapter.fromJson(reader)
                1 -> code = nullableStringAdapter.fromJson(reader)
                2 -> codeDetail = nullableStringAdapter.fromJson(reader)
                3 -> nameDetail = nullableStringAdapter.fromJson(reader)
                4 -> year = nullableStringAdapter.fromJson(reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return AcceptDeclineModel(
                name = name,
                code = code,
                codeDetail = codeDetail,
                nameDetail = nameDetail,
                year = year)
    }

    /**
     * A null model throws. Null fields are still written, and the writer's serializeNulls setting
     * decides whether they appear in the output.
     */
    override fun toJson(writer: JsonWriter, value_: AcceptDeclineModel?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("name")
        nullableStringAdapter.toJson(writer, value_.name)
        writer.name("code")
        nullableStringAdapter.toJson(writer, value_.code)
        writer.name("codeDetail")
        nullableStringAdapter.toJson(writer, value_.codeDetail)
        writer.name("nameDetail")
        nullableStringAdapter.toJson(writer, value_.nameDetail)
        writer.name("year")
        nullableStringAdapter.toJson(writer, value_.year)
        writer.endObject()
    }

    /**
     * Identifies the adapter in debug output, for example when Moshi lists its adapters.
     */
    override fun toString(): String = buildString(40) {
        append("GeneratedJsonAdapter(")
        append("AcceptDeclineModel")
        append(')')
    }
}
