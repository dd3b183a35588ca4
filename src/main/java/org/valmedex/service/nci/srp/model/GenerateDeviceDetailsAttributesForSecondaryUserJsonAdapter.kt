/*
 * Converts a secondary user to and from a JSON object for Moshi. fromJson walks the object's keys,
 * uses selectName against a fixed table to pick which local to fill, and builds the object once
 * the object ends. toJson writes the same four keys in a fixed order. Every property is nullable,
 * so absent keys and explicit nulls both end up as null, with no error.
 */
package org.valmedex.service.nci.srp.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

class GenerateDeviceDetailsAttributesForSecondaryUserJsonAdapter(
    moshi: Moshi
) : JsonAdapter<GenerateDeviceDetailsAttributesForSecondaryUser>() {
    /**
     * The position of each name here is the index matched in fromJson's when, so reordering this
     * list requires renumbering those branches.
     */
    private val options: JsonReader.Options =
            JsonReader.Options.of("username", "mailId", "userId", "devices")
    /**
     * One String adapter is shared by all three string fields; it returns null for a JSON null
     * instead of throwing.
     */
    private val nullableStringAdapter: JsonAdapter<String?> =
            moshi.adapter(String::class.java, emptySet(), "userName")
    /**
     * The element type is built with Types.newParameterizedType so Moshi resolves a
     * List<DevicesDataList> adapter, not a raw List.
     */
    private val nullableListOfDevicesDataListAdapter: JsonAdapter<List<DevicesDataList>?> =
            moshi.adapter(Types.newParameterizedType(List::class.java, DevicesDataList::class.java),
            emptySet(), "devices")

    /**
     * 69 is only the StringBuilder's starting capacity; the text is the same whatever it is.
     */
    override fun toString(): String = buildString(69) {
            append("GeneratedJsonAdapter(").append("GenerateDeviceDetailsAttributesForSecondaryUser")
            append(')') }

    override fun fromJson(reader: JsonReader): GenerateDeviceDetailsAttributesForSecondaryUser {
        var userName: String? = null
        var mailId: String? = null
        var userId: String? = null
        var devices: List<DevicesDataList>? = null
        reader.beginObject()
        while (reader.hasNext()) {
            // If a key repeats, the later value overwrites the earlier one, because each branch
            // simply reassigns its local.
            when (reader.selectName(options)) {
                0 -> userName = nullableStringAdapter.fromJson(reader)
                1 -> mailId = nullableStringAdapter.fromJson(reader)
                2 -> userId = nullableStringAdapter.fromJson(reader)
                3 -> devices = nullableListOfDevicesDataListAdapter.fromJson(reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // Both skip calls are needed: skipName drops the unknown key and skipValue
                    // drops its whole value, including nested objects, so the loop stays aligned
                    // on the next key.
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // No required-field checks happen here; for example {"userId":"u1"} yields an object with
        // only userId set and the rest null.
        return GenerateDeviceDetailsAttributesForSecondaryUser(
                userName = userName,
                mailId = mailId,
                userId = userId,
                devices = devices
        )
    }

    override fun toJson(writer: JsonWriter, value_: GenerateDeviceDetailsAttributesForSecondaryUser?) {
        if (value_ == null) {
            // A top-level null is rejected; wrapping the adapter with nullSafe() turns it into a
            // JSON null instead.
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("username")
        // A null property is handed to the nullable adapter; whether it appears as an explicit
        // null or its key is dropped depends on the writer's serializeNulls setting.
        nullableStringAdapter.toJson(writer, value_.userName)
        writer.name("mailId")
        nullableStringAdapter.toJson(writer, value_.mailId)
        writer.name("userId")
        nullableStringAdapter.toJson(writer, value_.userId)
        writer.name("devices")
        nullableListOfDevicesDataListAdapter.toJson(writer, value_.devices)
        writer.endObject()
    }
}
