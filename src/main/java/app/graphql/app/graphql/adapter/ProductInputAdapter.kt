package app.graphql.adapter

import app.di2.ViewProductRecommandationsMutation
import s9.b_2
import s9.d_2
import s9.i_2
import w9.f_2
import w9.g_2

public object ProductInputAdapter : b_2<ViewProductRecommandationsMutation> {
  // Variables are only ever written, never read back from a response.
  public override fun a(reader: f_2, customScalarAdapters: i_2):
      ViewProductRecommandationsMutation {
    // This always throws, so this adapter can only serialize.
    error("Input type used in output position")
  }

  public override fun b(
    writer: g_2,
    customScalarAdapters: i_2,
    `value`: ViewProductRecommandationsMutation
  ) {
    // All three variables are written in a fixed order. maxProducts goes through a different d_2
    // member than the two ids.
    writer.C("productId")
    d_2.a.b(writer, customScalarAdapters, value.productId)
    writer.C("userId")
    d_2.a.b(writer, customScalarAdapters, value.userId)
    writer.C("maxProducts")
    d_2.b.b(writer, customScalarAdapters, value.maxProducts)
  }
}
