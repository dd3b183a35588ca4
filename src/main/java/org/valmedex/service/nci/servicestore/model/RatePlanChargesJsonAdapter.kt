/*
 * Converts RatePlanCharges to and from JSON with Moshi. Reading matches each key to an index in a
 * fixed name table and decodes its value with a typed delegate adapter. It also records which
 * optional keys appeared, then builds the object from the required id and assigns only those
 * fields. Writing always names all twelve keys in one fixed order. The delegate adapters are built
 * once, from the Moshi instance passed to the constructor.
 */
package org.valmedex.service.nci.servicestore.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.io.IOException

class RatePlanChargesJsonAdapter(moshi: Moshi): JsonAdapter<RatePlanCharges>() {
    /**
     * The position of each name here is the index that selectName returns, and the when branches 0
     * to 11 in fromJson rely on this exact order. Inserting or reordering a name shifts every
     * case.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("productRatePlanChargeId",
            "applyDiscountTo",
            "currency",
            "discountAmount",
            "discountId",
            "discountLevel",
            "discountPercentage",
            "endDateCondition",
            "oneTimePrice",
            "recurringPrice",
            "upToPeriods",
            "upToPeriodsType")

    /**
     * A non-null String delegate, used only for the required id. Moshi uses the last argument as
     * the property name in its error messages.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
            "productRatePlanChargeId")

    /**
     * One nullable String delegate is shared by all seven optional string fields, so a JSON null
     * decodes to null instead of failing.
     */
    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(),
            "applyDiscountTo")

    /**
     * javaObjectType requests the boxed Integer type, so a JSON null yields null rather than an
     * error. This delegate serves discountPercentage, oneTimePrice and upToPeriods.
     */
    private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType, emptySet(),
            "discountPercentage")

    private val nullableDoubleAdapter: JsonAdapter<Double?> = moshi.adapter(Double::class.javaObjectType, emptySet(),
            "recurringPrice")

    /**
     * 37 is only the builder's starting capacity. The result is
     * "GeneratedJsonAdapter(RatePlanCharges)".
     */
    override fun toString(): String = StringBuilder(37).append("GeneratedJsonAdapter(").append("RatePlanCharges").append(')').toString()

    override fun fromJson(reader: JsonReader): RatePlanCharges {
        var productRatePlanChargeId: String? = null
        var currency: String? = null
        var discountAmount: String? = null
        var discountId: String? = null
        var discountLevel: String? = null
        var discountPercentage: Int? = null
        var endDateCondition: String? = null
        var oneTimePrice: Int? = null
        var recurringPrice: Double? = null
        var upToPeriods: Int? = null
        var upToPeriodsType: String? = null
        var applyDiscountTo: String? = null

        // These flags separate an absent key from a key sent as null. An explicit null is assigned
        // after construction, while an absent key leaves whatever value RatePlanCharges starts
        // with. The id needs no flag because it is required.
        var applyDiscountToSet = false
        var currencySet = false
        var discountAmountSet = false
        var discountIdSet = false
        var discountLevelSet = false
        var discountPercentageSet = false
        var endDateConditionSet = false
        var oneTimePriceSet = false
        var recurringPriceSet = false
        var upToPeriodsSet = false
        var upToPeriodsTypeSet = false

        reader.beginObject()
        while (reader.hasNext()) {
            // If a key appears twice, the later value overwrites the earlier one.
            when (reader.selectName(options)) {
                // An explicit JSON null for the id throws JsonDataException at once, with the
                // reader's current path.
                0 -> productRatePlanChargeId = stringAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("productRatePlanChargeId", "productRatePlanChargeId", reader)
                1 -> {
                    applyDiscountTo = nullableStringAdapter.fromJson(reader)
                    applyDiscountToSet = true
                }
                2 -> {
                    currency = nullableStringAdapter.fromJson(reader)
                    currencySet = true
                }
                3 -> {
                    discountAmount = nullableStringAdapter.fromJson(reader)
                    discountAmountSet = true
                }
                4 -> {
                    discountId = nullableStringAdapter.fromJson(reader)
                    discountIdSet = true
                }
                5 -> {
                    discountLevel = nullableStringAdapter.fromJson(reader)
                    discountLevelSet = true
                }
                6 -> {
                    discountPercentage = nullableIntAdapter.fromJson(reader)
                    discountPercentageSet = true
                }
                7 -> {
                    endDateCondition = nullableStringAdapter.fromJson(reader)
                    endDateConditionSet = true
                }
                8 -> {
                    oneTimePrice = nullableIntAdapter.fromJson(reader)
                    oneTimePriceSet = true
                }
                9 -> {
                    recurringPrice = nullableDoubleAdapter.fromJson(reader)
                    recurringPriceSet = true
                }
                10 -> {
                    upToPeriods = nullableIntAdapter.fromJson(reader)
                    upToPeriodsSet = true
                }
                11 -> {
                    upToPeriodsType = nullableStringAdapter.fromJson(reader)
                    upToPeriodsTypeSet = true
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // skipValue discards the whole value, including any nested object or array, so
                    // the reader stays aligned for the next key.
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // If the id key never appeared, missingProperty throws JsonDataException. For example,
        // {"currency":"EUR"} fails here, while {"productRatePlanChargeId":"a","currency":null}
        // gives currency null.
        return RatePlanCharges(productRatePlanChargeId ?: throw Util.missingProperty("productRatePlanChargeId", "productRatePlanChargeId", reader)).apply {
            if(applyDiscountToSet) this.applyDiscountTo = applyDiscountTo
            if(currencySet) this.currency = currency
            if(discountAmountSet) this.discountAmount = discountAmount
            if(discountIdSet) this.discountId = discountId
            if(discountLevelSet) this.discountLevel = discountLevel
            if(discountPercentageSet) this.discountPercentage = discountPercentage
            if(endDateConditionSet) this.endDateCondition = endDateCondition
            if(oneTimePriceSet) this.oneTimePrice = oneTimePrice
            if(recurringPriceSet) this.recurringPrice = recurringPrice
            if(upToPeriodsSet) this.upToPeriods = upToPeriods
            if(upToPeriodsTypeSet) this.upToPeriodsType = upToPeriodsType
        }
    }

    @Throws(IOException::class)
    override fun toJson(writer: JsonWriter, value_: RatePlanCharges?) {
        // This adapter rejects a null root value. Callers needing null support must use the
        // nullSafe() wrapper.
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // Every key is named each time, including ones whose value is null. Whether a null value
        // is actually written depends on the writer's serializeNulls setting.
        writer.beginObject()
        writer.name("productRatePlanChargeId")
        stringAdapter.toJson(writer, value_.productRatePlanChargeId)
        writer.name("applyDiscountTo")
        nullableStringAdapter.toJson(writer, value_.applyDiscountTo)
        writer.name("currency")
        nullableStringAdapter.toJson(writer, value_.currency)
        writer.name("discountAmount")
        nullableStringAdapter.toJson(writer, value_.discountAmount)
        writer.name("discountId")
        nullableStringAdapter.toJson(writer, value_.discountId)
        writer.name("discountLevel")
        nullableStringAdapter.toJson(writer, value_.discountLevel)
        writer.name("discountPercentage")
        nullableIntAdapter.toJson(writer, value_.discountPercentage)
        writer.name("endDateCondition")
        nullableStringAdapter.toJson(writer, value_.endDateCondition)
        writer.name("oneTimePrice")
        nullableIntAdapter.toJson(writer, value_.oneTimePrice)
        writer.name("recurringPrice")
        nullableDoubleAdapter.toJson(writer, value_.recurringPrice)
        writer.name("upToPeriods")
        nullableIntAdapter.toJson(writer, value_.upToPeriods)
        writer.name("upToPeriodsType")
        nullableStringAdapter.toJson(writer, value_.upToPeriodsType)
        writer.endObject()
    }
}
