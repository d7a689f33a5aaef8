package app.graphql.adapter

import app.di2.PlaceOrderMutation.PlaceOrder
import com.apollographql.apollo3.api.Adapter as b_2
import com.apollographql.apollo3.api.CustomScalarAdapters as i_2
import com.apollographql.apollo3.api.NullableStringAdapter
import com.apollographql.apollo3.api.json.JsonReader as f_2
import com.apollographql.apollo3.api.json.JsonWriter as g_2

/**
 * This parses the PlaceOrder object nested under "placeOrder". Only its "id" field is read.
 */
public object IdAdapter : b_2<PlaceOrder> {
  public val RESPONSE_NAMES: List<String> = listOf("id")

  public override fun fromJson(reader: f_2, customScalarAdapters: i_2):
      PlaceOrder {
    var _id: String? = null

    // The loop stops at the first result other than 0, and id stays null when the field is
    // missing.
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
    writer: g_2,
    customScalarAdapters: i_2,
    `value`: PlaceOrder
  ) {
    writer.name("id")
    NullableStringAdapter.toJson(writer, customScalarAdapters, value.id)
  }
}
