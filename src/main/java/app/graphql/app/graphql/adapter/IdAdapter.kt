package app.graphql.adapter

import app.di2.PlaceOrderMutation.PlaceOrder
import s9.b_2
import s9.d_2
import s9.i_2
import w9.f_2
import w9.g_2

/**
 * This parses the PlaceOrder object nested under "placeOrder". Only its "id" field is read.
 */
public object IdAdapter : b_2<PlaceOrder> {
  public val RESPONSE_NAMES: List<String> = listOf("id")

  public override fun a(reader: f_2, customScalarAdapters: i_2):
      PlaceOrder {
    var _id: String? = null

    // The loop stops at the first result other than 0, and id stays null when the field is
    // missing.
    while(true) {
      when (reader.t1(RESPONSE_NAMES)) {
        0 -> _id = d_2.i.a(reader, customScalarAdapters)
        else -> break
      }
    }

    return PlaceOrder(
      id = _id
    )
  }

  public override fun b(
    writer: g_2,
    customScalarAdapters: i_2,
    `value`: PlaceOrder
  ) {
    writer.C("id")
    d_2.i.b(writer, customScalarAdapters, value.id)
  }
}
