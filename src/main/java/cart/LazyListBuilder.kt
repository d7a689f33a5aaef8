/*
 * Fills a lazy list with one row per integer, showing the number in bold and a selected icon when
 * it equals selected. Tapping a row reports its value, then hides the bottom sheet in the given
 * coroutine scope. Once that hide job ends, onComplete runs only if the sheet is no longer
 * visible. Dividers separate the rows, with none after the last one.
 */
package cart

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Icon
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

import app.checkout.BoldText

import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.SheetState

import com.laboutiqueofficielle.app.R

@OptIn(ExperimentalMaterial3Api::class)
class LazyListBuilder(
    private val list: List<Int>,
    private val onClick: (value: Int) -> Unit,
    private val coroutineScope: CoroutineScope,
    private val deferred: SheetState,
    private val onComplete: () -> Unit,
    private val selected: Int
) {
    /**
     * Call this from a lazy list's content block, since items go into the scope passed in.
     * Duplicate values give duplicate rows, and every row equal to selected shows the icon.
     */
    fun defineItems(lazyScope: LazyListScope) {
        with(lazyScope) {
            itemsIndexed(list) { index, value ->
                Row(
                    modifier = Modifier
                        .fillMaxWidth()
                        .clickable {
                            // The value is reported before the sheet starts hiding, so onClick
                            // runs even if the hide is later cancelled.
                            onClick.invoke(value)
                            coroutineScope
                                .launch {
                                    deferred.hide()
                                }
                                .invokeOnCompletion {
                                    // Runs once the job ends, whether it finished, failed or was
                                    // cancelled; onComplete fires only once the sheet is no longer visible.
                                    if (!deferred.isVisible) {
                                        onComplete.invoke()
                                    }
                                }
                        },
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    BoldText(
                        text = value.toString(),
                        modifier = Modifier.padding(dimensionResource(R.dimen.normal_margin))
                    )
                    // The weight spacer takes the free width and pushes the icon to the row's end.
                    // The icon has no content description.
                    if (value == selected) {
                        Spacer(modifier = Modifier.weight(1f))
                        Icon(
                            painter = painterResource(R.drawable.ic_selected),
                            contentDescription = null,
                            modifier = Modifier.padding(horizontal = dimensionResource(R.dimen.normal_margin)),
                            tint = Color.Unspecified
                        )
                    }
                }
                // For list [5, 10, 20], lastIndex is 2, so dividers follow indices 0 and 1 only. A
                // single item gets no divider, and an empty list emits no rows.
                if (index < list.lastIndex)
                    HorizontalDivider(
                        modifier = Modifier.fillMaxWidth()
                            .padding(horizontal = dimensionResource(R.dimen.normal_margin)),
                        thickness = 1.dp,
                        color = colorResource(R.color.lightGrey)
                    )
            }
        }
    }
}
