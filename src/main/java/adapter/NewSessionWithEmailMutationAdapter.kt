/*
 * Serializes the variables of a NewSessionMutation as JSON for an Apollo request: only the email
 * key is written, and reading the variables back is refused.
 */
package adapter

import app.di2.NewSessionMutation
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter

/**
 * Writes the variables of NewSessionMutation: the email.
 */
public object NewSessionWithEmailMutationAdapter : Adapter<NewSessionMutation> {
  public override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
      NewSessionMutation {
    // Variables are only ever sent, so any attempt to decode them throws an IllegalStateException.
    error("Input type used in output position")
  }

  public override fun toJson(
    writer: JsonWriter,
    customScalarAdapters: CustomScalarAdapters,
    `value`: NewSessionMutation
  ) {
    writer.name("email")
    // The email is written as a non-null JSON string.
    StringAdapter.toJson(writer, customScalarAdapters, value.email)
  }
}
