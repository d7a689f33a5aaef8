package app.graphql.adapter

import app.di2.ViewProductRecommandationsMutation.Recos
import app.di2.ViewProductRecommandationsMutation.UpdateSession
import com.apollographql.apollo3.api.Adapter as b_2
import com.apollographql.apollo3.api.CustomScalarAdapters as i_2
import com.apollographql.apollo3.api.nullable
import com.apollographql.apollo3.api.obj
import com.apollographql.apollo3.api.json.JsonReader as f_2
import com.apollographql.apollo3.api.json.JsonWriter as g_2

/**
 * This builds UpdateSession from the "recos" field and passes the nested object to RelatedAdapter.
 */
public object RecosAdapter : b_2<UpdateSession> {
  public val RESPONSE_NAMES: List<String> = listOf("recos")

  public override fun fromJson(reader: f_2, customScalarAdapters: i_2):
      UpdateSession {
    var _recos: Recos? = null

    while(true) {
      when (reader.selectName(RESPONSE_NAMES)) {
        // Only result 0 assigns the value, so an absent "recos" leaves it null.
        0 -> _recos = RelatedAdapter.obj(
            false).nullable().fromJson(reader, customScalarAdapters)
        else -> break
      }
    }

    return UpdateSession(
      recos = _recos
    )
  }

  public override fun toJson(
    writer: g_2,
    customScalarAdapters: i_2,
    `value`: UpdateSession
  ) {
    writer.name("recos")
    RelatedAdapter.obj(
        false).nullable().toJson(writer, customScalarAdapters, value.recos)
  }
}
