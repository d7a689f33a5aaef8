/*
 * Records that a user viewed a product and, in the same request, fetches ids of products related
 * to it. The three constructor values become variables written by ProductInputAdapter; the reply
 * is parsed by UpdateSessionAdapter into a nested chain Data, UpdateSession, Recos, Related and a
 * list of Primary. Every level of that chain is nullable, so callers must step through it with
 * null-safe calls.
 */
package app.di2

import app.graphql.adapter.ProductInputAdapter
import app.graphql.adapter.UpdateSessionAdapter
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CompiledField
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.Mutation
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.obj
import app.graphql.selections.ViewProductRecommandationsMutationSelections
import app.graphql.selections.mutationRoot

/**
 * maxProducts is the upper bound on related products returned; the lower bound is fixed at 1 in
 * the document.
 */
data class ViewProductRecommandationsMutation(
    val productId: String,
    val userId: String,
    val maxProducts: Int
) : Mutation<ViewProductRecommandationsMutation.Data> {
    override fun id(): String = "573e5ca28fa5f9b524e5acbb7d67e604b0923707a35c579b81b5212598d20bd4"

    override fun name(): String = "ViewProductRecommandations"

    // GraphQL document of this operation
    override fun document(): String = ViewProductRecommandationsDocument.document()

    // Adapter for the response data
    override fun adapter(): Adapter<Data> = UpdateSessionAdapter.obj()

    override fun rootField(): CompiledField = mutationRoot(ViewProductRecommandationsMutationSelections.__root)

    // Writes the operation variables
    override fun serializeVariables(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters) {
        // Variable writing is delegated to ProductInputAdapter, with this instance as the source
        // of values.
        ProductInputAdapter.toJson(writer, customScalarAdapters, this)
    }

    /**
     * Ids are read along the chain, for example
     * data.updateSession?.recos?.related?.primary?.mapNotNull { it?.productId }, which yields null
     * if any level is missing.
     */
    data class Data(val updateSession: UpdateSession?) : Mutation.Data

    data class UpdateSession(val recos: Recos?)

    data class Recos(val related: Related?)

    /**
     * Both the list and each element may be null, so nulls must be filtered before use.
     */
    data class Related(val primary: List<Primary?>?)

    data class Primary(val productId: String?)

    companion object ViewProductRecommandationsDocument {
        /**
         * productId is used twice: as the target of a VIEWED_PRODUCT event and as the only entry
         * of productIds for the related lookup; recos is requested with preview false and the
         * original image version.
         */
        fun document(): String =
            "mutation ViewProductRecommandations(\$productId: String!, \$userId: String!, \$maxProducts: Int!) { updateSession(by: BY_CID, id: \$userId, params: { event: { type: VIEWED_PRODUCT target: \$productId }  } ) { recos(preview: false, image: VERSION_ORIGINAL) { related(productIds: [\$productId], relationship: VIEWED_TOGETHER_SMART, params: { minProducts: 1 maxProducts: \$maxProducts } ) { primary { productId } } } } }"
    }
}
