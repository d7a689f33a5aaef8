/*
 * Drawing block for a DrawScope with an empty body, so it draws nothing.
 */
package cart

import androidx.compose.ui.graphics.drawscope.DrawScope

object LinearProgressConfig : (DrawScope) -> Unit {
    override fun invoke(linearProgressIndicator: DrawScope) {
    }
}
