/*
 * Holds the filter screen's shared composable lambdas as properties of one object, so each lambda
 * is built once and the same instance is reused. One draws a range slider track. The other three
 * take a FilterFlowState and a click handler and pass its text and selected flag to a size, color
 * or text item.
 */
package app.filter

import androidx.compose.foundation.layout.height
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.RangeSliderState
import androidx.compose.material3.SliderDefaults
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.unit.dp
import com.laboutiqueofficielle.app.R

/**
 * The object's properties are set up the first time the object is used, so every later reference
 * to a lambda returns that same instance.
 */
object FilterScreenSingletons {

    // Track of the range slider: black active part, no stop indicator and no ticks drawn
    @OptIn(ExperimentalMaterial3Api::class)
    val rangeSliderLambda: @Composable (state: RangeSliderState) -> Unit = { rangeSliderState: RangeSliderState ->
        SliderDefaults.Track(
            rangeSliderState = rangeSliderState,
            modifier = Modifier.height(4.dp),
            colors = SliderDefaults.colors(
                thumbColor = colorResource(R.color.black),
                activeTrackColor = colorResource(R.color.black),
                activeTickColor = Color.Unspecified,
                inactiveTrackColor = colorResource(R.color.lightGrey),
                inactiveTickColor = Color.Unspecified,
            ),
            drawStopIndicator = {},
            drawTick = { _, _ -> },
            thumbTrackGapSize = 0.dp,
            trackInsideCornerSize = 0.dp,
        )
    }

    /**
     * Passes the state's text and selection to FilterSizeItem. The lambda never writes the state,
     * so whoever owns onClick must change the selection.
     */
    val filterItemLambda1: @Composable (state: FilterFlowState, onClick: () -> Unit) -> Unit = { state: FilterFlowState, onClick: () -> Unit ->
        FilterSizeItem(
            text = state.text,
            isSelected = state.isSelected,
            onClick = onClick
        )
    }

    /**
     * Has the same signature as the size item, but state.text goes into FilterColorItem's color
     * parameter, so here the label string is also the color value.
     */
    val filterItemLambda2: @Composable (state: FilterFlowState, onClick: () -> Unit) -> Unit = { state: FilterFlowState, onClick: () -> Unit ->
        FilterColorItem(
            color = state.text,
            isSelected = state.isSelected,
            onClick = onClick
        )
    }

    /**
     * Passes the state straight to FilterTextItem. All three item lambdas share one signature, so
     * a caller can swap the item style without other changes.
     */
    val filterItemLambda3: @Composable (state: FilterFlowState, onClick: () -> Unit) -> Unit = { state: FilterFlowState, onClick: () -> Unit ->
        FilterTextItem(
            text = state.text,
            isSelected = state.isSelected,
            onClick = onClick
        )
    }
}
