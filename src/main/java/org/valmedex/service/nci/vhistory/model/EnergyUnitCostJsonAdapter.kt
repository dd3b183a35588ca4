/*
 * Reads and writes EnergyUnitCost as a JSON object with the keys electricityUnitCost and
 * fuelUnitCost, each a nullable float. fromJson matches keys by their position in the options list
 * and hands each value to a boxed-Float adapter, while toJson writes both keys in a fixed order.
 */
package org.valmedex.service.nci.vhistory.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class EnergyUnitCostJsonAdapter(moshi: Moshi) : JsonAdapter<EnergyUnitCost>() {

 private val options: JsonReader.Options = JsonReader.Options.of("electricityUnitCost", "fuelUnitCost")

 private val nullableFloatAdapter: JsonAdapter<Float?> = moshi.adapter(Float::class.javaObjectType,
     emptySet(), "electricityCost")

 override fun fromJson(reader: JsonReader): EnergyUnitCost {
  var electricity: Float? = null
  var fuel: Float? = null

  reader.beginObject()

  while (reader.hasNext()) {
   // selectName returns 0 or 1 for the known keys and -1 for any other key, which is then skipped
   // together with its value; a repeated key keeps its last value.
   when (reader.selectName(options)) {
    0 -> electricity = nullableFloatAdapter.fromJson(reader)
    1 -> fuel = nullableFloatAdapter.fromJson(reader)
    -1 -> {
     reader.skipName()
     reader.skipValue()
    }
   }
  }

  reader.endObject()

  // A key absent from the input leaves its field null.
  return EnergyUnitCost(
      electricityCost = electricity,
      fuelCost = fuel
   )

 }

 override fun toJson(writer: JsonWriter, value_: EnergyUnitCost?) {
  if (value_ == null) {
   throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
  }

  writer.beginObject()
  writer.name("electricityUnitCost")
  nullableFloatAdapter.toJson(writer, value_.electricityCost)

  writer.name("fuelUnitCost")
  nullableFloatAdapter.toJson(writer, value_.fuelCost)

  writer.endObject()
 }

 override fun toString(): String {
  return buildString(36) {append("GeneratedJsonAdapter(").append("EnergyUnitCost").append(')')}
 }

}
