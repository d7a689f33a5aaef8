/*
 * Builds a GraphQL mutation that asks the server for a new session tied to one email address and
 * reads the result back as a nullable string. A client takes id, name and document to form the
 * request, calls serializeVariables to write the email, then parses the reply into Data with the
 * adapter.
 */
package app.di2

import app.graphql.adapter.NewSessionAdapter
import adapter.NewSessionWithEmailMutationAdapter
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CompiledField
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.Mutation
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.obj
import app.graphql.selections.NewSessionMutationSelections
import app.graphql.selections.mutationRoot

data class NewSessionMutation(
    val email: String
) : Mutation<NewSessionMutation.Data> {
    /**
     * Fixed identifier, the same for every instance whatever the email.
     */
    override fun id(): String = "fc20645ab71fac588907e2289f0d8e7c3aad8cf955d638fa7455538776683c52"

    override fun name(): String = "NewSession"

    // GraphQL document of this operation
    override fun document(): String = NewSessionDocument.document()

    // Adapter for the response data
    override fun adapter(): Adapter<Data> = NewSessionAdapter.obj()

    override fun rootField(): CompiledField = mutationRoot(NewSessionMutationSelections.__root)

    // Writes the operation variables
    override fun serializeVariables(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters) {
        // Delegates writing the email variable to the imported adapter, passing this instance as
        // the source of values.
        NewSessionWithEmailMutationAdapter.toJson(writer, customScalarAdapters, this)
    }

    /**
     * newSession is nullable, so callers must handle a reply whose value is null.
     */
    data class Data(val newSession: String?) : Mutation.Data

    companion object NewSessionDocument {
        /**
         * The dollar signs are escaped so Kotlin keeps $email as literal GraphQL text instead of
         * interpolating it; the email is nested inside a customer input object.
         */
        fun document(): String = "mutation NewSession(\$email: String!) { newSession(customer: { email: \$email } ) }"
    }
}
