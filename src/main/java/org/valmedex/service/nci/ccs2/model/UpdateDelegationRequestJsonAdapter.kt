/*
 * Converts the JSON object for an UpdateDelegationRequest to and from the Kotlin model, where the
 * JSON key displayName carries the delegateName property. fromJson stores each known key in a
 * local variable and rejects an explicit null right away. It reports an absent key only after the
 * whole object has been read. toJson writes all three keys in a fixed order through one shared
 * String adapter.
 */
package org.valmedex.service.nci.ccs2.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class UpdateDelegationRequestJsonAdapter(
    moshi: Moshi
) : JsonAdapter<UpdateDelegationRequest>() {
    /**
     * selectName returns a key's position in this list, so this order fixes the branches below:
     * displayName is 0, roleId is 1 and expiryDate is 2.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("displayName", "roleId",
            "expiryDate")
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
            "delegateName")

    override fun fromJson(reader: JsonReader): UpdateDelegationRequest {
        // Each local stays null until its key is read; a repeated key overwrites the earlier
        // value.
        var delegateName: String? = null
        var roleId: String? = null
        var expiryDate: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    delegateName = stringAdapter.fromJson(reader)
                    // A key that is present with a JSON null value fails here with a different
                    // error from a missing key.
                    if (delegateName == null) {
                        throw Util.unexpectedNull("delegateName", "displayName", reader)
                    }
                }
                1 -> {
                    roleId = stringAdapter.fromJson(reader)
                    if (roleId == null) {
                        throw Util.unexpectedNull("roleId", "roleId", reader)
                    }
                }
                2 -> {
                    expiryDate = stringAdapter.fromJson(reader)
                    if (expiryDate == null) {
                        throw Util.unexpectedNull("expiryDate", "expiryDate", reader)
                    }
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // These checks run after endObject, so the order of keys in the input does not matter. For
        // example, {"roleId":"r","expiryDate":"e"} reaches this point with delegateName still null
        // and fails, naming displayName.
        if (delegateName == null) {
            throw Util.missingProperty("delegateName", "displayName", reader)
        }
        if (roleId == null) {
            throw Util.missingProperty("roleId", "roleId", reader)
        }
        if (expiryDate == null) {
            throw Util.missingProperty("expiryDate", "expiryDate", reader)
        }
        return UpdateDelegationRequest(
                delegateName = delegateName,
                roleId = roleId,
                expiryDate = expiryDate
                )
    }

    override fun toJson(writer: JsonWriter, value: UpdateDelegationRequest?) {
        // A null request is refused instead of written as JSON null.
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("displayName")
        stringAdapter.toJson(writer, value.delegateName)
        writer.name("roleId")
        stringAdapter.toJson(writer, value.roleId)
        writer.name("expiryDate")
        stringAdapter.toJson(writer, value.expiryDate)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(${"UpdateDelegationRequest"})"
}
