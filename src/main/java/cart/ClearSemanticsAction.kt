/*
 * Semantics lambda with an empty body, so it sets no semantics properties.
 */
package cart

import androidx.compose.ui.semantics.SemanticsPropertyReceiver

object ClearSemanticsAction : (SemanticsPropertyReceiver) -> Unit {
    override fun invoke(clearAndSetSemantics: SemanticsPropertyReceiver) {
    }
}
