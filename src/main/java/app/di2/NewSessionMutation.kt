package app.di2

import app.graphql.adapter.NewSessionAdapter
import adapter.NewSessionWithEmailMutationAdapter
import s9.b_2
import s9.d_2
import s9.i_2
import s9.q_2
import s9.t_2
import w9.g_2

data class NewSessionMutation(
    val email: String
) : q_2<NewSessionMutation.Data> {
    override fun id(): String = "fc20645ab71fac588907e2289f0d8e7c3aad8cf955d638fa7455538776683c52"

    override fun name(): String = "NewSession"

    // GraphQL document of this operation
    override fun c(): String = document()

    // Adapter for the response data
    override fun b(): b_2<Data> = d_2.d(NewSessionAdapter)

    // Writes the operation variables
    override fun a(writer: g_2, customScalarAdapters: i_2) {
        NewSessionWithEmailMutationAdapter.b(writer, customScalarAdapters, this)
    }

    /**
     * The field is a bare nullable string, matching the document, which selects no subfields.
     */
    data class Data(val newSession: String?) : t_2.a_2

    companion object NewSessionDocument {
        /**
         * The email is wrapped in a customer object, not passed as a top-level argument.
         */
        fun document(): String = "mutation NewSession(\$email: String!) { newSession(customer: { email: \$email } ) }"
    }
}
