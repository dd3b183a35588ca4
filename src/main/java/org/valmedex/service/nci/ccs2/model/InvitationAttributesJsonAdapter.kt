/*
 * Converts InvitationAttributes to and from JSON with Moshi's streaming reader and writer. The
 * constructor fetches one delegate adapter per field type from the Moshi instance, and fromJson
 * and toJson share these delegates along with a fixed list of field names. Reading gathers each
 * known field into a local nullable, rejects explicit nulls as they arrive, and rejects missing
 * required fields once the object closes. Writing emits the fields in a fixed order.
 */
package org.valmedex.service.nci.ccs2.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class InvitationAttributesJsonAdapter(moshi: Moshi) : JsonAdapter<InvitationAttributes>() {

  /**
   * The position of each name is the index selectName returns and the when branches in fromJson
   * match on, so reordering these names without the branches would put values into the wrong
   * fields.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("model", "ownerUserName", "brand",
      "invitationCreationDate", "invitationDueDate", "invitationStatus", "expiryDate",
      "permissionSetting")

  private val modelAdapter: JsonAdapter<Model> = moshi.adapter(Model::class.java, emptySet(),
      "model")

  /**
   * This single String adapter is shared by all five non-null string fields.
   */
  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "ownerUserName")

  /**
   * Used only for expiryDate, whose null result is kept rather than rejected in fromJson.
   */
  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "expiryDate")

  /**
   * Built from a parameterized List<PermissionSetting> type so that Moshi resolves the element
   * adapter for the list.
   */
  private val listOfPermissionSettingAdapter: JsonAdapter<List<PermissionSetting>> =
      moshi.adapter(Types.newParameterizedType(List::class.java, PermissionSetting::class.java),
      emptySet(), "permissionSetting")

  override fun toString(): String {
    // The 42 is only the builder's starting capacity; the result is
    // GeneratedJsonAdapter(InvitationAttributes).
    return StringBuilder(42).append("GeneratedJsonAdapter(").append("InvitationAttributes")
      .append(')').toString()
  }

  /**
   * Example: an object containing "brand":"b", an unknown "extra":1 and every other required field
   * sets brand through index 2, skips extra and builds the result. The same input with
   * "brand":null throws at once, and the same input without brand throws after endObject.
   */
  override fun fromJson(reader: JsonReader): InvitationAttributes {
    reader.beginObject()
    var model: Model? = null
    var ownerUserName: String? = null
    var brand: String? = null
    var invitationCreationDate: String? = null
    var invitationDueDate: String? = null
    var invitationStatus: String? = null
    var expiryDate: String? = null
    var permissionSetting: List<PermissionSetting>? = null
    // Fields may arrive in any order, and a repeated name overwrites the earlier value.
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> model = modelAdapter.fromJson(reader) ?: throw
            Util.unexpectedNull("model", "model", reader)
        1 -> ownerUserName = stringAdapter.fromJson(reader) ?: throw
            Util.unexpectedNull("ownerUserName", "ownerUserName", reader)
        2 -> brand = stringAdapter.fromJson(reader) ?: throw
            Util.unexpectedNull("brand", "brand", reader)
        3 -> invitationCreationDate = stringAdapter.fromJson(reader) ?: throw
            Util.unexpectedNull("invitationCreationDate", "invitationCreationDate", reader)
        4 -> invitationDueDate = stringAdapter.fromJson(reader) ?: throw
            Util.unexpectedNull("invitationDueDate", "invitationDueDate", reader)
        5 -> invitationStatus = stringAdapter.fromJson(reader) ?: throw
            Util.unexpectedNull("invitationStatus", "invitationStatus", reader)
        // An absent or null expiryDate leaves the field null, which the constructor accepts.
        6 -> expiryDate = nullableStringAdapter.fromJson(reader)
        7 -> permissionSetting = listOfPermissionSettingAdapter.fromJson(reader) ?: throw
            Util.unexpectedNull("permissionSetting", "permissionSetting", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    // Required fields are checked only after the whole object is consumed, so an absent one is
    // caught even when every later field parsed.
    reader.endObject()
    var result0 = InvitationAttributes(
        model = model ?: throw Util.missingProperty("model", "model", reader),
        ownerUserName = ownerUserName ?: throw Util.missingProperty("ownerUserName",
            "ownerUserName", reader), brand = brand ?: throw Util.missingProperty("brand", "brand",
            reader),
        invitationCreationDate = invitationCreationDate ?: throw
            Util.missingProperty("invitationCreationDate", "invitationCreationDate", reader),
        invitationDueDate = invitationDueDate ?: throw Util.missingProperty("invitationDueDate",
            "invitationDueDate", reader), invitationStatus = invitationStatus ?: throw
            Util.missingProperty("invitationStatus", "invitationStatus", reader),
        expiryDate = expiryDate, permissionSetting = permissionSetting ?: throw
            Util.missingProperty("permissionSetting", "permissionSetting", reader))
    return result0
  }

  override fun toJson(writer: JsonWriter, value: InvitationAttributes?) {
    // Callers that may hold a null value must wrap this adapter with nullSafe().
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("model")
    modelAdapter.toJson(writer, value.model)

    writer.name("ownerUserName")
    stringAdapter.toJson(writer, value.ownerUserName)

    writer.name("brand")
    stringAdapter.toJson(writer, value.brand)

    writer.name("invitationCreationDate")
    stringAdapter.toJson(writer, value.invitationCreationDate)

    writer.name("invitationDueDate")
    stringAdapter.toJson(writer, value.invitationDueDate)

    writer.name("invitationStatus")
    stringAdapter.toJson(writer, value.invitationStatus)

    // A null expiryDate goes through the same call; whether the name appears in the output then
    // depends on the writer's null handling.
    writer.name("expiryDate")
    nullableStringAdapter.toJson(writer, value.expiryDate)

    writer.name("permissionSetting")
    listOfPermissionSettingAdapter.toJson(writer, value.permissionSetting)

    writer.endObject()
  }
}
