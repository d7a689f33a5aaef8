/*
 * Converts PlaceOrderMutation data, whose one field placeOrder is an optional object. That object
 * is handed to IdAdapter, wrapped with obj and nullable.
 */
package app.graphql.adapter

import app.di2.PlaceOrderMutation.Data
import app.di2.PlaceOrderMutation.PlaceOrder
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.nullable
import com.apollographql.apollo3.api.obj
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter

public object PlaceOrderAdapter : Adapter<Data> {
  public val RESPONSE_NAMES: List<String> = listOf("placeOrder")

  public override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
      Data {
    var _placeOrder: PlaceOrder? = null

    while(true) {
      when (reader.selectName(RESPONSE_NAMES)) {
        // obj(false) opens and closes the nested object around IdAdapter, and nullable maps a JSON
        // null to a null placeOrder. So {"placeOrder":{"id":"a"}} gives PlaceOrder(id = "a").
        0 -> _placeOrder = IdAdapter.obj(
            false).nullable().fromJson(reader, customScalarAdapters)
        else -> break
      }
    }

    return Data(
      placeOrder = _placeOrder
    )
  }

  public override fun toJson(
    writer: JsonWriter,
    customScalarAdapters: CustomScalarAdapters,
    `value`: Data
  ) {
    writer.name("placeOrder")
    // Uses the same wrapper chain as reading, so a null placeOrder is written as a JSON null.
    IdAdapter.obj(
        false).nullable().toJson(writer, customScalarAdapters, value.placeOrder)
  }
}
