package app.di2

import app.graphql.adapter.NewSessionMutationAdapter
import s9.b_2
import s9.d_2
import s9.i_2
import s9.q_2
import s9.t_2
import w9.g_2

class NewSessionWithoutEmailMutation : q_2<NewSessionWithoutEmailMutation.Data> {
    /**
     * The class holds no state, so any two instances of the same class are equal.
     */
    override fun equals(other: Any?): Boolean = this === other || (other != null && other.javaClass == (this).javaClass)

    /**
     * Uses the class hash so every instance hashes the same, consistent with equals.
     */
    override fun hashCode(): Int = NewSessionWithoutEmailMutation::class.hashCode()

    override fun id(): String = "9c1f2d0dac820d470659b6bcdb2dded7b86df646a91e8f1e14c0c9904beaf87a"

    override fun name(): String = "NewSessionWithoutEmail"

    // GraphQL document of this operation
    override fun c(): String = document()

    // Adapter for the response data
    override fun b(): b_2<Data> = d_2.d(NewSessionMutationAdapter)

    override fun a(writer: g_2, customScalarAdapters: i_2) {
        // This operation has no variables to write
    }

    data class Data(val newSession: String?) : t_2.a_2

    companion object NewSessionWithoutEmailDocument {
        /**
         * No variables are declared, so a() has nothing to write.
         */
        fun document(): String = "mutation NewSessionWithoutEmail { newSession }"
    }
}
