/*
 * Converts InvitationStatusAttributes to and from a JSON object with five optional keys. Unlike
 * the Invitation and InvitationList adapters, it has no required property. A missing key leaves
 * its local null, a JSON null is stored as null, and unknown keys are skipped, so even {} yields
 * an object with every field null. Strings share one nullable String adapter, while model and
 * permissionSetting each use their own adapter from Moshi. On write all five keys are emitted in a
 * fixed order.
 */
package org.valmedex.service.nci.ccs2.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

class InvitationStatusAttributesJsonAdapter(moshi: Moshi) : JsonAdapter<InvitationStatusAttributes>() {

    /**
     * selectName returns 0 to 4 in this order, which the when branches in fromJson follow.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
            "vehicleId", "model", "invitationStatus", "expiryDate", "permissionSetting")

    /**
     * This one adapter serves vehicleId, invitationStatus and expiryDate.
     */
    private val nullableStringAdapter: JsonAdapter<String?> =
            moshi.adapter(String::class.java, emptySet(), "vehicleId")

    private val nullableModelAdapter: JsonAdapter<Model?> =
            moshi.adapter(Model::class.java, emptySet(), "model")

    /**
     * The parameterized type lets Moshi decode each array element as an
     * AcceptDeclinePermissionSetting.
     */
    private val nullableListOfAcceptDeclinePermissionSettingAdapter:
            JsonAdapter<List<AcceptDeclinePermissionSetting>?> =
            moshi.adapter(Types.newParameterizedType(List::class.java,
                    AcceptDeclinePermissionSetting::class.java), emptySet(),
                    "permissionSetting")

    override fun fromJson(reader: JsonReader): InvitationStatusAttributes {
        var vehicleId: String? = null
        var model: Model? = null
        var invitationStatus: String? = null
        var expiryDate: String? = null
        var permissionSetting: List<AcceptDeclinePermissionSetting>? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // No null check is made, so a JSON null is simply assigned and later keys
                // overwrite earlier ones of the same name.
                0 -> vehicleId = nullableStringAdapter.fromJson(reader)
                1 -> model = nullableModelAdapter.fromJson(reader)
                2 -> invitationStatus = nullableStringAdapter.fromJson(reader)
                3 -> expiryDate = nullableStringAdapter.fromJson(reader)
                4 -> permissionSetting = nullableListOfAcceptDeclinePermissionSettingAdapter.fromJson(reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // The unknown name and its whole value are both consumed, so parsing continues
                    // with the next key.
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Fields are passed through as read, with no missingProperty checks, because every
        // constructor parameter is nullable.
        return InvitationStatusAttributes(
                vehicleId = vehicleId,
                model = model,
                invitationStatus = invitationStatus,
                expiryDate = expiryDate,
                permissionSetting = permissionSetting
        )
    }

    override fun toJson(writer: JsonWriter, value: InvitationStatusAttributes?) {
        // A null object is rejected; a caller must wrap this adapter with nullSafe() to write
        // null.
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // Each name is written before its value, including null fields; whether those then show as
        // JSON null depends on the writer's serializeNulls setting.
        writer.beginObject()
        writer.name("vehicleId")
        nullableStringAdapter.toJson(writer, value.vehicleId)
        writer.name("model")
        nullableModelAdapter.toJson(writer, value.model)
        writer.name("invitationStatus")
        nullableStringAdapter.toJson(writer, value.invitationStatus)
        writer.name("expiryDate")
        nullableStringAdapter.toJson(writer, value.expiryDate)
        writer.name("permissionSetting")
        nullableListOfAcceptDeclinePermissionSettingAdapter.toJson(writer, value.permissionSetting)
        writer.endObject()
    }

    /**
     * 48 is the initial builder capacity for "GeneratedJsonAdapter(InvitationStatusAttributes)".
     */
    override fun toString(): String = buildString(48) {
        append("GeneratedJsonAdapter(").append("InvitationStatusAttributes").append(')')
    }
}
