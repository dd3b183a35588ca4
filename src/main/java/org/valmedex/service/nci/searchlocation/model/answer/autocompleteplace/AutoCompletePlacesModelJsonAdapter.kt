/*
 * Converts AutoCompletePlacesModel to and from a JSON object with Moshi, matching the keys
 * predictions and status. Reading walks the object once. It hands each known key's value to a
 * delegate adapter taken from the Moshi instance and skips every other key. Writing names both
 * keys in a fixed order and lets each delegate write the value.
 */
package org.valmedex.service.nci.searchlocation.model.answer.autocompleteplace

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

class AutoCompletePlacesModelJsonAdapter(moshi: Moshi) : JsonAdapter<AutoCompletePlacesModel>() {
    /**
     * Index order here must match the when branches in fromJson: predictions is 0, status is 1.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "predictions",
        "status"
    )

    /**
     * List delegate; Moshi decodes each element with whatever adapter it holds for Prediction.
     */
    private val nullableListOfNullablePredictionAdapter: JsonAdapter<List<Prediction?>?>
            = moshi.adapter(Types.newParameterizedType(List::class.java, Prediction::class.java), emptySet(), "predictions"
    )

    private val nullableStringAdapter: JsonAdapter<String?>
            = moshi.adapter(String::class.java, emptySet(), "status"
    )


    override fun fromJson(reader: JsonReader): AutoCompletePlacesModel? {
        var predictions: List<Prediction?>? = null
        var status: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 ->{
                    reader.skipName()
                    reader.skipValue()
                }
                0 ->             predictions = nullableListOfNullablePredictionAdapter.fromJson(reader)
                1 ->             status = nullableStringAdapter.fromJson(reader)
            }
        }
        reader.endObject()
        // Missing keys stay null, a repeated key keeps its last value, and userInput is left at
        // null.
        return AutoCompletePlacesModel(predictions = predictions, status = status)
    }


    override fun toJson(writer: JsonWriter, value_: AutoCompletePlacesModel?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("predictions")
        nullableListOfNullablePredictionAdapter.toJson(writer, value_.predictions)
        writer.name("status")
        nullableStringAdapter.toJson(writer, value_.status)
        writer.endObject()
    }

    override fun toString(): String {
        return "GeneratedJsonAdapter(" + "AutoCompletePlacesModel" + ")"
    }

}
