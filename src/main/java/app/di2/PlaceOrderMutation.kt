package app.di2

import app.graphql.adapter.PlaceOrderAdapter
import adapter.PlaceOrderMutationAdapter
import app.orders.model.InputOrderEntity
import s9.b_2
import s9.d_2
import s9.i_2
import s9.q_2
import s9.t_2
import w9.g_2

/**
 * Data class, so two mutations are equal when userId and order are equal.
 */
data class PlaceOrderMutation(
    val userId: String,
    val order: InputOrderEntity
) : q_2<PlaceOrderMutation.Data> {
    override fun id(): String = "db1e56acde3dd14816230e086f0df57c4c3f4ed244003abc4afd77558ef74333"

    override fun name(): String = "PlaceOrder"

    // GraphQL document of this operation
    override fun c(): String = document()

    // Adapter for the response data
    override fun b(): b_2<Data> = d_2.d(PlaceOrderAdapter)

    // Writes the operation variables
    override fun a(writer: g_2, customScalarAdapters: i_2) {
        PlaceOrderMutationAdapter.b(writer, customScalarAdapters, this)
    }

    /**
     * Both levels are nullable, so a response without placeOrder or without its id yields null
     * rather than failing.
     */
    data class Data(val placeOrder: PlaceOrder?) : t_2.a_2

    data class PlaceOrder(val id: String?)

    companion object PlaceOrderDocument {
        /**
         * userId is passed as the placeOrder id with by: BY_CID, and order is nested under params.
         */
        fun document(): String = "mutation PlaceOrder(\$userId: String!, \$order: InputOrderEntity!) { placeOrder(by: BY_CID, id: \$userId, params: { order: \$order } ) { id } }"
    }
}
