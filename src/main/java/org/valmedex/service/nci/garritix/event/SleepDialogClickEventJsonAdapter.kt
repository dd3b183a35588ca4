/*
 * Maps SleepDialogClickEvent to and from a JSON object holding only the isClicked key.
 * Construction builds the lookup table and a Boolean delegate. fromJson walks every key, discards
 * names it does not know, and collects isClicked. toJson emits that one key. A missing isClicked
 * makes reading fail, so an event object is never built without it.
 */
package org.valmedex.service.nci.garritix.event

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class SleepDialogClickEventJsonAdapter(moshi: Moshi) : JsonAdapter<SleepDialogClickEvent>() {

    private val options: JsonReader.Options
    private val isClickedAdapter: JsonAdapter<Boolean>

    override fun fromJson(reader: JsonReader): SleepDialogClickEvent? {

        var isClicked: Boolean? = null

        reader.beginObject()
        while (reader.hasNext()) {
            // Position 0 is isClicked; -1 means the name is not in the table, so both the name and
            // its value are skipped.
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    // A non-boolean value fails inside the delegate; if the key repeats, the last
                    // value wins.
                    isClicked = isClickedAdapter.fromJson(reader) ?: throw Util.unexpectedNull("isClicked", "isClicked", reader)

                }
                else -> {

                }
            }
        }
        reader.endObject()
        // For example, {"x":true} skips x, leaves isClicked null and throws missingProperty.
        if (isClicked != null) {
            return SleepDialogClickEvent(isClicked = isClicked,)
        }

        else
        {
            throw Util.missingProperty("isClicked", "isClicked", reader);
        }
    }

    override fun toJson(writer: JsonWriter, value: SleepDialogClickEvent?) {
        // A null event is refused here; callers that need null support should use nullSafe().
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        writer.beginObject()
        writer.name("isClicked")
        isClickedAdapter.toJson(writer, value.isClicked)
        writer.endObject()
    }

    override fun toString(): String {
        return "GeneratedJsonAdapter(SleepDialogClickEvent)"
    }


    /**
     * The key string and Options table must stay in step with the name written in toJson.
     */
    init {
        val isClickedMoshiName = "isClicked"
        options = JsonReader.Options.of(isClickedMoshiName)

        isClickedAdapter = moshi.adapter<Boolean>(Boolean::class.java, emptySet(), isClickedMoshiName)
    }
}
