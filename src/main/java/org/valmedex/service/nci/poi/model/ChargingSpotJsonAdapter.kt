/*
 * Converts ChargingSpot objects to and from JSON objects with twelve named fields, using a Moshi
 * JsonReader and JsonWriter. The constructor asks the given Moshi instance for one adapter per
 * distinct field type, and fromJson and toJson hand each field's value to the matching adapter.
 * Reading accepts the fields in any order and skips unknown names, but it fails if any field is
 * missing or explicitly null. Writing always emits all twelve fields in one fixed order. The class
 * keeps no state beyond these adapters, which are set once in the constructor.
 */
package org.valmedex.service.nci.poi.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

/**
 * {@code ChargingSpotJsonAdapter} for Moshi Serializer to customize {@code ChargingSpot} JSON parsing.
 *
 * @property options options of {@code ChargingSpot} that needs mapping with JSON
 * @property stringAdapter moshi adapter for String type
 * @property addressAdapter moshi adapter for {@code Address} class
 * @property availabilityStatusAdapter moshi adapter for {@code AvailabilityStatus} class
 * @property doubleAdapter moshi adapter for Double type
 * @property listOfOpeningTimeAdapter moshi adapter for a list of {@code OpeningTime}
 * @property paymentAdapter moshi adapter for {@code Payment} class
 * @property listOfPlugAdapter moshi adapter for a list of {@code Plug}
 * @property listOfIntAdapter moshi adapter for a list of Int
 *
 * @constructor default constructor of adapter with {@code Moshi} as parameter
 */
class ChargingSpotJsonAdapter(
  moshi: Moshi
) : JsonAdapter<ChargingSpot>() {

  /**
   * The position of each name here is the index that selectName returns, so fromJson's when
   * branches 0 to 11 must keep this order; for example, "id" at position 3 maps to branch 3.
   */
  private val options: JsonReader.Options =
    JsonReader.Options.of("accessibilityType", "address", "availabilityStatus", "id", "latitude",
        "longitude", "name", "openingTime", "payment", "plugs", "powerLevels", "type")

  /**
   * This one String adapter serves four fields: accessibilityType, id, name and type.
   */
  private val stringAdapter: JsonAdapter<String> =
    moshi.adapter<String>(String::class.java, emptySet(), "accessibilityType")

  private val addressAdapter: JsonAdapter<Address> =
    moshi.adapter<Address>(Address::class.java, emptySet(), "address")

  private val availabilityStatusAdapter: JsonAdapter<AvailabilityStatus> =
    moshi.adapter<AvailabilityStatus>(AvailabilityStatus::class.java, emptySet(), "availabilityStatus")

  /**
   * Shared by latitude and longitude, and requested for the primitive double type.
   */
  private val doubleAdapter: JsonAdapter<Double> =
    moshi.adapter<Double>(Double::class.javaPrimitiveType, emptySet(), "latitude")

  private val listOfOpeningTimeAdapter: JsonAdapter<List<OpeningTime>> =
    moshi.adapter<List<OpeningTime>>(Types.newParameterizedType(List::class.java, OpeningTime::class.java),
        emptySet(), "openingTime")

  private val paymentAdapter: JsonAdapter<Payment> =
    moshi.adapter<Payment>(Payment::class.java, emptySet(), "payment")

  private val listOfPlugAdapter: JsonAdapter<List<Plug>> =
    moshi.adapter<List<Plug>>(Types.newParameterizedType(List::class.java, Plug::class.java),
        emptySet(), "plugs")

  /**
   * The element type is the boxed Int class because list elements cannot be primitives.
   */
  private val listOfIntAdapter: JsonAdapter<List<Int>> =
    moshi.adapter<List<Int>>(Types.newParameterizedType(List::class.java, Int::class.javaObjectType),
        emptySet(), "powerLevels")

  override fun fromJson(reader: JsonReader): ChargingSpot {
    // Each local stays null until its name is read, which lets the constructor call below tell a
    // missing field from a present one.
    var accessibilityType: String? = null
    var address: Address? = null
    var availabilityStatus: AvailabilityStatus? = null
    var id: String? = null
    var latitude: Double? = null
    var longitude: Double? = null
    var name: String? = null
    var openingTime: List<OpeningTime>? = null
    var payment: Payment? = null
    var plugs: List<Plug>? = null
    var powerLevels: List<Int>? = null
    var type: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      // A name that is not in options returns -1. If a name appears twice, the later value
      // overwrites the earlier one.
      when (reader.selectName(this.options)) {
        // An explicit JSON null fails here through unexpectedNull, so every field must hold a
        // non-null value when it is present.
        0 -> accessibilityType = this.stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
            "accessibilityType", "accessibilityType", reader)
        1 -> address = this.addressAdapter.fromJson(reader) ?: throw Util.unexpectedNull("address",
            "address", reader)
        2 -> availabilityStatus = this.availabilityStatusAdapter.fromJson(reader)
            ?: throw Util.unexpectedNull("availabilityStatus", "availabilityStatus", reader)
        3 -> id = this.stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id", reader)
        4 -> latitude = this.doubleAdapter.fromJson(reader) ?: throw Util.unexpectedNull("latitude",
            "latitude", reader)
        5 -> longitude = this.doubleAdapter.fromJson(reader) ?: throw Util.unexpectedNull("longitude",
            "longitude", reader)
        6 -> name = this.stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("name", "name",
            reader)
        7 -> openingTime = this.listOfOpeningTimeAdapter.fromJson(reader)
            ?: throw Util.unexpectedNull("openingTime", "openingTime", reader)
        8 -> payment = this.paymentAdapter.fromJson(reader) ?: throw Util.unexpectedNull("payment",
            "payment", reader)
        9 -> plugs = this.listOfPlugAdapter.fromJson(reader) ?: throw Util.unexpectedNull("plugs",
            "plugs", reader)
        10 -> powerLevels = this.listOfIntAdapter.fromJson(reader)
            ?: throw Util.unexpectedNull("powerLevels", "powerLevels", reader)
        11 -> type = this.stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("type", "type",
            reader)
        -1 -> {
          // selectName does not consume a name it cannot match, so the name and then its whole
          // value, including any nested object or array, must be skipped before the loop reads the
          // next name.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    // The object is closed before any missing-field check, so the reader has already moved past
    // the closing brace when an error is thrown below.
    reader.endObject()
    // Any field that never appeared is still null here, and missingProperty raises an error naming
    // the first one in this argument order.
    return ChargingSpot(
        accessibilityType = accessibilityType ?: throw Util.missingProperty("accessibilityType",
            "accessibilityType", reader),
        address =
        address ?: throw Util.missingProperty("address", "address", reader),
        availabilityStatus =
        availabilityStatus ?: throw Util.missingProperty("availabilityStatus", "availabilityStatus",
            reader),
        id = id ?: throw Util.missingProperty("id", "id", reader),
        latitude =
        latitude ?: throw Util.missingProperty("latitude", "latitude", reader),
        longitude =
        longitude ?: throw Util.missingProperty("longitude", "longitude", reader),
        name =
        name ?: throw Util.missingProperty("name", "name", reader),
        openingTime =
        openingTime ?: throw Util.missingProperty("openingTime", "openingTime", reader),
        payment =
        payment ?: throw Util.missingProperty("payment", "payment", reader),
        plugs =
        plugs ?: throw Util.missingProperty("plugs", "plugs", reader),
        powerLevels =
        powerLevels ?: throw Util.missingProperty("powerLevels", "powerLevels", reader),
        type =
        type ?: throw Util.missingProperty("type", "type", reader)
    )
  }

  /**
   * The adapter does not write JSON null for a null value; callers must wrap it with nullSafe()
   * for that.
   */
  override fun toJson(writer: JsonWriter, value_: ChargingSpot?) {
    if (value_ == null) {
      throw NullPointerException(
          "value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    // The field names are written in the same order as options, and each value uses the same
    // shared adapter that fromJson uses for that field.
    writer.beginObject()
    writer.name("accessibilityType")
    this.stringAdapter.toJson(writer, value_.accessibilityType)
    writer.name("address")
    this.addressAdapter.toJson(writer, value_.address)
    writer.name("availabilityStatus")
    this.availabilityStatusAdapter.toJson(writer, value_.availabilityStatus)
    writer.name("id")
    this.stringAdapter.toJson(writer, value_.id)
    writer.name("latitude")
    this.doubleAdapter.toJson(writer, value_.latitude)
    writer.name("longitude")
    this.doubleAdapter.toJson(writer, value_.longitude)
    writer.name("name")
    this.stringAdapter.toJson(writer, value_.name)
    writer.name("openingTime")
    this.listOfOpeningTimeAdapter.toJson(writer, value_.openingTime)
    writer.name("payment")
    this.paymentAdapter.toJson(writer, value_.payment)
    writer.name("plugs")
    this.listOfPlugAdapter.toJson(writer, value_.plugs)
    writer.name("powerLevels")
    this.listOfIntAdapter.toJson(writer, value_.powerLevels)
    writer.name("type")
    this.stringAdapter.toJson(writer, value_.type)
    writer.endObject()
  }

  /**
   * The initial capacity of 34 fits the result exactly: 21 characters for "GeneratedJsonAdapter(",
   * 12 for "ChargingSpot" and 1 for ")".
   */
  override fun toString(): String {
    return StringBuilder(34).append("GeneratedJsonAdapter(").append("ChargingSpot").append(")").toString()
  }
}
