package app.graphql.adapter

import app.di2.PlaceOrderMutation.Data
import app.di2.PlaceOrderMutation.PlaceOrder
import s9.b_2
import s9.d_2
import s9.i_2
import w9.f_2
import w9.g_2

public object PlaceOrderAdapter : b_2<Data> {
  public val RESPONSE_NAMES: List<String> = listOf("placeOrder")

  public override fun a(reader: f_2, customScalarAdapters: i_2):
      Data {
    var _placeOrder: PlaceOrder? = null

    while(true) {
      when (reader.t1(RESPONSE_NAMES)) {
        // The nested "placeOrder" object is parsed by IdAdapter. If the field is absent,
        // placeOrder stays null.
        0 -> _placeOrder = d_2.b(d_2.d(IdAdapter,
            false)).a(reader, customScalarAdapters)
        else -> break
      }
    }

    return Data(
      placeOrder = _placeOrder
    )
  }

  public override fun b(
    writer: g_2,
    customScalarAdapters: i_2,
    `value`: Data
  ) {
    writer.C("placeOrder")
    // Writing uses the same IdAdapter wrapping as reading, so both directions agree on the shape.
    d_2.b(d_2.d(IdAdapter,
        false)).b(writer, customScalarAdapters, value.placeOrder)
  }
}
