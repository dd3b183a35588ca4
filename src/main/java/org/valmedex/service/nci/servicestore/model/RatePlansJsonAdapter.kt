/*
 * Converts between RatePlans objects and JSON objects with ten keys: nine string fields and a list
 * of RatePlansCharges. fromJson reads the keys in any order and routes each one through the
 * options table to either the shared string adapter or the list adapter. It constructs RatePlans
 * only after the closing brace. toJson writes all ten keys in a fixed order. Absent keys leave
 * their fields null, and unknown keys are skipped together with their values, however deeply
 * nested.
 */
package org.valmedex.service.nci.servicestore.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

class RatePlansJsonAdapter(moshi: Moshi) : JsonAdapter<RatePlans>() {
  /**
   * Order matters here: selectName returns the index in this list, so zuoraId maps to branch 8 and
   * ratePlansCharges to branch 9. Inserting a key shifts every later branch.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("commercialName", "description",
      "type", "initialTermType", "billingPeriod", "initialTermPeriodType", "initialTermPeriod",
      "serviceActivationDate", "zuoraId", "ratePlansCharges")

  /**
   * This adapter is shared by all nine string fields, including the date and period values, which
   * stay as raw text.
   */
  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(),
      "commercialName")

  /**
   * It reads and writes a JSON array and hands each element to the adapter this Moshi instance
   * resolves for RatePlansCharges. A JSON null gives a null list, while [] gives an empty one.
   */
  private val nullableListOfRatePlansChargesAdapter: JsonAdapter<List<RatePlansCharges>?> =
      moshi.adapter(Types.newParameterizedType(List::class.java, RatePlansCharges::class.java), emptySet(),
      "ratePlansCharges")

  override fun fromJson(reader: JsonReader): RatePlans? {
    reader.beginObject()
    var commercialName: String? = null
    var description: String? = null
    var type: String? = null
    var initialTermType: String? = null
    var billingPeriod: String? = null
    var initialTermPeriodType: String? = null
    var initialTermPeriod: String? = null
    var serviceActivationDate: String? = null
    var zuoraId: String? = null
    var ratePlansCharges: List<RatePlansCharges>? = null
    while (reader.hasNext()) {
      // An unknown key returns -1 without consuming the name, which is why skipName runs before
      // skipValue.
      when (reader.selectName(this.options)) {
        0 -> commercialName = this.nullableStringAdapter.fromJson(reader)
        1 -> description = this.nullableStringAdapter.fromJson(reader)
        2 -> type = this.nullableStringAdapter.fromJson(reader)
        3 -> initialTermType = this.nullableStringAdapter.fromJson(reader)
        4 -> billingPeriod = this.nullableStringAdapter.fromJson(reader)
        5 -> initialTermPeriodType = this.nullableStringAdapter.fromJson(reader)
        6 -> initialTermPeriod = this.nullableStringAdapter.fromJson(reader)
        7 -> serviceActivationDate = this.nullableStringAdapter.fromJson(reader)
        8 -> zuoraId = this.nullableStringAdapter.fromJson(reader)
        9 -> ratePlansCharges = this.nullableListOfRatePlansChargesAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return RatePlans(
        commercialName = commercialName,
        description = description,
        type = type,
        initialTermType = initialTermType,
        billingPeriod = billingPeriod,
        initialTermPeriodType = initialTermPeriodType,
        initialTermPeriod = initialTermPeriod,
        serviceActivationDate = serviceActivationDate,
        zuoraId = zuoraId,
        ratePlansCharges = ratePlansCharges
    )
  }

  override fun toJson(writer: JsonWriter, value: RatePlans?) {
    // Null must be handled by a nullSafe wrapper; only whole objects are written here.
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("commercialName")
    this.nullableStringAdapter.toJson(writer, value.commercialName)
    writer.name("description")
    this.nullableStringAdapter.toJson(writer, value.description)
    writer.name("type")
    this.nullableStringAdapter.toJson(writer, value.type)
    writer.name("initialTermType")
    this.nullableStringAdapter.toJson(writer, value.initialTermType)
    writer.name("billingPeriod")
    this.nullableStringAdapter.toJson(writer, value.billingPeriod)
    writer.name("initialTermPeriodType")
    this.nullableStringAdapter.toJson(writer, value.initialTermPeriodType)
    writer.name("initialTermPeriod")
    this.nullableStringAdapter.toJson(writer, value.initialTermPeriod)
    writer.name("serviceActivationDate")
    this.nullableStringAdapter.toJson(writer, value.serviceActivationDate)
    writer.name("zuoraId")
    this.nullableStringAdapter.toJson(writer, value.zuoraId)
    writer.name("ratePlansCharges")
    // The element adapter writes each element in list order.
    this.nullableListOfRatePlansChargesAdapter.toJson(writer, value.ratePlansCharges)
    writer.endObject()
  }

  /**
   * 31 matches the length of the output exactly.
   */
  override fun toString(): String = buildString(31) {
    append("GeneratedJsonAdapter(").append("RatePlans").append(')')
  }
}
