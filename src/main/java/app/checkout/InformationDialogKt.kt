/*
 * Shows a modal dialog with a centred message and one full-width green confirm button on the
 * primary-colour background. The function keeps no state of its own: the dialog stays on screen
 * for as long as the caller keeps composing it, so the caller is expected to stop calling it from
 * onDismiss. Dismissal by back press or by tapping outside goes only to onDismiss, while the
 * button reports to both callbacks.
 */
package app.checkout

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.window.Dialog
import com.laboutiqueofficielle.app.R

@Composable
fun showInformationDialog(
    modifier: Modifier = Modifier,
    onDismiss: () -> Unit,
    onOkButtonClicked: () -> Unit,
    buttonText: String = "",
    message: String = ""
) {

    Dialog(onDismissRequest = { onDismiss() }) {
        Box(
            modifier = modifier
                .fillMaxWidth()
                .background(color = colorResource(R.color.colorPrimary))
        ) {
            // The 16 dp padding sits inside the coloured Box, so the background still reaches the
            // dialog's edges.
            Column(
                modifier = modifier
                    .fillMaxWidth()
                    .padding(all = 16.dp),
                horizontalAlignment = Alignment.CenterHorizontally
            ) {

                Text(
                    text = message,
                    modifier = Modifier.padding(top = 16.dp, bottom = 20.dp),
                    textAlign = TextAlign.Center,
                    style = TextStyle(color = colorResource(R.color.black), fontSize = 14.sp)
                )

                // onDismiss runs before onOkButtonClicked within the same click, so the caller can
                // clear its show flag first and then act on the confirmation.
                Button(
                    onClick = {
                        onDismiss()
                        onOkButtonClicked()
                    },
                    modifier = modifier
                        .height(50.dp)
                        .fillMaxWidth()
                        .padding(horizontal = 20.dp),
                    shape = RectangleShape,
                    colors = ButtonDefaults.buttonColors(containerColor = colorResource(R.color.green)),
                ) {
                    // The label is upper-cased here, so callers may pass it in any case; with the
                    // default empty buttonText the button has no label.
                    Text(
                        text = buttonText.uppercase(),
                        color = colorResource(R.color.white),
                        fontSize = 14.sp,
                        fontWeight = FontWeight.Bold
                    )
                }
            }
        }
    }
}
