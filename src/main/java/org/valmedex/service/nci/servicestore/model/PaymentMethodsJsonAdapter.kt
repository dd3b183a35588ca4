/*
 * Converts PaymentMethods objects to and from JSON objects with Moshi, using one key per
 * constructor parameter. Reading walks the object's keys and matches each against the options
 * table. Each value is handed to a per-type adapter, and a bit mask records which of the three
 * non-null boolean keys appeared. When any of those three is missing, the object is built through
 * the Kotlin default-argument constructor, found by reflection and cached in constructorRef, so
 * the missing parameters take their defaults. Writing always emits all eighteen keys in the
 * options order.
 */
package org.valmedex.service.nci.servicestore.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

public class PaymentMethodsJsonAdapter(moshi: Moshi) : JsonAdapter<PaymentMethods>() {
    /**
     * The index order here is what fromJson's when branches rely on: selectName returns the
     * position of the matched key. Inserting or reordering a name would shift every case below and
     * the meaning of mask bits 14, 16 and 17.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("paymentPageId",
            "creditCardExpirationMonth", "creditCardMaskNumber", "creditCardType", "expirationMonth",
            "expirationYear", "isDefaultPaymentMethod", "paymentMethodId", "defaultPaymentMethod",
            "creditCardExpirationYear", "creditCardHolderName", "bankIdentificationNumber",
            "paymentMethodStatus", "zuoraAccountId", "isRadioPressed", "position", "isRemove",
            "isLastPosition")

    /**
     * This one String? adapter is shared by all twelve string properties.
     */
    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
            emptySet(), "paymentPageId")

    /**
     * javaObjectType requests the boxed Boolean, so a JSON null comes back as null for the two
     * optional flags instead of failing.
     */
    private val nullableBooleanAdapter: JsonAdapter<Boolean?> =
            moshi.adapter(Boolean::class.javaObjectType, emptySet(), "isDefaultPaymentMethod")

    /**
     * Boolean::class.java is the primitive boolean type; fromJson still checks its result for null
     * before storing it in a non-null flag.
     */
    private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.java,
            emptySet(), "isRadioPressed")

    /**
     * Uses the boxed Int so that a missing or null position stays null.
     */
    private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType,
            emptySet(), "position")

    @Volatile
    private var constructorRef: Constructor<PaymentMethods>? = null

    /**
     * A capacity of 36 is exactly the length of the resulting text,
     * GeneratedJsonAdapter(PaymentMethods).
     */
    public override fun toString(): String =
            buildString(36) {
                append("GeneratedJsonAdapter(").append("PaymentMethods").append(')')
            }

    public override fun fromJson(reader: JsonReader): PaymentMethods {
        // Fails unless the next token starts an object; any key that never appears leaves its
        // local below at null or false.
        reader.beginObject()
        // Each cleared bit marks a defaulted constructor parameter that was present in the JSON
        var mask0 = -1
        var paymentPageId: String? = null
        var creditCardExpirationMonth: String? = null
        var creditCardMaskNumber: String? = null
        var creditCardType: String? = null
        var expirationMonth: String? = null
        var expirationYear: String? = null
        var isDefaultPaymentMethod: Boolean? = null
        var paymentMethodId: String? = null
        var defaultPaymentMethod: Boolean? = null
        var creditCardExpirationYear: String? = null
        var creditCardHolderName: String? = null
        var bankIdentificationNumber: String? = null
        var paymentMethodStatus: String? = null
        var zuoraAccountId: String? = null
        // false is only a placeholder: if the key is absent, its mask bit stays set and the
        // default-argument constructor replaces this value with the default.
        var isRadioPressed: Boolean = false
        var position: Int? = null
        var isRemove: Boolean = false
        var isLastPosition: Boolean = false
        // A key that occurs twice is decoded twice, and the later value overwrites the earlier
        // one.
        while (reader.hasNext()) {
            when (reader.selectName(this.options)) {
                0 -> paymentPageId = this.nullableStringAdapter.fromJson(reader)
                1 -> creditCardExpirationMonth = this.nullableStringAdapter.fromJson(reader)
                2 -> creditCardMaskNumber = this.nullableStringAdapter.fromJson(reader)
                3 -> creditCardType = this.nullableStringAdapter.fromJson(reader)
                4 -> expirationMonth = this.nullableStringAdapter.fromJson(reader)
                5 -> expirationYear = this.nullableStringAdapter.fromJson(reader)
                6 -> isDefaultPaymentMethod = this.nullableBooleanAdapter.fromJson(reader)
                7 -> paymentMethodId = this.nullableStringAdapter.fromJson(reader)
                8 -> defaultPaymentMethod = this.nullableBooleanAdapter.fromJson(reader)
                9 -> creditCardExpirationYear = this.nullableStringAdapter.fromJson(reader)
                10 -> creditCardHolderName = this.nullableStringAdapter.fromJson(reader)
                11 -> bankIdentificationNumber = this.nullableStringAdapter.fromJson(reader)
                12 -> paymentMethodStatus = this.nullableStringAdapter.fromJson(reader)
                13 -> zuoraAccountId = this.nullableStringAdapter.fromJson(reader)
                // 0xffffbfff is every bit except 1 shl 14, so clearing it records that parameter
                // index 14 was supplied. A JSON null is turned into an error through
                // Util.unexpectedNull rather than leaving the flag at its placeholder.
                14 -> {
                    val radioPressedValue = this.booleanAdapter.fromJson(reader)

                    isRadioPressed = radioPressedValue ?: throw
                    Util.unexpectedNull("isRadioPressed", "isRadioPressed", reader)
                    mask0 = mask0 and 0xffffbfff.toInt()
                }
                15 -> position = this.nullableIntAdapter.fromJson(reader)
                // Same pattern for parameter index 16: 0xfffeffff clears only bit 16.
                16 -> {
                    val removeValue = this.booleanAdapter.fromJson(reader)

                    isRemove = removeValue ?: throw Util.unexpectedNull("isRemove",
                            "isRemove", reader)
                    mask0 = mask0 and 0xfffeffff.toInt()
                }
                // Parameter index 17: 0xfffdffff clears only bit 17.
                17 -> {
                    val lastPositionValue = this.booleanAdapter.fromJson(reader)

                    isLastPosition = lastPositionValue ?: throw
                    Util.unexpectedNull("isLastPosition", "isLastPosition", reader)
                    mask0 = mask0 and 0xfffdffff.toInt()
                }
                -1 -> {
                    // selectName leaves an unmatched name unconsumed, so the name must be skipped
                    // before its value. Unknown keys are therefore ignored rather than raising an
                    // error.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // 0xfffcbfff is -1 with bits 14, 16 and 17 cleared, which is reached only when all three
        // flags were read. For example, with isLastPosition absent the mask is 0xfffebfff, so
        // control falls to the reflective branch. Bits for the other parameters stay set
        // throughout and do not affect this test.
        if (mask0 == 0xfffcbfff.toInt()) {
            // All defaulted parameters were read, so the primary constructor can be used
            return PaymentMethods(
                    paymentPageId = paymentPageId,
                    creditCardExpirationMonth = creditCardExpirationMonth,
                    creditCardMaskNumber = creditCardMaskNumber,
                    creditCardType = creditCardType,
                    expirationMonth = expirationMonth,
                    expirationYear = expirationYear,
                    isDefaultPaymentMethod = isDefaultPaymentMethod,
                    paymentMethodId = paymentMethodId,
                    defaultPaymentMethod = defaultPaymentMethod,
                    creditCardExpirationYear = creditCardExpirationYear,
                    creditCardHolderName = creditCardHolderName,
                    bankIdentificationNumber = bankIdentificationNumber,
                    paymentMethodStatus = paymentMethodStatus,
                    zuoraAccountId = zuoraAccountId,
                    isRadioPressed = isRadioPressed,
                    position = position,
                    isRemove = isRemove,
                    isLastPosition = isLastPosition
            )
        } else {
            // Missing parameters take their defaults through the synthetic constructor
            val localConstructor: Constructor<PaymentMethods> = this.constructorRef
                    ?: PaymentMethods::class.java.getDeclaredConstructor(
                            String::class.java,
                            String::class.java,
                            String::class.java,
                            String::class.java,
                            String::class.java,
                            String::class.java,
                            Boolean::class.javaObjectType,
                            String::class.java,
                            Boolean::class.javaObjectType,
                            String::class.java,
                            String::class.java,
                            String::class.java,
                            String::class.java,
                            String::class.java,
                            Boolean::class.javaPrimitiveType,
                            Int::class.javaObjectType,
                            Boolean::class.javaPrimitiveType,
                            Boolean::class.javaPrimitiveType,
                            Int::class.javaPrimitiveType,
                            Util.DEFAULT_CONSTRUCTOR_MARKER
                    ).also { this.constructorRef = it }
            // Arguments follow the declared parameter order. mask0 then tells the synthetic
            // constructor which positions to replace with defaults, and the trailing null fills
            // the DEFAULT_CONSTRUCTOR_MARKER slot.
            return localConstructor.newInstance(
                    paymentPageId,
                    creditCardExpirationMonth,
                    creditCardMaskNumber,
                    creditCardType,
                    expirationMonth,
                    expirationYear,
                    isDefaultPaymentMethod,
                    paymentMethodId,
                    defaultPaymentMethod,
                    creditCardExpirationYear,
                    creditCardHolderName,
                    bankIdentificationNumber,
                    paymentMethodStatus,
                    zuoraAccountId,
                    isRadioPressed,
                    position,
                    isRemove,
                    isLastPosition,
                    mask0,
                    null
            )
        }
    }

    /**
     * Refuses a null value; wrapping the adapter with nullSafe() deals with null before this is
     * reached. Every property is written in the options order, and how nulls of nullable
     * properties appear depends on the writer's null-serialization setting.
     */
    public override fun toJson(writer: JsonWriter, value_: PaymentMethods?): Unit {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("paymentPageId")
        this.nullableStringAdapter.toJson(writer, value_.paymentPageId)
        writer.name("creditCardExpirationMonth")
        this.nullableStringAdapter.toJson(writer, value_.creditCardExpirationMonth)
        writer.name("creditCardMaskNumber")
        this.nullableStringAdapter.toJson(writer, value_.creditCardMaskNumber)
        writer.name("creditCardType")
        this.nullableStringAdapter.toJson(writer, value_.creditCardType)
        writer.name("expirationMonth")
        this.nullableStringAdapter.toJson(writer, value_.expirationMonth)
        writer.name("expirationYear")
        this.nullableStringAdapter.toJson(writer, value_.expirationYear)
        writer.name("isDefaultPaymentMethod")
        this.nullableBooleanAdapter.toJson(writer, value_.isDefaultPaymentMethod)
        writer.name("paymentMethodId")
        this.nullableStringAdapter.toJson(writer, value_.paymentMethodId)
        writer.name("defaultPaymentMethod")
        this.nullableBooleanAdapter.toJson(writer, value_.defaultPaymentMethod)
        writer.name("creditCardExpirationYear")
        this.nullableStringAdapter.toJson(writer, value_.creditCardExpirationYear)
        writer.name("creditCardHolderName")
        this.nullableStringAdapter.toJson(writer, value_.creditCardHolderName)
        writer.name("bankIdentificationNumber")
        this.nullableStringAdapter.toJson(writer, value_.bankIdentificationNumber)
        writer.name("paymentMethodStatus")
        this.nullableStringAdapter.toJson(writer, value_.paymentMethodStatus)
        writer.name("zuoraAccountId")
        this.nullableStringAdapter.toJson(writer, value_.zuoraAccountId)
        // The three non-null flags go through the primitive boolean adapter because their values
        // can never be null here.
        writer.name("isRadioPressed")
        this.booleanAdapter.toJson(writer, value_.isRadioPressed)
        writer.name("position")
        this.nullableIntAdapter.toJson(writer, value_.position)
        writer.name("isRemove")
        this.booleanAdapter.toJson(writer, value_.isRemove)
        writer.name("isLastPosition")
        this.booleanAdapter.toJson(writer, value_.isLastPosition)
        writer.endObject()
    }
}
