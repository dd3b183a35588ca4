/*
 * Converts SaveRouteAttributes to and from JSON with Moshi, delegating each nested value to an
 * adapter obtained from the Moshi instance at construction. Reading matches keys against a fixed
 * option table, tracks which optional keys appeared in a bit mask, and then picks a constructor.
 * If all four optional keys were seen, it calls the normal constructor. Otherwise it calls the
 * reflective defaults constructor, which is cached after its first lookup. Writing emits all seven
 * names in a fixed order.
 */
package org.valmedex.service.nci.srpinhouse.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class SaveRouteAttributesJsonAdapter(
  moshi: Moshi
) : JsonAdapter<SaveRouteAttributes>() {
  /**
   * The position of each name here is the index that selectName returns, so the when branches in
   * fromJson depend on this order.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("hvacSettings", "origin",
      "destinations", "routeType", "avoidHighway", "avoidTolls", "avoidFerries")

  private val saveRouteHvacSettingsAdapter: JsonAdapter<SaveRouteHvacSettings> =
      moshi.adapter(SaveRouteHvacSettings::class.java, emptySet(), "hvacSettings")

  private val saveRouteOriginAdapter: JsonAdapter<SaveRouteOrigin> =
      moshi.adapter(SaveRouteOrigin::class.java, emptySet(), "origin")

  private val listOfSaveRouteDestinationAdapter: JsonAdapter<List<SaveRouteDestination>> =
      moshi.adapter(Types.newParameterizedType(List::class.java, SaveRouteDestination::class.java),
      emptySet(), "destinations")

  private val nullableStringAdapter: JsonAdapter<String?> =
      moshi.adapter(String::class.java, emptySet(), "routeType")

  /**
   * A single adapter serves avoidHighway, avoidTolls and avoidFerries, and boxed Integer is used
   * so that null values are kept.
   */
  private val nullableIntAdapter: JsonAdapter<Int?> =
      moshi.adapter(Int::class.javaObjectType, emptySet(), "avoidHighway")

  /**
   * Filled on the first fromJson call that lacks an optional key, so later calls skip the
   * reflective lookup.
   */
  @Volatile
  private var constructorRef: Constructor<SaveRouteAttributes>? = null

  override fun fromJson(reader: JsonReader): SaveRouteAttributes {
    var hvacSettings: SaveRouteHvacSettings? = null
    var origin: SaveRouteOrigin? = null
    var destinations: List<SaveRouteDestination>? = null
    var routeType: String? = null
    var avoidHighway: Int? = null
    var avoidTolls: Int? = null
    var avoidFerries: Int? = null
    // All bits start set, meaning "use the default". Reading optional key index n clears bit n,
    // for bits 3 to 6.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // An explicit JSON null for a required field fails here. A key that never appears fails
        // only after the loop. A repeated key keeps its last value.
        0 -> hvacSettings = saveRouteHvacSettingsAdapter.fromJson(reader) ?:
            throw Util.unexpectedNull("hvacSettings", "hvacSettings", reader)
        1 -> origin = saveRouteOriginAdapter.fromJson(reader) ?: throw Util.unexpectedNull("origin",
            "origin", reader)
        2 -> destinations = listOfSaveRouteDestinationAdapter.fromJson(reader) ?:
            throw Util.unexpectedNull("destinations", "destinations", reader)
        3 -> {
          routeType = nullableStringAdapter.fromJson(reader)
          // Clearing bit 3 marks routeType as supplied, even when the JSON value was null.
          mask0 = mask0 and 0xfffffff7.toInt()
        }
        4 -> {
          avoidHighway = nullableIntAdapter.fromJson(reader)
          mask0 = mask0 and 0xffffffef.toInt()
        }
        5 -> {
          avoidTolls = nullableIntAdapter.fromJson(reader)
          mask0 = mask0 and 0xffffffdf.toInt()
        }
        6 -> {
          avoidFerries = nullableIntAdapter.fromJson(reader)
          mask0 = mask0 and 0xffffffbf.toInt()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // The value of an unknown key must be consumed so the reader stays positioned at the
          // next name.
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Clearing bits 3 to 6 from -1 gives 0xffffff87, so equality means every optional key was
    // present. For example, if only routeType and avoidHighway were read, the mask is 0xffffffe7
    // and the else branch runs.
    return if (mask0 == 0xffffff87.toInt()) {
      SaveRouteAttributes(
          hvacSettings = hvacSettings ?: throw Util.missingProperty("hvacSettings", "hvacSettings",
              reader),
          origin = origin ?: throw Util.missingProperty("origin", "origin", reader),
          destinations = destinations ?: throw Util.missingProperty("destinations", "destinations",
              reader),
          routeType = routeType,
          avoidHighway = avoidHighway,
          avoidTolls = avoidTolls,
          avoidFerries = avoidFerries
      )
    } else {
      // The trailing int is the mask and the marker argument is passed as null. Kotlin's defaults
      // constructor substitutes the default for each parameter whose bit is still set.
      val localConstructorRef = constructorRef
          ?: SaveRouteAttributes::class.java.getDeclaredConstructor(SaveRouteHvacSettings::class.java, SaveRouteOrigin::class.java, List::class.java, String::class.java, Int::class.javaObjectType, Int::class.javaObjectType, Int::class.javaObjectType, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
        constructorRef = it
      }
      // Required fields still throw missingProperty here, because the mask does not track them.
      localConstructorRef.newInstance(
          hvacSettings ?: throw Util.missingProperty("hvacSettings", "hvacSettings", reader),
          origin ?: throw Util.missingProperty("origin", "origin", reader),
          destinations ?: throw Util.missingProperty("destinations", "destinations", reader),
          routeType,
          avoidHighway,
          avoidTolls,
          avoidFerries,
          mask0,
          null
      )
    }
  }

  /**
   * Every name is always written, including the optional ones. How a null optional value appears
   * then depends on the writer's null handling.
   */
  override fun toJson(writer: JsonWriter, value_: SaveRouteAttributes?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("hvacSettings")
    saveRouteHvacSettingsAdapter.toJson(writer, value_.hvacSettings)
    writer.name("origin")
    saveRouteOriginAdapter.toJson(writer, value_.origin)
    writer.name("destinations")
    listOfSaveRouteDestinationAdapter.toJson(writer, value_.destinations)
    writer.name("routeType")
    nullableStringAdapter.toJson(writer, value_.routeType)
    writer.name("avoidHighway")
    nullableIntAdapter.toJson(writer, value_.avoidHighway)
    writer.name("avoidTolls")
    nullableIntAdapter.toJson(writer, value_.avoidTolls)
    writer.name("avoidFerries")
    nullableIntAdapter.toJson(writer, value_.avoidFerries)
    writer.endObject()
  }

  /**
   * The fixed capacity of 41 is only a builder size hint. It does not affect the resulting string.
   */
  override fun toString(): String = buildString(41) {
      append("GeneratedJsonAdapter(").append("SaveRouteAttributes").append(')') 
  }
}
