/*
 * Serialises DelegationRequest to and from a flat JSON object of four string keys, using a single
 * String adapter for all of them. fromJson scans the object once, storing each recognised key in
 * its local in whatever order it arrives and skipping the rest. Explicit nulls fail on the spot,
 * and missing keys are checked only after endObject, so the whole object is consumed first. toJson
 * emits the four keys in declaration order.
 */
package org.valmedex.service.nci.ccs2.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class DelegationRequestJsonAdapter(moshi: Moshi) :
    JsonAdapter<DelegationRequest>() {
    /**
     * selectName returns a key's position in this list, and fromJson's branches 0 to 3 rely on
     * that position.
     */
    private val options: JsonReader.Options =
        JsonReader.Options.of("delegateTo", "delegateName", "roleId", "expiryDate")

    /**
     * One adapter serves all four fields, since each one is a non-null String.
     */
    private val stringAdapter: JsonAdapter<String> =
        moshi.adapter(String::class.java, emptySet(), "delegateTo")

    override fun fromJson(reader: JsonReader): DelegationRequest {
        var delegateTo: String? = null
        var delegateName: String? = null
        var roleId: String? = null
        var expiryDate: String? = null

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(this.options)) {
                0 -> {
                    delegateTo = stringAdapter.fromJson(reader)
                    if (delegateTo == null) {
                        throw Util.unexpectedNull("delegateTo", "delegateTo", reader)
                    }
                }

                1 -> {
                    delegateName = stringAdapter.fromJson(reader)
                    if (delegateName == null) {
                        throw Util.unexpectedNull("delegateName", "delegateName", reader)
                    }
                }

                2 -> {
                    roleId = stringAdapter.fromJson(reader)
                    if (roleId == null) {
                        throw Util.unexpectedNull("roleId", "roleId", reader)
                    }
                }

                3 -> {
                    expiryDate = stringAdapter.fromJson(reader)
                    if (expiryDate == null) {
                        throw Util.unexpectedNull("expiryDate", "expiryDate", reader)
                    }
                }
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }

        reader.endObject()
        // Values such as an empty string pass these checks; only absence or null is rejected.
        return if (delegateTo != null
            && delegateName != null
            && roleId != null
            && expiryDate != null
        ) {
            DelegationRequest(
                delegateTo,
                delegateName,
                roleId,
                expiryDate
            )
        } else {
            // Missing keys are reported one at a time in field order:
            // {"roleId":"r","expiryDate":"e"} names delegateTo, even though delegateName is also
            // absent.
            val exception: JsonDataException
            if (delegateTo == null) {
                exception = Util.missingProperty("delegateTo", "delegateTo", reader)
            } else if (delegateName == null) {
                exception = Util.missingProperty("delegateName", "delegateName", reader)
            } else if (roleId == null) {
                exception = Util.missingProperty("roleId", "roleId", reader)
            } else {
                exception = Util.missingProperty("expiryDate", "expiryDate", reader)
            }
            throw exception
        }
    }

    override fun toJson(writer: JsonWriter, value: DelegationRequest?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        // Every key is written, since all four properties are non-null; there is no branch for
        // omitting one.
        writer.beginObject()
        writer.name("delegateTo")
        stringAdapter.toJson(writer, value.delegateTo)
        writer.name("delegateName")
        stringAdapter.toJson(writer, value.delegateName)
        writer.name("roleId")
        stringAdapter.toJson(writer, value.roleId)
        writer.name("expiryDate")
        stringAdapter.toJson(writer, value.expiryDate)
        writer.endObject()
    }

    /**
     * Gives a readable label naming the target type when the adapter is printed.
     */
    override fun toString(): String {
        return "GeneratedJsonAdapter(${"DelegationRequest"})"
    }
}
