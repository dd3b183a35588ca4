/*
 * Converts Results to and from JSON, mapping address_components, types, formatted_address and
 * place_id to its four properties. While reading, fromJson records in a bit mask whether place_id
 * was seen. If it was, the ordinary constructor is called. If not, a constructor that fills
 * defaults from the mask is called through reflection, looked up once and cached in
 * constructorRef.
 */
package org.valmedex.service.nci.searchlocation.model.placeAddress

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor
import org.valmedex.service.nci.searchlocation.model.answer.placedetail.AddressComponent

public class ResultsJsonAdapter(moshi: Moshi) : JsonAdapter<Results>() {
  /**
   * The indexes 0 to 3 that selectName returns follow this order and must match the branches of
   * the when in fromJson.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("address_components", "types",
      "formatted_address", "place_id")

  private val nullableListOfNullableAddressComponentAdapter: JsonAdapter<List<AddressComponent?>?> =
      moshi.adapter(Types.newParameterizedType(List::class.java, AddressComponent::class.java),
      emptySet(), "addressComponents")

  private val nullableListOfNullableStringAdapter: JsonAdapter<List<String?>?> =
      moshi.adapter(Types.newParameterizedType(List::class.java, String::class.java), emptySet(),
      "types")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "formattedAddress")

  /**
   * Volatile, so a constructor cached by one thread is seen by others; two threads racing here
   * only repeat the same lookup.
   */
  @Volatile
  private var constructorRef: Constructor<Results>? = null

  public override fun toString(): String = buildString(29) {
      append("GeneratedJsonAdapter(").append("Results").append(')') }

  public override fun fromJson(reader: JsonReader): Results {
    // Every bit starts set, meaning use the default; bit 3, value 8, stands for placeId, the
    // fourth parameter.
    var mask0 = -1
    var addressComponents: List<AddressComponent?>? = null
    var types: List<String?>? = null
    var formattedAddress: String? = null
    var placeId: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> addressComponents =
            nullableListOfNullableAddressComponentAdapter.fromJson(reader)
        1 -> types = nullableListOfNullableStringAdapter.fromJson(reader)
        2 -> formattedAddress = nullableStringAdapter.fromJson(reader)
        3 -> {
          // Reading place_id, even as JSON null, clears bit 3 so the value read replaces the
          // default.
          placeId = nullableStringAdapter.fromJson(reader)
          // $mask is inverted.
          mask0 = mask0 and 0xfffffff7.toInt()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Clearing bit 3 of -1 gives -9, so this branch runs only when place_id was present; an object
    // without place_id leaves mask0 at -1 and takes the reflective path.
    return if (mask0 == -9) {
      Results(
          addressComponents = addressComponents,
          types = types,
          formattedAddress = formattedAddress,
          placeId = placeId
      )
    } else {
      // Reflectively invoke the synthetic defaults constructor.
      val localConstructor: Constructor<Results> = this.constructorRef
          ?: Results::class.java.getDeclaredConstructor(List::class.java, List::class.java,
              String::class.java, String::class.java, Int::class.javaPrimitiveType,
              Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
      // With mask0 at -1, the constructor takes placeId from its default instead of the null
      // passed; the trailing null fills the marker parameter.
      localConstructor.newInstance(addressComponents, types, formattedAddress, placeId,
          mask0, null)
    }
  }

  public override fun toJson(writer: JsonWriter, value_: Results?) {
    // A null value is rejected; wrap this adapter with nullSafe to write JSON null.
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("address_components")
    nullableListOfNullableAddressComponentAdapter.toJson(writer, value_.addressComponents)
    writer.name("types")
    nullableListOfNullableStringAdapter.toJson(writer, value_.types)
    writer.name("formatted_address")
    nullableStringAdapter.toJson(writer, value_.formattedAddress)
    writer.name("place_id")
    nullableStringAdapter.toJson(writer, value_.placeId)
    writer.endObject()
  }
}
