/*
 * Maps a JSON object's "legs" array to a Route and back, handing each Leg to the list adapter
 * obtained from Moshi. Reading accepts keys in any order and skips unknown ones. It requires legs
 * to be present and non-null.
 */
package org.valmedex.service.nci.vlocation.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class RouteJsonAdapter(moshi: Moshi) : JsonAdapter<Route>() {
    private val options: JsonReader.Options = JsonReader.Options.of("legs")
    
    /**
     * The parameterized List<Leg> type lets Moshi pick an adapter that reads each array element as
     * a Leg.
     */
    private val listOfLegAdapter: JsonAdapter<List<Leg>> = moshi.adapter(Types.newParameterizedType(List::class.java, Leg::class.java), emptySet(), "legs")

    override fun fromJson(reader: JsonReader): Route {
        var legs: List<Leg>? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // An explicit null for legs throws at once, while an absent key is only caught
                // after the loop, so the two cases raise different errors.
                0 -> legs = listOfLegAdapter.fromJson(reader) ?: throw Util.unexpectedNull("legs", "legs", reader)
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return Route(
                legs = legs ?: throw Util.missingProperty("legs", "legs", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value_: Route?) {
        if (value_ == null) throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        writer.beginObject()
        writer.name("legs")
        listOfLegAdapter.toJson(writer, value_.legs)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(Route)"
}
