/*
 * Converts PayloadSubscribe to and from a JSON object by handing each property to a nested adapter
 * that is fetched from the Moshi instance once, at construction. Reading collects values into
 * locals as names arrive in any order, then builds the object after the closing brace; writing
 * emits all six names in a fixed order. orderDate is the only required property and must be both
 * present and non-null, while the other five may be absent or null.
 */
package org.valmedex.service.nci.servicestore.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

/**
 * Generated adapter for [PayloadSubscribe].
 */
class PayloadSubscribeJsonAdapter(moshi: Moshi) : JsonAdapter<PayloadSubscribe>() {
  /**
   * selectName returns the position of a matched name in this list, so this order must match the
   * when branches in fromJson; any name not listed yields -1.
   */
  private val options: JsonReader.Options = JsonReader.Options.of(
      "orderDate",
      "account",
      "billTo",
      "paymentMethod",
      "payment",
      "subscribes")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "orderDate")

  private val nullableAccountAdapter: JsonAdapter<Account?> = moshi.adapter(Account::class.java,
      emptySet(), "account")

  private val nullableBillToAdapter: JsonAdapter<BillTo?> = moshi.adapter(BillTo::class.java,
      emptySet(), "billTo")

  private val nullablePaymentMethodAdapter: JsonAdapter<PaymentMethod?> =
      moshi.adapter(PaymentMethod::class.java, emptySet(), "paymentMethod")

  private val nullablePaymentAdapter: JsonAdapter<Payment?> = moshi.adapter(Payment::class.java,
      emptySet(), "payment")

  private val nullableListOfSubscribesAdapter: JsonAdapter<List<Subscribes>?> =
      moshi.adapter(Types.newParameterizedType(List::class.java, Subscribes::class.java),
      emptySet(), "subscribes")

  /**
   * If a name appears twice, the later value overwrites the earlier one. Example:
   * {"orderDate":"x","foo":1} gives orderDate "x", skips foo entirely, and leaves the other five
   * properties null.
   */
  override fun fromJson(reader: JsonReader): PayloadSubscribe {
    var orderDate: String? = null
    var account: Account? = null
    var billTo: BillTo? = null
    var paymentMethod: PaymentMethod? = null
    var payment: Payment? = null
    var subscribes: List<Subscribes>? = null

    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // An explicit JSON null for orderDate fails here with unexpectedNull, which is a different
        // failure from the missingProperty raised below when the name never appears at all.
        0 -> orderDate = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("orderDate",
            "orderDate", reader)
        1 -> account = nullableAccountAdapter.fromJson(reader)
        2 -> billTo = nullableBillToAdapter.fromJson(reader)
        3 -> paymentMethod = nullablePaymentMethodAdapter.fromJson(reader)
        4 -> payment = nullablePaymentAdapter.fromJson(reader)
        5 -> subscribes = nullableListOfSubscribesAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return PayloadSubscribe(
        orderDate = orderDate ?: throw Util.missingProperty("orderDate", "orderDate", reader),
        account = account,
        billTo = billTo,
        paymentMethod = paymentMethod,
        payment = payment,
        subscribes = subscribes
    )
  }

  /**
   * Every name is written whether or not its value is null; what a null value turns into is left
   * to the nested adapter and the writer's settings.
   */
  override fun toJson(writer: JsonWriter, value_: PayloadSubscribe?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("orderDate")
    stringAdapter.toJson(writer, value_.orderDate)
    writer.name("account")
    nullableAccountAdapter.toJson(writer, value_.account)
    writer.name("billTo")
    nullableBillToAdapter.toJson(writer, value_.billTo)
    writer.name("paymentMethod")
    nullablePaymentMethodAdapter.toJson(writer, value_.paymentMethod)
    writer.name("payment")
    nullablePaymentAdapter.toJson(writer, value_.payment)
    writer.name("subscribes")
    nullableListOfSubscribesAdapter.toJson(writer, value_.subscribes)
    writer.endObject()
  }

  override fun toString(): String = buildString(38) {
      append("GeneratedJsonAdapter(").append("PayloadSubscribe").append(')') }
}
