/*
 * Reads and writes InvitationList as a JSON object with one required key, "data". The array is
 * handed to a List<Invitation> adapter that Moshi resolves from a parameterized type and that uses
 * the Invitation adapter for each element. Unknown keys are skipped; a null or absent "data"
 * throws. On write the list is emitted under "data" and nothing else is written.
 */
package org.valmedex.service.nci.ccs2.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class InvitationListJsonAdapter(moshi: Moshi) : JsonAdapter<InvitationList>() {

    /**
     * With a single name, selectName returns 0 for "data" and -1 for any other key.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("data")

    /**
     * The parameterized type keeps the element type, so Moshi builds a list adapter that decodes
     * each element as an Invitation.
     */
    private val listOfInvitationAdapter: JsonAdapter<List<Invitation>> =
            moshi.adapter(Types.newParameterizedType(List::class.java, Invitation::class.java),
                    emptySet(), "data")

    override fun fromJson(reader: JsonReader): InvitationList {
        var data_: List<Invitation>? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // A JSON null for data throws here; the error reports the local name data_ and the
                // JSON name data.
                0 -> data_ = listOfInvitationAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("data_", "data", reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // {} throws for the missing data, while {"data":[]} succeeds with an empty list.
        return InvitationList(
                data = data_ ?: throw Util.missingProperty("data_", "data", reader))
    }

    /**
     * A null InvitationList is rejected; a caller must wrap this adapter with nullSafe() to write
     * null.
     */
    override fun toJson(writer: JsonWriter, value: InvitationList?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("data")
        listOfInvitationAdapter.toJson(writer, value.data)
        writer.endObject()
    }

    /**
     * 36 is the initial builder capacity for "GeneratedJsonAdapter(InvitationList)".
     */
    override fun toString(): String = buildString(36) {
        append("GeneratedJsonAdapter(").append("InvitationList").append(')')
    }
}
