package app.graphql.adapter

import app.di2.ViewProductRecommandationsMutation.Primary
import app.di2.ViewProductRecommandationsMutation.Related
import s9.b_2
import s9.d_2
import s9.i_2
import w9.f_2
import w9.g_2

/**
 * This builds Related from the "primary" field.
 */
public object PrimaryAdapter : b_2<Related> {
  public val RESPONSE_NAMES: List<String> = listOf("primary")

  public override fun a(reader: f_2, customScalarAdapters: i_2):
      Related {
    var _primary: List<Primary?>? = null

    while(true) {
      when (reader.t1(RESPONSE_NAMES)) {
        // The result type List<Primary?>? allows both the list and each of its entries to be null.
        // Every entry goes through ProductIdAdapter.
        0 -> _primary = d_2.b(d_2.a(d_2.b(d_2.d(ProductIdAdapter,
            false)))).a(reader, customScalarAdapters)
        else -> break
      }
    }

    return Related(
      primary = _primary
    )
  }

  public override fun b(
    writer: g_2,
    customScalarAdapters: i_2,
    `value`: Related
  ) {
    writer.C("primary")
    d_2.b(d_2.a(d_2.b(d_2.d(ProductIdAdapter,
        false)))).b(writer, customScalarAdapters, value.primary)
  }
}
