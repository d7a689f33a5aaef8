/*
 * Turns the variables of a PlaceOrderMutation into JSON for an Apollo request. The top adapter
 * writes userId and hands the order to InputOrderEntity_InputAdapter, which writes each purchased
 * item through InputItem_InputAdapter. Required fields are written unconditionally. Optional
 * fields are wrapped in Optional and written only when Present, so an Absent field leaves no key
 * while a Present null writes an explicit null. None of the three adapters can read JSON back.
 */
package adapter

import app.di2.PlaceOrderMutation
import app.orders.model.InputItem
import app.orders.model.InputOrderEntity
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.NullableAnyAdapter
import com.apollographql.apollo3.api.NullableDoubleAdapter
import com.apollographql.apollo3.api.NullableIntAdapter
import com.apollographql.apollo3.api.NullableStringAdapter
import com.apollographql.apollo3.api.Optional
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.list
import com.apollographql.apollo3.api.obj
import com.apollographql.apollo3.api.present

/**
 * Writes the variables of PlaceOrderMutation: the user id and the order.
 */
public object PlaceOrderMutationAdapter : Adapter<PlaceOrderMutation> {
  public override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
      PlaceOrderMutation {
    error("Input type used in output position")
  }

  public override fun toJson(
    writer: JsonWriter,
    customScalarAdapters: CustomScalarAdapters,
    `value`: PlaceOrderMutation
  ) {
    writer.name("userId")
    StringAdapter.toJson(writer, customScalarAdapters, value.userId)
    writer.name("order")
    // obj() wraps the entity adapter so the order is written as a nested JSON object under the
    // order key rather than as loose fields.
    InputOrderEntity_InputAdapter.obj().toJson(writer, customScalarAdapters, value.order)
  }
}

/**
 * Writes an InputOrderEntity; optional fields are written only when present.
 */
public object InputOrderEntity_InputAdapter : Adapter<InputOrderEntity> {
  public override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
      InputOrderEntity {
    error("Input type used in output position")
  }

  public override fun toJson(
    writer: JsonWriter,
    customScalarAdapters: CustomScalarAdapters,
    `value`: InputOrderEntity
  ) {
    // Checking for Present first keeps the key out entirely when the value is Absent; present()
    // then unwraps the Optional, and NullableAnyAdapter writes whatever it holds, null included.
    if (value.createdAt is Optional.Present) {
      writer.name("createdAt")
      NullableAnyAdapter.present().toJson(writer, customScalarAdapters, value.createdAt)
    }
    // number and orderStatus are plain required strings, so they are always written.
    writer.name("number")
    StringAdapter.toJson(writer, customScalarAdapters, value.number)
    writer.name("orderStatus")
    StringAdapter.toJson(writer, customScalarAdapters, value.orderStatus)
    if (value.paymentProvider is Optional.Present) {
      writer.name("paymentProvider")
      NullableStringAdapter.present().toJson(writer, customScalarAdapters, value.paymentProvider)
    }
    writer.name("purchasedItems")
    // list() over obj() writes a JSON array with one object per item, and an empty list yields an
    // empty array.
    InputItem_InputAdapter.obj().list().toJson(writer, customScalarAdapters, value.purchasedItems)
    if (value.ref is Optional.Present) {
      writer.name("ref")
      NullableStringAdapter.present().toJson(writer, customScalarAdapters, value.ref)
    }
  }
}

/**
 * Writes an InputItem; every field is optional and written only when present.
 */
public object InputItem_InputAdapter : Adapter<InputItem> {
  public override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
      InputItem {
    error("Input type used in output position")
  }

  public override fun toJson(
    writer: JsonWriter,
    customScalarAdapters: CustomScalarAdapters,
    `value`: InputItem
  ) {
    // Every item key is guarded this way, so an item whose fields are all Absent is written as an
    // empty object.
    if (value.name is Optional.Present) {
      writer.name("name")
      NullableStringAdapter.present().toJson(writer, customScalarAdapters, value.name)
    }
    if (value.priceCurrencyCode is Optional.Present) {
      writer.name("priceCurrencyCode")
      NullableStringAdapter.present().toJson(writer, customScalarAdapters, value.priceCurrencyCode)
    }
    if (value.productId is Optional.Present) {
      writer.name("productId")
      NullableStringAdapter.present().toJson(writer, customScalarAdapters, value.productId)
    }
    if (value.quantity is Optional.Present) {
      writer.name("quantity")
      NullableIntAdapter.present().toJson(writer, customScalarAdapters, value.quantity)
    }
    if (value.skuId is Optional.Present) {
      writer.name("skuId")
      NullableStringAdapter.present().toJson(writer, customScalarAdapters, value.skuId)
    }
    if (value.unitPrice is Optional.Present) {
      writer.name("unitPrice")
      // unitPrice goes out as a JSON number through the double adapter, as quantity does through
      // the int adapter.
      NullableDoubleAdapter.present().toJson(writer, customScalarAdapters, value.unitPrice)
    }
  }
}
