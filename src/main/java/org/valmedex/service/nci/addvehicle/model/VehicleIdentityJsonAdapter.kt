/*
 * Converts VehicleIdentity to and from a JSON object with eleven named fields, using Moshi. The
 * constructor asks the given Moshi for one delegate adapter per field type, once, and both
 * directions reuse those delegates. fromJson reads names in any order into nullable locals, then
 * builds the object only if every field was present. toJson writes all eleven fields in a fixed
 * order. Unknown names are skipped, but a JSON null for any known field is rejected.
 */
package org.valmedex.service.nci.addvehicle.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util.missingProperty
import com.squareup.moshi.internal.Util.unexpectedNull

public class VehicleIdentityJsonAdapter(moshi: Moshi) : JsonAdapter<VehicleIdentity>() {
  /**
   * The position of each name here is the index that selectName returns, so it must match the
   * numbered branches in fromJson (vin is 0 and pushButtonOrder is 10).
   */
  private val options: JsonReader.Options = JsonReader.Options.of("vin", "vinCrypt", "vinHash",
      "uuid", "vidInt", "gateways", "discoveryState", "pairingMethods", "region", "pbo",
      "pushButtonOrder")

  /**
   * This one adapter serves all six String fields. The "vin" argument is only the field name
   * passed to Moshi when the adapter is created.
   */
  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "vin")

  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(),
      "vidInt")

  /**
   * Types.newParameterizedType builds the List<String> type at runtime, so Moshi resolves a list
   * adapter whose elements use its String adapter.
   */
  private val listOfStringAdapter: JsonAdapter<List<String>> =
      moshi.adapter(Types.newParameterizedType(List::class.java, String::class.java), emptySet(),
      "gateways")

  private val pairingMethodsAdapter: JsonAdapter<PairingMethods> =
      moshi.adapter(PairingMethods::class.java, emptySet(), "pairingMethods")

  private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.java,
      emptySet(), "pbo")

  private val pushButtonOrderAdapter: JsonAdapter<PushButtonOrder> =
      moshi.adapter(PushButtonOrder::class.java, emptySet(), "pushButtonOrder")

  /**
   * This produces "GeneratedJsonAdapter(VehicleIdentity)". The 37 is only the builder's starting
   * capacity.
   */
  override fun toString(): String = buildString(37) { append("GeneratedJsonAdapter(").append("VehicleIdentity").append(')') }

  override fun fromJson(reader: JsonReader): VehicleIdentity {
    // A null local means the name has not been seen yet. If a name appears twice, the later value
    // overwrites the earlier one.
    var vin: String? = null
    var vinCrypt: String? = null
    var vinHash: String? = null
    var uuid: String? = null
    var vidInt: Int? = null
    var gateways: List<String>? = null
    var discoveryState: String? = null
    var pairingMethods: PairingMethods? = null
    var region: String? = null
    var pbo: Boolean? = null
    var pushButtonOrder: PushButtonOrder? = null
    reader.beginObject()
    while (reader.hasNext()) {
      // selectName returns the matching index from options, or -1 for a name that is not listed.
      when (reader.selectName(options)) {
        // An explicit JSON null is rejected here with unexpectedNull. An absent key is only caught
        // later, by missingProperty.
        0 -> vin = stringAdapter.fromJson(reader) ?: throw unexpectedNull("vin", "vin", reader)
        1 -> vinCrypt = stringAdapter.fromJson(reader) ?: throw unexpectedNull("vinCrypt", "vinCrypt",
            reader)
        2 -> vinHash = stringAdapter.fromJson(reader) ?: throw unexpectedNull("vinHash", "vinHash",
            reader)
        3 -> uuid = stringAdapter.fromJson(reader) ?: throw unexpectedNull("uuid", "uuid", reader)
        4 -> vidInt = intAdapter.fromJson(reader) ?: throw unexpectedNull("vidInt", "vidInt", reader)
        5 -> gateways = listOfStringAdapter.fromJson(reader) ?: throw unexpectedNull("gateways",
            "gateways", reader)
        6 -> discoveryState = stringAdapter.fromJson(reader) ?: throw unexpectedNull("discoveryState",
            "discoveryState", reader)
        7 -> pairingMethods = pairingMethodsAdapter.fromJson(reader) ?: throw unexpectedNull("pairingMethods",
            "pairingMethods", reader)
        8 -> region = stringAdapter.fromJson(reader) ?: throw unexpectedNull("region", "region", reader)
        9 -> pbo = booleanAdapter.fromJson(reader) ?: throw unexpectedNull("pbo", "pbo", reader)
        10 -> pushButtonOrder = pushButtonOrderAdapter.fromJson(reader) ?:
            throw unexpectedNull("pushButtonOrder", "pushButtonOrder", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // skipValue discards the whole value, including a nested object or array, so the loop
          // resumes at the next name.
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Arguments are evaluated in order, so if several keys are absent, the error names the first
    // one. For example, with both uuid and region missing, it reports uuid.
    return VehicleIdentity(
        vin = vin ?: throw missingProperty("vin", "vin", reader),
        vinCrypt = vinCrypt ?: throw missingProperty("vinCrypt", "vinCrypt", reader),
        vinHash = vinHash ?: throw missingProperty("vinHash", "vinHash", reader),
        uuid = uuid ?: throw missingProperty("uuid", "uuid", reader),
        vidInt = vidInt ?: throw missingProperty("vidInt", "vidInt", reader),
        gateways = gateways ?: throw missingProperty("gateways", "gateways", reader),
        discoveryState = discoveryState ?: throw missingProperty("discoveryState", "discoveryState",
            reader),
        pairingMethods = pairingMethods ?: throw missingProperty("pairingMethods", "pairingMethods",
            reader),
        region = region ?: throw missingProperty("region", "region", reader),
        pbo = pbo ?: throw missingProperty("pbo", "pbo", reader),
        pushButtonOrder = pushButtonOrder ?: throw missingProperty("pushButtonOrder", "pushButtonOrder",
            reader)
    )
  }

  override fun toJson(writer: JsonWriter, value_: VehicleIdentity?) {
    if (value_ == null) {
      // Writing null needs the nullSafe() wrapper, which emits a JSON null before this method is
      // reached.
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    // Every field is always written, in the same order as options, and none is omitted when it is
    // empty.
    writer.beginObject()
    writer.name("vin")
    stringAdapter.toJson(writer, value_.vin)
    writer.name("vinCrypt")
    stringAdapter.toJson(writer, value_.vinCrypt)
    writer.name("vinHash")
    stringAdapter.toJson(writer, value_.vinHash)
    writer.name("uuid")
    stringAdapter.toJson(writer, value_.uuid)
    writer.name("vidInt")
    intAdapter.toJson(writer, value_.vidInt)
    writer.name("gateways")
    listOfStringAdapter.toJson(writer, value_.gateways)
    writer.name("discoveryState")
    stringAdapter.toJson(writer, value_.discoveryState)
    writer.name("pairingMethods")
    pairingMethodsAdapter.toJson(writer, value_.pairingMethods)
    writer.name("region")
    stringAdapter.toJson(writer, value_.region)
    writer.name("pbo")
    booleanAdapter.toJson(writer, value_.pbo)
    writer.name("pushButtonOrder")
    pushButtonOrderAdapter.toJson(writer, value_.pushButtonOrder)
    writer.endObject()
  }
}
