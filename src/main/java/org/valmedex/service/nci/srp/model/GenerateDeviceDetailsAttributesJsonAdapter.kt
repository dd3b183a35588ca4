/*
 * Converts the primary user's JSON object for Moshi. It enforces that username, mailId and
 * numberOfDevices are present and non-null, and leaves the two lists optional. fromJson collects
 * values into nullable locals while walking the keys, then checks the required ones after the
 * object closes. toJson writes all five keys in a fixed order. The secondaryUsers list is decoded
 * through whatever adapter Moshi resolves for that element type, normally
 * GenerateDeviceDetailsAttributesForSecondaryUserJsonAdapter.
 */
package org.valmedex.service.nci.srp.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class GenerateDeviceDetailsAttributesJsonAdapter(
    moshi: Moshi
) : JsonAdapter<GenerateDeviceDetailsAttributes>() {
    /**
     * The list order fixes the indexes 0 to 4 used in fromJson's when branches.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("username", "mailId",
            "numberOfDevices", "devices", "secondaryUsers")
    /**
     * This adapter is for non-null String, so the ?: checks in fromJson are what turn an explicit
     * JSON null into an error.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
            "userName")
    /**
     * javaPrimitiveType asks for the primitive int adapter, so a JSON null here comes back as null
     * and is rejected just below.
     */
    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.javaPrimitiveType, emptySet(),
            "numberOfDevices")
    private val nullableListOfDevicesDataListAdapter: JsonAdapter<List<DevicesDataList>?> =
            moshi.adapter(Types.newParameterizedType(List::class.java, DevicesDataList::class.java), emptySet(),
            "devices")
    private val nullableListOfGenerateDeviceDetailsAttributesForSecondaryUserAdapter:
            JsonAdapter<List<GenerateDeviceDetailsAttributesForSecondaryUser>?> =
            moshi.adapter(Types.newParameterizedType(List::class.java,
            GenerateDeviceDetailsAttributesForSecondaryUser::class.java), emptySet(), "secondaryUsers")

    override fun toString(): String = buildString(53) {
            append("GeneratedJsonAdapter(").append("GenerateDeviceDetailsAttributes")
            append(')') }

    override fun fromJson(reader: JsonReader): GenerateDeviceDetailsAttributes {
        var userName: String? = null
        var mailId: String? = null
        var numberOfDevices: Int? = null
        var devices: List<DevicesDataList>? = null
        var secondaryUsers: List<GenerateDeviceDetailsAttributesForSecondaryUser>? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // An explicit "username": null throws unexpectedNull at once, while an absent key
                // is only caught after the loop by missingProperty, so the two failures carry
                // different messages.
                0 -> userName = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("userName",
                        "username", reader)
                1 -> mailId = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("mailId",
                        "mailId", reader)
                // The value is not compared with the size of devices; for example, 3 with a
                // two-item list is accepted as is.
                2 -> numberOfDevices = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "numberOfDevices", "numberOfDevices", reader)
                // The lists have no required check, so null, absent and present all pass; an
                // absent list stays null.
                3 -> devices = nullableListOfDevicesDataListAdapter.fromJson(reader)
                4 -> secondaryUsers =
                        nullableListOfGenerateDeviceDetailsAttributesForSecondaryUserAdapter.fromJson(reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // skipValue discards the unknown key's entire value, however deeply nested,
                    // before the loop reads the next key.
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // The required checks run here in property order; for example
        // {"username":"a","mailId":"b"} fails on numberOfDevices, while adding "numberOfDevices":2
        // succeeds with both lists null.
        return GenerateDeviceDetailsAttributes(
                userName = userName ?: throw Util.missingProperty("userName", "username", reader),
                mailId = mailId ?: throw Util.missingProperty("mailId", "mailId", reader),
                numberOfDevices = numberOfDevices ?: throw Util.missingProperty("numberOfDevices",
                "numberOfDevices", reader),
                devices = devices,
                secondaryUsers = secondaryUsers
        )
    }

    override fun toJson(writer: JsonWriter, value_: GenerateDeviceDetailsAttributes?) {
        if (value_ == null) {
            // The value itself must be non-null; nullSafe() is how a caller writes a JSON null
            // instead.
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("username")
        // The properties are non-null by type, so the non-null adapters are used for writing too.
        stringAdapter.toJson(writer, value_.userName)
        writer.name("mailId")
        stringAdapter.toJson(writer, value_.mailId)
        writer.name("numberOfDevices")
        intAdapter.toJson(writer, value_.numberOfDevices)
        writer.name("devices")
        nullableListOfDevicesDataListAdapter.toJson(writer, value_.devices)
        writer.name("secondaryUsers")
        // secondaryUsers is written last, and each entry goes through the secondary user adapter
        // that Moshi resolved for the list.
        nullableListOfGenerateDeviceDetailsAttributesForSecondaryUserAdapter.toJson(writer,
                value_.secondaryUsers)
        writer.endObject()
    }
}
