/*
 * Reads and writes Popup as a JSON object with the keys errorCode, errorDescription and content.
 * The nested content object goes through the PopupContent adapter that Moshi supplies. Reading
 * gathers the known keys into locals, skips unknown ones and builds the Popup once the object
 * closes, so absent keys become null. Writing emits the three keys in a fixed order.
 */
package org.valmedex.service.nci.restrictionconfig.data

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

internal class PopupJsonAdapter(moshi: Moshi) : JsonAdapter<Popup>() {
    /**
     * Index order must match the fromJson branches: 0 is errorCode, 1 is errorDescription, 2 is
     * content.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("errorCode", "errorDescription",
        "content")

    /**
     * One nullable-String adapter is shared by errorCode and errorDescription.
     */
    private val stringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(),
        "errorCode")

    /**
     * Fetched from Moshi, so nested content is parsed and written by whatever adapter Moshi
     * supplies for PopupContent.
     */
    private val popupContentAdapter: JsonAdapter<PopupContent?> =
        moshi.adapter(PopupContent::class.java, emptySet(), "content")

    /**
     * 27 is the exact length of "GeneratedJsonAdapter(Popup)": 21 + 5 + 1 characters.
     */
    override fun toString(): String = buildString(27) {
        append("GeneratedJsonAdapter(").append("Popup")
        append(')')
    }

    /**
     * A repeated key keeps its last value, since each branch overwrites its local.
     */
    override fun fromJson(reader: JsonReader): Popup {
        var errorCode: String? = null
        var errorDescription: String? = null
        var content: PopupContent? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> errorCode = stringAdapter.fromJson(reader)
                1 -> errorDescription = stringAdapter.fromJson(reader)
                2 -> content = popupContentAdapter.fromJson(reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return Popup(
            errorCode = errorCode,
            errorDescription = errorDescription,
            content = content)
    }

    /**
     * Passing null throws; callers that need JSON null must wrap the adapter with nullSafe.
     */
    override fun toJson(writer: JsonWriter, value_: Popup?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("errorCode")
        stringAdapter.toJson(writer, value_.errorCode)
        writer.name("errorDescription")
        stringAdapter.toJson(writer, value_.errorDescription)
        writer.name("content")
        popupContentAdapter.toJson(writer, value_.content)
        writer.endObject()
    }
}
