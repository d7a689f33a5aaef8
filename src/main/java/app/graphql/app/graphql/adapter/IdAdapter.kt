/*
 * Reads and writes the fields of a PlaceOrder object, which holds only an id string that may be
 * null. The caller opens and closes the surrounding JSON object.
 */
package app.graphql.adapter

import app.di2.PlaceOrderMutation.PlaceOrder
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.NullableStringAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter

public object IdAdapter : Adapter<PlaceOrder> {
  public val RESPONSE_NAMES: List<String> = listOf("id")

  public override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
      PlaceOrder {
    var _id: String? = null

    // Reads field names until selectName returns something other than 0. An absent id leaves _id
    // null, and a repeated id keeps the last value read.
    while(true) {
      when (reader.selectName(RESPONSE_NAMES)) {
        0 -> _id = NullableStringAdapter.fromJson(reader, customScalarAdapters)
        else -> break
      }
    }

    return PlaceOrder(
      id = _id
    )
  }

  public override fun toJson(
    writer: JsonWriter,
    customScalarAdapters: CustomScalarAdapters,
    `value`: PlaceOrder
  ) {
    // The name is written even when id is null, producing "id": null.
    writer.name("id")
    NullableStringAdapter.toJson(writer, customScalarAdapters, value.id)
  }
}
