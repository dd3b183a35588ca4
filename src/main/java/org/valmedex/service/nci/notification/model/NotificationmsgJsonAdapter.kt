/*
 * Converts Notificationmsg to and from JSON field by field with Moshi's streaming reader and
 * writer. Reading matches each key against a fixed table of fifteen names and hands the value to
 * one shared nullable String adapter. Writing emits the same fifteen names in the same order. The
 * order of the table must match the indices in fromJson's when, and these names must match the
 * Json annotations on the model.
 */
package org.valmedex.service.nci.notification.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import java.io.IOException

class NotificationmsgJsonAdapter(moshi: Moshi) : JsonAdapter<Notificationmsg>() {

    /**
     * Positions in this list are the indices that selectName returns, so expireDate is 0 and
     * ttsTitleText is 14. Inserting a name shifts every later branch in fromJson.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("expireDate", "messageText",
            "messageTitle", "phoneNumber", "picture", "poiLatitude", "poiLongitude", "poiName",
            "reactionButtonActionURL1", "reactionButtonActionURL2", "reactionButtonText1",
            "reactionButtonText2", "startDate", "ttsText", "ttsTitleText")

    /**
     * One adapter serves all fifteen fields because each one is a String?. The empty set asks for
     * no qualifier annotations.
     */
    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter<String?>(String::class.java,
            emptySet(), "expireDate")

    override fun toString(): String {
        // Capacity 37 is the exact length of the result: 20 characters for the prefix, 1 for each
        // parenthesis and 15 for the class name.
        val s = StringBuilder(37)
        s.append("GeneratedJsonAdapter(").append("Notificationmsg").append(')')
        return s.toString()
    }

    @Throws(IOException::class)
    override fun fromJson(reader: JsonReader): Notificationmsg {
        // Each local starts as null and stays null if its key never appears, so the JSON object {}
        // yields a Notificationmsg with every field null.
        var expireDate: String? = null
        var messageText: String? = null
        var messageTitle: String? = null
        var phoneNumber: String? = null
        var picture: String? = null
        var poiLatitude: String? = null
        var poiLongitude: String? = null
        var poiName: String? = null
        var reactionButtonActionURL1: String? = null
        var reactionButtonActionURL2: String? = null
        var reactionButtonText1: String? = null
        var reactionButtonText2: String? = null
        var startDate: String? = null
        var ttsText: String? = null
        var ttsTitleText: String? = null
        reader.beginObject()
        // Keys may arrive in any order. If a key appears twice, the later value overwrites the
        // earlier one.
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> expireDate = nullableStringAdapter.fromJson(reader)
                1 -> messageText = nullableStringAdapter.fromJson(reader)
                2 -> messageTitle = nullableStringAdapter.fromJson(reader)
                3 -> phoneNumber = nullableStringAdapter.fromJson(reader)
                4 -> picture = nullableStringAdapter.fromJson(reader)
                5 -> poiLatitude = nullableStringAdapter.fromJson(reader)
                6 -> poiLongitude = nullableStringAdapter.fromJson(reader)
                7 -> poiName = nullableStringAdapter.fromJson(reader)
                8 -> reactionButtonActionURL1 = nullableStringAdapter.fromJson(reader)
                9 -> reactionButtonActionURL2 = nullableStringAdapter.fromJson(reader)
                10 -> reactionButtonText1 = nullableStringAdapter.fromJson(reader)
                11 -> reactionButtonText2 = nullableStringAdapter.fromJson(reader)
                12 -> startDate = nullableStringAdapter.fromJson(reader)
                13 -> ttsText = nullableStringAdapter.fromJson(reader)
                14 -> ttsTitleText = nullableStringAdapter.fromJson(reader)
                -1 -> {
                    // selectName returns -1 when the name matches none of the options. The name
                    // and its whole value, however deeply nested, are then skipped, so parsing
                    // resumes at the next key instead of failing.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        // Consumes the closing brace, which leaves the reader positioned after this object for
        // whatever parses next.
        reader.endObject()
        // Named arguments bind each local to its property, so the constructor's parameter order
        // does not matter here.
        return Notificationmsg(
                expireDate = expireDate,
                messageText = messageText,
                messageTitle = messageTitle,
                phoneNumber = phoneNumber,
                picture = picture,
                poiLatitude = poiLatitude,
                poiLongitude = poiLongitude,
                poiName = poiName,
                reactionButtonActionURL1 = reactionButtonActionURL1,
                reactionButtonActionURL2 = reactionButtonActionURL2,
                reactionButtonText1 = reactionButtonText1,
                reactionButtonText2 = reactionButtonText2,
                startDate = startDate,
                ttsText = ttsText,
                ttsTitleText = ttsTitleText
        )
    }

    @Throws(IOException::class)
    override fun toJson(writer: JsonWriter, value_: Notificationmsg?) {
        // A null message is rejected rather than written as JSON null. Writing null requires
        // wrapping this adapter with nullSafe.
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // Every name is written in a fixed order. For a null field the string adapter writes a
        // null value, and whether that name/value pair appears in the output depends on the
        // writer's serializeNulls setting.
        writer.beginObject()
        writer.name("expireDate")
        nullableStringAdapter.toJson(writer, value_.expireDate)
        writer.name("messageText")
        nullableStringAdapter.toJson(writer, value_.messageText)
        writer.name("messageTitle")
        nullableStringAdapter.toJson(writer, value_.messageTitle)
        writer.name("phoneNumber")
        nullableStringAdapter.toJson(writer, value_.phoneNumber)
        writer.name("picture")
        nullableStringAdapter.toJson(writer, value_.picture)
        writer.name("poiLatitude")
        nullableStringAdapter.toJson(writer, value_.poiLatitude)
        writer.name("poiLongitude")
        nullableStringAdapter.toJson(writer, value_.poiLongitude)
        writer.name("poiName")
        nullableStringAdapter.toJson(writer, value_.poiName)
        writer.name("reactionButtonActionURL1")
        nullableStringAdapter.toJson(writer, value_.reactionButtonActionURL1)
        writer.name("reactionButtonActionURL2")
        nullableStringAdapter.toJson(writer, value_.reactionButtonActionURL2)
        writer.name("reactionButtonText1")
        nullableStringAdapter.toJson(writer, value_.reactionButtonText1)
        writer.name("reactionButtonText2")
        nullableStringAdapter.toJson(writer, value_.reactionButtonText2)
        writer.name("startDate")
        nullableStringAdapter.toJson(writer, value_.startDate)
        writer.name("ttsText")
        nullableStringAdapter.toJson(writer, value_.ttsText)
        writer.name("ttsTitleText")
        nullableStringAdapter.toJson(writer, value_.ttsTitleText)
        writer.endObject()
    }
}
