/*
 * Converts a Route to and from a JSON object with four required properties and four nullable
 * optional ones. fromJson stores each recognized key in a local variable and skips unknown keys.
 * It records in mask0 which optional keys appeared. After the object is closed, it calls the Route
 * constructor directly when all four optional keys were seen. Otherwise it looks up and caches a
 * constructor that also takes the mask, so Route's own defaults fill the gaps. toJson writes all
 * eight names in a fixed order, each through its field's adapter.
 */
package org.valmedex.service.nci.srpinhouse.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

public class RouteJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<Route>() {
  /**
   * Positions matter: indexes 0–3 are the required keys, and 4–7 are the optional keys whose
   * branches clear mask bits 4–7.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("id", "hvacSettings", "origin",
      "destinations", "routeType", "avoidHighway", "avoidTolls", "avoidFerries")

  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.javaPrimitiveType,
      emptySet(), "id")

  private val favoriteRouteHvacSettingsAdapter: JsonAdapter<FavoriteRouteHvacSettings> =
      moshi.adapter(FavoriteRouteHvacSettings::class.java, emptySet(), "hvacSettings")

  private val favoriteRouteOriginAdapter: JsonAdapter<FavoriteRouteOrigin> =
      moshi.adapter(FavoriteRouteOrigin::class.java, emptySet(), "origin")

  private val listOfFavoriteRouteDestinationAdapter: JsonAdapter<List<FavoriteRouteDestination>> =
      moshi.adapter(Types.newParameterizedType(List::class.java, FavoriteRouteDestination::class.java),
      emptySet(), "destinations")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "routeType")

  /**
   * The three avoid fields share this adapter, even though it is requested under the name
   * avoidHighway.
   */
  private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType,
      emptySet(), "avoidHighway")

  /**
   * Starts null and is filled on the first parse that misses an optional key. It is marked
   * volatile so other threads see the cached constructor; at worst, two threads both do the lookup
   * and store the same constructor.
   */
  @Volatile
  private var constructorRef: Constructor<Route>? = null

  public override fun fromJson(reader: JsonReader): Route {
    var id: Int? = null
    var hvacSettings: FavoriteRouteHvacSettings? = null
    var origin: FavoriteRouteOrigin? = null
    var destinations: List<FavoriteRouteDestination>? = null
    var routeType: String? = null
    var avoidHighway: Int? = null
    var avoidTolls: Int? = null
    var avoidFerries: Int? = null
    // Bits cleared here mark optional parameters that were present in the JSON
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        -1 -> {
          reader.skipName()
          reader.skipValue()
        }
        // For the required keys, a JSON null throws here right away, while a missing key throws
        // only when the Route is built.
        0 -> id = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id", reader)

        1 -> hvacSettings = favoriteRouteHvacSettingsAdapter.fromJson(reader) ?: throw Util.unexpectedNull("hvacSettings", "hvacSettings", reader)

        2 -> origin = favoriteRouteOriginAdapter.fromJson(reader) ?: throw Util.unexpectedNull("origin", "origin", reader)

        3 -> destinations = listOfFavoriteRouteDestinationAdapter.fromJson(reader) ?: throw Util.unexpectedNull("destinations", "destinations", reader)

        4 -> {
          // A JSON null is accepted and still clears the bit, so an explicit null replaces the
          // default rather than falling back to it.
          routeType = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xffffffef.toInt()
        }

        5 -> {
          avoidHighway = nullableIntAdapter.fromJson(reader)
          mask0 = mask0 and 0xffffffdf.toInt()
        }

        6 -> {
          avoidTolls = nullableIntAdapter.fromJson(reader)
          mask0 = mask0 and 0xffffffbf.toInt()
        }

        7 -> {
          avoidFerries = nullableIntAdapter.fromJson(reader)
          mask0 = mask0 and 0xffffff7f.toInt()
        }

        else -> {
          // Unknown name, skip it.
        }
      }
    }
    reader.endObject()

    // Bits 0–3 are never cleared, so 0xffffff0f means exactly that bits 4–7 were cleared. Example:
    // if only routeType and avoidTolls appear, -1 loses 0x10 and 0x40 and becomes 0xffffffaf,
    // which fails this test and goes to the lookup below.
    if (mask0 == 0xffffff0f.toInt()) {
      // All optional parameters were present, so the primary constructor can be called directly
      return Route(
        id = id ?: throw Util.missingProperty("id", "id", reader),
        hvacSettings = hvacSettings ?: throw Util.missingProperty("hvacSettings", "hvacSettings", reader),
        origin = origin ?: throw Util.missingProperty("origin", "origin", reader),
        destinations = destinations ?: throw Util.missingProperty("destinations", "destinations", reader),
        routeType = routeType,
        avoidHighway = avoidHighway,
        avoidTolls = avoidTolls,
        avoidFerries = avoidFerries
      )
    }

    // Otherwise the synthetic defaults constructor fills in the missing optional parameters
    val localConstructor: Constructor<Route> = this.constructorRef
        ?: Route::class.java.getDeclaredConstructor(Int::class.javaPrimitiveType,
            FavoriteRouteHvacSettings::class.java, FavoriteRouteOrigin::class.java,
            List::class.java, String::class.java, Int::class.javaObjectType,
            Int::class.javaObjectType, Int::class.javaObjectType, Int::class.javaPrimitiveType,
            Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
    // The arguments follow the looked-up parameter list: the eight values, then mask0 in the extra
    // int slot, then null for the marker slot. Clear bits keep the values read from the JSON.
    return localConstructor.newInstance(
      id ?: throw Util.missingProperty("id", "id", reader),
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

  public override fun toJson(writer: JsonWriter, value_: Route?) {
    if (value_ == null)
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")

    // Names are written in this fixed order, whatever order the input JSON used.
    writer.beginObject()
    writer.name("id")
    intAdapter.toJson(writer, value_.id)
    writer.name("hvacSettings")
    favoriteRouteHvacSettingsAdapter.toJson(writer, value_.hvacSettings)
    writer.name("origin")
    favoriteRouteOriginAdapter.toJson(writer, value_.origin)
    writer.name("destinations")
    listOfFavoriteRouteDestinationAdapter.toJson(writer, value_.destinations)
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

  public override fun toString(): String = buildString(27) {
      append("GeneratedJsonAdapter(").append("Route").append(')') }
}
