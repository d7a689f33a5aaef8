package app.graphql.adapter

import app.di2.ViewProductRecommandationsMutation.Primary
import s9.b_2
import s9.d_2
import s9.i_2
import w9.f_2
import w9.g_2

/**
 * This is the innermost level: each entry of the "primary" list becomes one Primary holding a
 * single productId.
 */
public object ProductIdAdapter : b_2<Primary> {
  public val RESPONSE_NAMES: List<String> = listOf("productId")

  public override fun a(reader: f_2, customScalarAdapters: i_2):
      Primary {
    var _productId: String? = null

    // Only index 0 is read, so a missing productId stays null.
    while(true) {
      when (reader.t1(RESPONSE_NAMES)) {
        0 -> _productId = d_2.i.a(reader, customScalarAdapters)
        else -> break
      }
    }

    return Primary(
      productId = _productId
    )
  }

  public override fun b(
    writer: g_2,
    customScalarAdapters: i_2,
    `value`: Primary
  ) {
    writer.C("productId")
    d_2.i.b(writer, customScalarAdapters, value.productId)
  }
}
