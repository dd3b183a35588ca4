/*
 * Hand-written Moshi adapter that converts SubscriptionData to and from a JSON object with the
 * keys subscription and RatePlans. Reading and writing both hand the nested values to adapters
 * that are fetched from the Moshi instance once, at construction.
 */
package org.valmedex.service.nci.servicestore.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

class SubscriptionDataJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<SubscriptionData>() {
    /**
     * The order of names here sets the indexes that selectName returns below: 0 for subscription
     * and 1 for RatePlans.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("subscription",
        "RatePlans")

    private val nullableSubscriptionAdapter: JsonAdapter<Subscription?> =
        moshi.adapter(Subscription::class.java, emptySet(), "subscription")

    private val nullableListOfRatePlansSubcribeAdapter:
        JsonAdapter<List<RatePlansSubcribe>?> = moshi.adapter<List<RatePlansSubcribe>?>(
        Types.newParameterizedType(List::class.java, RatePlansSubcribe::class.java),
        emptySet(), "ratePlans")

    override fun fromJson(reader: JsonReader): SubscriptionData {
        var nullableSubscriptionData: Subscription? = null
        var nullableListRatePlans: List<RatePlansSubcribe>? = null

        reader.beginObject()
        while (reader.hasNext()) {
            // Keys may appear in any order, and a key seen twice keeps its last value.
            when (reader.selectName(options)) {
                0 -> nullableSubscriptionData = nullableSubscriptionAdapter.fromJson(reader)
                1 -> nullableListRatePlans = nullableListOfRatePlansSubcribeAdapter.fromJson(reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // A key absent from the input leaves its field null, so no key is required.
        return SubscriptionData(
            subscription = nullableSubscriptionData,
            ratePlans = nullableListRatePlans
        )
    }


    override fun toString(): String = "GeneratedJsonAdapter(${"SubscriptionData"})"
    override fun toJson(writer: JsonWriter, value: SubscriptionData?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // Both names are written for every value, and null members are passed on to the nested
        // adapters.
        writer.beginObject()
        writer.name("subscription")
        nullableSubscriptionAdapter.toJson(writer, value.subscription)
        writer.name("RatePlans")
        nullableListOfRatePlansSubcribeAdapter.toJson(writer, value.ratePlans)
        writer.endObject()
    }
}
