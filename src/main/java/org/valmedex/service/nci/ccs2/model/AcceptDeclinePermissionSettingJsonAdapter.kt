/*
 * Converts AcceptDeclinePermissionSetting to and from a JSON object with five keys. The four
 * string keys share one nullable String adapter, and uids uses a nullable List<Uid> adapter; both
 * are obtained from Moshi once, at construction. Reading accepts missing keys, explicit nulls and
 * unknown keys, while writing emits every key in a fixed order.
 */
package org.valmedex.service.nci.ccs2.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

class AcceptDeclinePermissionSettingJsonAdapter(
    moshi: Moshi
) : JsonAdapter<AcceptDeclinePermissionSetting>() {
    /**
     * selectName returns a position in this list, so fromJson's branches 0 to 4 depend on this
     * exact order.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("groupId", "groupName",
        "groupSummary", "expiryDate", "uids")

    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
        emptySet(), "groupId")

    /**
     * Built from a parameterized List<Uid> type so that Moshi finds the element adapter for Uid.
     */
    private val nullableListOfUidAdapter: JsonAdapter<List<Uid>?> =
            moshi.adapter(Types.newParameterizedType(List::class.java, Uid::class.java), emptySet(),
                "uids")

    @Suppress("ReplaceNotNullAssertionWithElvisReturn")
    override fun fromJson(reader: JsonReader): AcceptDeclinePermissionSetting {
        // All fields start null, so an absent key stays null, and a repeated key keeps its last
        // value.
        var groupId: String? = null
        var groupName: String? = null
        var groupSummary: String? = null
        var expiryDate: String? = null
        var uids: List<Uid>? = null

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> groupId = nullableStringAdapter.fromJson(reader)
                1 -> groupName = nullableStringAdapter.fromJson(reader)
                2 -> groupSummary = nullableStringAdapter.fromJson(reader)
                3 -> expiryDate = nullableStringAdapter.fromJson(reader)
                4 -> uids = nullableListOfUidAdapter.fromJson(reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // skipValue drops the value however deeply it is nested, e.g. the whole array
                    // in {"extra":[1,2]}.
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return AcceptDeclinePermissionSetting(
            groupId = groupId,
            groupName = groupName,
            groupSummary = groupSummary,
            expiryDate = expiryDate,
            uids = uids
        )
    }

    override fun toJson(writer: JsonWriter, value_: AcceptDeclinePermissionSetting?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("groupId")
        nullableStringAdapter.toJson(writer, value_.groupId)
        writer.name("groupName")
        nullableStringAdapter.toJson(writer, value_.groupName)
        writer.name("groupSummary")
        nullableStringAdapter.toJson(writer, value_.groupSummary)
        writer.name("expiryDate")
        nullableStringAdapter.toJson(writer, value_.expiryDate)
        // A null field still gets its name written; the writer's serializeNulls setting decides
        // whether null is emitted or the pair is dropped.
        writer.name("uids")
        nullableListOfUidAdapter.toJson(writer, value_.uids)
        writer.endObject()
    }

    override fun toString(): String = buildString(52) {
        append("GeneratedJsonAdapter(").append("AcceptDeclinePermissionSetting").append(')')
    }
}
