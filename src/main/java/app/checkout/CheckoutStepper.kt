/*
 * Renders a four-step checkout progress bar in Jetpack Compose. Two public entry points fix the
 * current step, 2 for delivery and 3 for payment, and pass four labels to a private stepper that
 * lays out four equally weighted steps in a row. Each step picks its colors by comparing its own
 * number with the current step: earlier steps are completed, the equal step is active, and later
 * steps are pending. The connector halves of neighbouring steps meet at the cell edges and form
 * one continuous track.
 */
package app.checkout

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.laboutiqueofficielle.app.R

@Composable
fun CheckoutDeliveryStepper(
    step1Text: String,
    step2Text: String,
    step3Text: String,
    step4Text: String,
    modifier: Modifier = Modifier,
) {
    // Step 2 is active, so step 1 draws as completed with a check mark and steps 3 and 4 stay
    // grey.
    CheckoutStepper(
        2,
        step1Text,
        step2Text,
        step3Text,
        step4Text,
        modifier,
    )
}

@Composable
fun CheckoutPaymentStepper(
    step1Text: String,
    step2Text: String,
    step3Text: String,
    step4Text: String,
    modifier: Modifier = Modifier,
) {
    // Step 3 is active, so steps 1 and 2 show check marks and only step 4 stays grey.
    CheckoutStepper(
        3,
        step1Text,
        step2Text,
        step3Text,
        step4Text,
        modifier,
    )
}

// One step of the stepper: connector lines on both sides of a circle (check mark for
// completed steps, step number otherwise) and the step label below.
@Composable
private fun CheckoutStep(step: Int, currentStep: Int, totalSteps: Int, label: String, modifier: Modifier = Modifier) {
    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.spacedBy(dimensionResource(R.dimen.small_padding)),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        Row(
            modifier = Modifier.fillMaxWidth(),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            Spacer(
                modifier = Modifier
                    .height(2.dp)
                    .weight(1f)
                    .background(
                        when {
                            // Step 1 has nothing to its left, so its leading line is hidden and
                            // the track starts at the first circle.
                            step == 1 -> Color.Transparent
                            // The line into a step is green once that step is reached, including
                            // the active step. With currentStep 3, steps 2 and 3 get a green left
                            // half and step 4 a grey one.
                            step <= currentStep -> colorResource(R.color.okGreen)
                            else -> colorResource(R.color.stepperGrey)
                        },
                    ),
            )

            // Only steps strictly before the current one count as completed and get the check icon
            // on a filled green circle. The active step falls to the else branch.
            if (step < currentStep) {
                Image(
                    painter = painterResource(R.drawable.ic_check_background),
                    contentDescription = null,
                    modifier = Modifier
                        .size(32.dp)
                        .clip(CircleShape)
                        .background(colorResource(R.color.okGreen))
                        .padding(10.dp),
                )
            } else {
                // The active step gets a green outline and number, while pending steps get grey
                // ones.
                val circleColor =
                    when (step == currentStep) {
                        true -> colorResource(R.color.okGreen)
                        else -> colorResource(R.color.stepperGrey)
                    }

                // The outlined circle is filled with the base background color and shows the step
                // number in the same color as its border.
                Box(
                    modifier = Modifier
                        .size(32.dp)
                        .clip(CircleShape)
                        .background(colorResource(R.color.baseBackground))
                        .border(BorderStroke(2.dp, circleColor), CircleShape),
                    contentAlignment = Alignment.Center,
                ) {
                    BoldText(
                        text = step.toString(),
                        color = circleColor,
                        fontSize = 13.sp,
                    )
                }
            }

            Spacer(
                modifier = Modifier
                    .height(2.dp)
                    .weight(1f)
                    .background(
                        when {
                            // The last step has nothing to its right, so its trailing line is
                            // hidden.
                            step == totalSteps -> Color.Transparent
                            // This uses a strict comparison, unlike the leading line, so the line
                            // leaving the active step is grey. With currentStep 2, the right half
                            // of step 2 is grey and meets the grey left half of step 3.
                            step < currentStep -> colorResource(R.color.okGreen)
                            else -> colorResource(R.color.stepperGrey)
                        },
                    ),
            )
        }

        BodyText(
            text = label,
            color = when {
                // Labels of completed and active steps are green, and labels of later steps are
                // grey.
                step <= currentStep -> colorResource(R.color.okGreen)
                else -> colorResource(R.color.stepperGrey)
            },
            fontSize = 12.sp,
        )
    }
}

@Composable
private fun CheckoutStepper(
    currentStep: Int,
    step1Text: String,
    step2Text: String,
    step3Text: String,
    step4Text: String,
    modifier: Modifier = Modifier,
) {
    // Each step takes weight 1f, so all four cells are equally wide and the connector halves line
    // up at their shared borders.
    Row(
        modifier = modifier,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // totalSteps is fixed at 4 in every call and must match the number of steps in this row,
        // so that only the last step hides its trailing line.
        CheckoutStep(
            1,
            currentStep,
            4,
            step1Text,
            Modifier.weight(1f),
        )
        CheckoutStep(
            2,
            currentStep,
            4,
            step2Text,
            Modifier.weight(1f),
        )
        CheckoutStep(
            3,
            currentStep,
            4,
            step3Text,
            Modifier.weight(1f),
        )
        CheckoutStep(
            4,
            currentStep,
            4,
            step4Text,
            Modifier.weight(1f),
        )
    }
}
