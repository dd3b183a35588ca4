/*
 * Reads and writes ServiceState as a JSON object with the keys "id", "activationState" and
 * "features". fromJson gathers the three values and tracks in a bit mask whether "activationState"
 * appeared. If it appeared, fromJson calls the primary constructor directly. Otherwise it calls
 * Kotlin's synthetic defaults constructor through reflection, so state receives its declared
 * default. That constructor is looked up once and cached in a volatile field shared by later
 * calls. toJson writes all three keys on every call, nulls included.
 */
package org.valmedex.service.nci.garritix.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class ServiceStateJsonAdapter(
  moshi: Moshi
) : JsonAdapter<ServiceState>() {
  /**
   * Indices 0, 1 and 2 of these names select the branches in fromJson.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("id", "activationState", "features")
  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "id")
  private val nullableListOfNullableFeatureStateAdapter:
      JsonAdapter<List<FeatureState?>?> =
      moshi.adapter(Types.newParameterizedType(List::class.java, FeatureState::class.java),
      emptySet(), "features")

  @Volatile
  private var constructorRef: Constructor<ServiceState>? = null

  override fun fromJson(reader: JsonReader): ServiceState {
    var id: String? = null
    var activationState: String? = null
    var features: List<FeatureState?>? = null
    // Bit 1 cleared once "activationState" was read; otherwise its default value applies.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> id = nullableStringAdapter.fromJson(reader)
        1 -> {
          // An explicit JSON null still counts as present, so state becomes null rather than
          // UNDEFINED.
          activationState = nullableStringAdapter.fromJson(reader)
          // -3 is -1 with bit 1 (value 2) cleared, which marks the second parameter as supplied.
          mask0 = -3
        }
        2 -> features = nullableListOfNullableFeatureStateAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // With "activationState" present, every argument is known and no reflection is needed.
    if (mask0 == -3) {
      return ServiceState(id, activationState, features)
    }
    // The synthetic constructor takes the three values, an int mask whose set bits request
    // defaults, and a marker. Only state has a default, so bit 1 of -1 makes it STATE_UNDEFINED
    // and the null passed for it is ignored.
    val localConstructor: Constructor<ServiceState> = this.constructorRef
        ?: ServiceState::class.java.getDeclaredConstructor(String::class.java, String::class.java,
            List::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER)
            .also { this.constructorRef = it }
    return localConstructor.newInstance(id, activationState, features, mask0, null)
  }

  override fun toJson(writer: JsonWriter, value_: ServiceState?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("id")
    nullableStringAdapter.toJson(writer, value_.id)
    writer.name("activationState")
    // The state property is written under the key "activationState", which mirrors the @Json name
    // on the model.
    nullableStringAdapter.toJson(writer, value_.state)
    writer.name("features")
    nullableListOfNullableFeatureStateAdapter.toJson(writer, value_.features)
    writer.endObject()
  }

  override fun toString(): String = buildString(22 + "ServiceState".length) {
    append("GeneratedJsonAdapter(").append("ServiceState").append(')')
  }
}
