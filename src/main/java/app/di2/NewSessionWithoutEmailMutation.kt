/*
 * Builds the variant of the session mutation that takes no input: its document sends newSession
 * with no arguments, and serializeVariables writes nothing. Because the class holds no properties,
 * equals and hashCode are written by hand so that all instances compare equal. The reply is parsed
 * with the imported adapter into a Data holding one nullable session string, shaped like the email
 * variant's Data but a separate type.
 */
package app.di2

import app.graphql.adapter.NewSessionMutationAdapter
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CompiledField
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.Mutation
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.obj
import app.graphql.selections.NewSessionWithoutEmailMutationSelections
import app.graphql.selections.mutationRoot

class NewSessionWithoutEmailMutation : Mutation<NewSessionWithoutEmailMutation.Data> {
    /**
     * With no properties to compare, any object of this exact class counts as equal, while null or
     * any other class does not.
     */
    override fun equals(other: Any?): Boolean = this === other || (other != null && other.javaClass == (this).javaClass)

    /**
     * Returns one value shared by all instances, which keeps hashing consistent with equals
     * treating them all as equal.
     */
    override fun hashCode(): Int = NewSessionWithoutEmailMutation::class.hashCode()

    override fun id(): String = "9c1f2d0dac820d470659b6bcdb2dded7b86df646a91e8f1e14c0c9904beaf87a"

    override fun name(): String = "NewSessionWithoutEmail"

    // GraphQL document of this operation
    override fun document(): String = NewSessionWithoutEmailDocument.document()

    // Adapter for the response data
    override fun adapter(): Adapter<Data> = NewSessionMutationAdapter.obj()

    override fun rootField(): CompiledField = mutationRoot(NewSessionWithoutEmailMutationSelections.__root)

    override fun serializeVariables(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters) {
        // This operation has no variables to write
    }

    /**
     * A distinct type from NewSessionMutation.Data, so results of the two mutations cannot be
     * passed to each other.
     */
    data class Data(val newSession: String?) : Mutation.Data

    companion object NewSessionWithoutEmailDocument {
        fun document(): String = "mutation NewSessionWithoutEmail { newSession }"
    }
}
