/*
 * Builds the opening-hours panel for one relay point. It shows the title and city in upper case,
 * then one row per schedule pairing a day label with that day's hours, then an upper-case button
 * that calls onClose. Day labels come from selectOpeningHoursString, keyed by the schedule's day
 * number; rows keep the order of point.schedules.
 */
package app.checkout.relaypoint

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.widthIn
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.laboutiqueofficielle.app.R
import app.checkout.BodyText
import app.checkout.BoldText
import app.checkout.PrimaryButton
import app.checkout.model.RelayPoint

internal class OpeningHoursContent(
    private val strings: OpeningHoursDialogStrings,
    private val point: RelayPoint,
    private val onClose: () -> Unit,
) {
    @Composable
    fun ColumnScope.renderOpeningHours() {
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = dimensionResource(R.dimen.normal_padding))
                .padding(top = dimensionResource(R.dimen.xlarge_margin))
                .padding(bottom = dimensionResource(R.dimen.large_margin)),
            verticalArrangement = Arrangement.Center,
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            BoldText(strings.title.uppercase(), fontSize = 15.sp)
            Spacer(Modifier.height(dimensionResource(R.dimen.small_padding)))
            BoldText(point.city.uppercase(), fontSize = 13.sp)
            Spacer(Modifier.height(dimensionResource(R.dimen.xlarge_margin)))
            point.schedules.forEach { schedule ->
                // The first day gets no spacing above it
                if (schedule.day != 1) {
                    // The check uses the day number, not the position in the list. If the
                    // schedules begin with day 2, that first row still gets a gap above it; if day
                    // 1 comes later, it gets none.
                    Spacer(Modifier.height(dimensionResource(R.dimen.xsmall_padding)))
                }
                Row(
                    modifier = Modifier.fillMaxWidth(),
                    verticalAlignment = Alignment.CenterVertically,
                ) {
                    // The day label takes the width left over after the hours text and is kept to
                    // one line, so a long label is cut off rather than pushing the hours aside.
                    BodyText(selectOpeningHoursString(strings, schedule.day), modifier = Modifier.weight(1f), maxLines = 1)
                    // A schedule whose hours are null is shown as "-".
                    BodyText(schedule.hours ?: "-")
                }
            }
            Spacer(Modifier.height(dimensionResource(R.dimen.xlarge_margin)))
            // The button is at least 144dp wide even for a short label, and clicking it only calls
            // onClose.
            PrimaryButton(strings.validateButton.uppercase(), onClose, Modifier.widthIn(min = 144.dp))
        }
    }
}
