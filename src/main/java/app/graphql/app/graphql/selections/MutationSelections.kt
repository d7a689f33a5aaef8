package app.graphql.selections

import com.apollographql.apollo3.api.CompiledField
import com.apollographql.apollo3.api.CompiledStringType
import com.apollographql.apollo3.api.CompiledSelection
import com.apollographql.apollo3.api.CompiledType
import com.apollographql.apollo3.api.ObjectType
import com.apollographql.apollo3.api.list

/**
 * The fields each Zalrizo mutation selects, as the operations' root fields describe them. The
 * arguments are left out: only a normalized cache reads them, and the Zalrizo client has none.
 */
private fun field(name: String, type: CompiledType, vararg selections: CompiledSelection): CompiledField =
    CompiledField.Builder(name, type).selections(selections.toList()).build()

private fun type(name: String): ObjectType = ObjectType.Builder(name).build()

/** The "data" field of a mutation, holding the fields it selects. */
fun mutationRoot(selections: List<CompiledSelection>): CompiledField =
    CompiledField.Builder("data", type("Mutation")).selections(selections).build()

object NewSessionMutationSelections {
    val __root: List<CompiledSelection> = listOf(field("newSession", CompiledStringType))
}

object NewSessionWithoutEmailMutationSelections {
    val __root: List<CompiledSelection> = listOf(field("newSession", CompiledStringType))
}

object PlaceOrderMutationSelections {
    val __root: List<CompiledSelection> = listOf(
        field("placeOrder", type("PlaceOrder"), field("id", CompiledStringType))
    )
}

object ViewProductRecommandationsMutationSelections {
    val __root: List<CompiledSelection> = listOf(
        field(
            "updateSession", type("UpdateSession"),
            field(
                "recos", type("Recos"),
                field(
                    "related", type("Related"),
                    field("primary", type("Primary").list(), field("productId", CompiledStringType))
                )
            )
        )
    )
}
