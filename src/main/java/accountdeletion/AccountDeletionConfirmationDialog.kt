/*
 * Shows a modal account-deletion dialog with a title and a message, followed by either two action
 * buttons or a confirmation text. A single local flag, confirmed, decides which of the two
 * appears, and only the yes button sets it. Pressing yes first sets the flag and then calls
 * onYesButtonClicked, so both buttons are replaced by confirmedMessage on the next recomposition.
 * Cancel and outside dismissal are only passed on to the caller's callbacks. The dialog stays on
 * screen until the caller stops composing it.
 */
package accountdeletion

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.window.Dialog
import com.laboutiqueofficielle.app.R
import java.util.Locale

// == 📦== [COMPONENT - CONFIRMATION DIALOG]

@Composable
fun AccountDeletionConfirmationDialog(
    modifier: Modifier = Modifier,
    onDismiss: () -> Unit,
    onYesButtonClicked: () -> Unit,
    onCancelButtonClicked: () -> Unit,
    yesButtonLabel: String = "",
    cancelButtonLabel: String = "",
    title: String = "",
    message: String = "",
    confirmedMessage: String = ""
) {
    // Back presses and taps outside the dialog reach onDismissRequest, which only calls onDismiss.
    // Nothing here hides the dialog, so the caller must drop this composable for it to close.
    Dialog(onDismissRequest = { onDismiss() }) {
        // remember keeps the flag across recompositions but not across configuration changes. Once
        // the dialog leaves composition and is shown again, the flag starts at false.
        var confirmed by remember { mutableStateOf(false) }

        // The caller's modifier is chained here and again on the Column, both buttons and the
        // Spacer, so anything it carries applies at each of those levels. The "dialog" tag lets UI
        // tests find this box.
        Box(
            modifier = modifier
                .fillMaxWidth()
                .background(colorResource(R.color.colorPrimary))
                .testTag("dialog")
        ) {
            // Children stack from the top and are centred horizontally inside 16dp of padding.
            // Their order is title, message, then the action area.
            Column(
                modifier = modifier
                    .fillMaxWidth()
                    .padding(16.dp),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                // The title is bold 14sp text and renders an empty line when title is left at its
                // default.
                Text(
                    text = title,
                    textAlign = TextAlign.Center,
                    style = TextStyle(
                        color = colorResource(R.color.black),
                        fontSize = 14.sp,
                        fontWeight = FontWeight.Bold
                    )
                )

                // The message uses smaller 11sp text, with 16dp above it and 20dp below it to
                // separate it from the action area.
                Text(
                    text = message,
                    modifier = Modifier.padding(
                        top = 16.dp,
                        bottom = 20.dp
                    ),
                    textAlign = TextAlign.Center,
                    style = TextStyle(
                        color = colorResource(R.color.black),
                        fontSize = 11.sp
                    )
                )

                // False shows the cancel and yes buttons, and true shows confirmedMessage. Nothing
                // in this composable sets the flag back to false, so confirmation is one-way while
                // the dialog stays composed.
                if (confirmed) {
                    // This text takes the place of both buttons, with 24dp of padding above and
                    // 16dp below.
                    Text(
                        text = confirmedMessage,
                        modifier = Modifier.padding(
                            top = 24.dp,
                            bottom = 16.dp
                        ),
                        textAlign = TextAlign.Center,
                        style = TextStyle(
                            color = colorResource(R.color.black),
                            fontSize = 14.sp
                        )
                    )
                } else {
                    // CANCEL BUTTON
                    Button(
                        onClick = { onCancelButtonClicked() },
                        modifier = modifier
                            .height(50.dp)
                            .fillMaxWidth()
                            .padding(horizontal = 20.dp),
                        shape = RectangleShape,
                        colors = ButtonDefaults.buttonColors(
                            containerColor = colorResource(R.color.primary)
                        ),
                        content = {
                            Text(
                                text = cancelButtonLabel.uppercase(Locale.ROOT),
                                color = colorResource(R.color.white),
                                fontSize = 14.sp,
                                fontWeight = FontWeight.Bold
                            )
                        }
                    )

                    // Puts 16dp between the two 50dp buttons. The yes button below, tagged
                    // "yes_button" for tests, is the only control that changes the dialog's own
                    // content. Its label is upper-cased with Locale.ROOT, so for example "yes"
                    // becomes "YES" whatever the device locale.
                    Spacer(modifier.height(16.dp))

                    // PROMPT YES BUTTON
                    Button(
                        onClick = {
                            confirmed = true
                            onYesButtonClicked()
                        },
                        modifier = modifier
                            .height(50.dp)
                            .fillMaxWidth()
                            .padding(horizontal = 20.dp)
                            .testTag("yes_button"),
                        shape = RectangleShape,
                        colors = ButtonDefaults.buttonColors(
                            containerColor = colorResource(R.color.windowBackgroundGrey)
                        ),
                        content = {
                            Text(
                                text = yesButtonLabel.uppercase(Locale.ROOT),
                                color = colorResource(R.color.black),
                                fontSize = 14.sp,
                                fontWeight = FontWeight.Bold
                            )
                        }
                    )
                }
            }
        }
    }
}
