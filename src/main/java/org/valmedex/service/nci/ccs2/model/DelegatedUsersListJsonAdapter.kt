/*
 * Maps DelegatedUsersList to and from a JSON object with the keys "type", "id", "status" and
 * "attributes". One String adapter serves the three text fields, and a second adapter handles the
 * nested attributes object; both come from the Moshi instance passed in. fromJson collects each
 * key into a local as it appears, in any order, and rejects explicit nulls immediately. It checks
 * for absent keys only after endObject. toJson writes all four keys in a fixed order.
 */
package org.valmedex.service.nci.ccs2.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class DelegatedUsersListJsonAdapter(moshi: Moshi) :
    JsonAdapter<DelegatedUsersList>() {
    /**
     * The order of these names fixes the indices 0 to 3 matched in fromJson; reordering one
     * without the other sends values to the wrong fields.
     */
    private val options: JsonReader.Options =
        JsonReader.Options.of("type", "id", "status", "attributes")

    private val stringAdapter: JsonAdapter<String> =
        moshi.adapter(String::class.java, emptySet(), "type")

    private val userListAttributesAdapter: JsonAdapter<UserListAttributes> =
        moshi.adapter(UserListAttributes::class.java, emptySet(), "attributes")

    override fun fromJson(reader: JsonReader): DelegatedUsersList {
        var type: String? = null
        var id: String? = null
        var status: String? = null
        var attributes: UserListAttributes? = null
        reader.beginObject()
        // A repeated key overwrites the earlier value, so the last occurrence wins.
        while (reader.hasNext()) {
            when (reader.selectName(this.options)) {
                0 -> {
                    type = stringAdapter.fromJson(reader)
                    if (type == null) {
                        throw Util.unexpectedNull("type", "type", reader)
                    }
                }

                1 -> {
                    id = stringAdapter.fromJson(reader)
                    if (id == null) {
                        throw Util.unexpectedNull("id", "id", reader)
                    }
                }

                2 -> {
                    status = stringAdapter.fromJson(reader)
                    if (status == null) {
                        throw Util.unexpectedNull("status", "status", reader)
                    }
                }

                3 -> {
                    attributes = userListAttributesAdapter.fromJson(reader)
                    if (attributes == null) {
                        throw Util.unexpectedNull("attributes", "attributes", reader)
                    }
                }
                -1 -> {
                    // skipName followed by skipValue drops an unknown key together with its whole
                    // value, whether nested or not.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return if (type != null
            && id != null
            && status != null
            && attributes != null
        ) {
            DelegatedUsersList(type, id, status, attributes)
        } else {
            // When several keys are missing, only the first in this order is reported: for
            // {"id":"1"} the error names "type", not "status" or "attributes".
            throw when {
                type == null -> Util.missingProperty("type", "type", reader)
                id == null -> Util.missingProperty("id", "id", reader)
                status == null -> Util.missingProperty("status", "status", reader)
                else -> Util.missingProperty("attributes", "attributes", reader)
            }
        }
    }

    /**
     * A null value is refused here rather than written as JSON null.
     */
    override fun toJson(writer: JsonWriter, value: DelegatedUsersList?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        writer.beginObject()
        writer.name("type")
        stringAdapter.toJson(writer, value.type)
        writer.name("id")
        stringAdapter.toJson(writer, value.id)
        writer.name("status")
        stringAdapter.toJson(writer, value.status)
        writer.name("attributes")
        userListAttributesAdapter.toJson(writer, value.attributes)
        writer.endObject()
    }

    override fun toString(): String {
        return "GeneratedJsonAdapter(${"DelegatedUsersList"})"
    }
}
