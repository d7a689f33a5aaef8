package app.graphql.adapter

import app.di2.ViewProductRecommandationsMutation
import com.apollographql.apollo3.api.Adapter as b_2
import com.apollographql.apollo3.api.CustomScalarAdapters as i_2
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.IntAdapter
import com.apollographql.apollo3.api.json.JsonReader as f_2
import com.apollographql.apollo3.api.json.JsonWriter as g_2

public object ProductInputAdapter : b_2<ViewProductRecommandationsMutation> {
  // Variables are only ever written, never read back from a response.
  public override fun fromJson(reader: f_2, customScalarAdapters: i_2):
      ViewProductRecommandationsMutation {
    // This always throws, so this adapter can only serialize.
    error("Input type used in output position")
  }

  public override fun toJson(
    writer: g_2,
    customScalarAdapters: i_2,
    `value`: ViewProductRecommandationsMutation
  ) {
    // All three variables are written in a fixed order. maxProducts goes through a different d_2
    // member than the two ids.
    writer.name("productId")
    StringAdapter.toJson(writer, customScalarAdapters, value.productId)
    writer.name("userId")
    StringAdapter.toJson(writer, customScalarAdapters, value.userId)
    writer.name("maxProducts")
    IntAdapter.toJson(writer, customScalarAdapters, value.maxProducts)
  }
}
