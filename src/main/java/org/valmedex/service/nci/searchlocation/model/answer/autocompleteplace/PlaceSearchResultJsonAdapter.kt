/*
 * Converts PlaceSearchResult to and from a JSON object that holds a single candidates array.
 * Reading hands the array to a list adapter built for Candidate and skips every other key. Writing
 * names candidates and lets that list adapter write the value.
 */
package org.valmedex.service.nci.searchlocation.model.answer.autocompleteplace

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import org.valmedex.service.nci.searchlocation.model.answer.candidateplace.Candidate

class PlaceSearchResultJsonAdapter(moshi: Moshi) : JsonAdapter<PlaceSearchResult>() {
    /**
     * With only one known key, selectName returns 0 for candidates and -1 for anything else.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "candidates"
    )
    /**
     * Moshi decodes each array element with the adapter it holds for Candidate.
     */
    private val nullableListOfNullableCandidateAdapter: JsonAdapter<List<Candidate?>?>
            = moshi.adapter(Types.newParameterizedType(List::class.java, Candidate::class.java), emptySet(), "candidates"
    )


    override fun fromJson(reader: JsonReader): PlaceSearchResult? {
        var candidates: List<Candidate?>? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 ->{
                    reader.skipName()
                    reader.skipValue()
                }
                0 ->             candidates = nullableListOfNullableCandidateAdapter.fromJson(reader)
            }
        }
        reader.endObject()
        // An object without candidates, such as {}, yields a result whose list is null rather than
        // empty.
        return PlaceSearchResult(candidates = candidates)
    }


    override fun toJson(writer: JsonWriter, value_: PlaceSearchResult?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("candidates")
        nullableListOfNullableCandidateAdapter.toJson(writer, value_.candidates)
        writer.endObject()
    }

    override fun toString(): String {
        return "GeneratedJsonAdapter(" + "PlaceSearchResult" + ")"
    }

}
