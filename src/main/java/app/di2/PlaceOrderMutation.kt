/*
 * Builds a mutation that places an order for a user and returns the new order's id. The user id
 * and an InputOrderEntity are held as properties and written as variables through the imported
 * adapter; the reply is parsed into Data, which nests the id inside a PlaceOrder object. Both
 * levels of the result are nullable, so reading the id takes two null-safe steps.
 */
package app.di2

import app.graphql.adapter.PlaceOrderAdapter
import adapter.PlaceOrderMutationAdapter
import app.orders.model.InputOrderEntity
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CompiledField
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.Mutation
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.obj
import app.graphql.selections.PlaceOrderMutationSelections
import app.graphql.selections.mutationRoot

data class PlaceOrderMutation(
    val userId: String,
    val order: InputOrderEntity
) : Mutation<PlaceOrderMutation.Data> {
    override fun id(): String = "db1e56acde3dd14816230e086f0df57c4c3f4ed244003abc4afd77558ef74333"

    override fun name(): String = "PlaceOrder"

    // GraphQL document of this operation
    override fun document(): String = PlaceOrderDocument.document()

    // Adapter for the response data
    override fun adapter(): Adapter<Data> = PlaceOrderAdapter.obj()

    override fun rootField(): CompiledField = mutationRoot(PlaceOrderMutationSelections.__root)

    // Writes the operation variables
    override fun serializeVariables(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters) {
        // Delegates writing of userId and order to the imported adapter; how the order entity is
        // encoded is decided there.
        PlaceOrderMutationAdapter.toJson(writer, customScalarAdapters, this)
    }

    /**
     * Reading the id needs two null checks, for example data.placeOrder?.id, and yields null if
     * either level is missing.
     */
    data class Data(val placeOrder: PlaceOrder?) : Mutation.Data

    data class PlaceOrder(val id: String?)

    companion object PlaceOrderDocument {
        /**
         * The user is selected with BY_CID using userId, the order goes inside params, and only id
         * is selected, matching the single field of PlaceOrder.
         */
        fun document(): String = "mutation PlaceOrder(\$userId: String!, \$order: InputOrderEntity!) { placeOrder(by: BY_CID, id: \$userId, params: { order: \$order } ) { id } }"
    }
}
