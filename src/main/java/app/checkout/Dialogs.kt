/*
 * Defines four modal checkout dialogs. Each wraps a centred Column in a Compose Dialog, painted in
 * the theme surface colour. Every dialog hands its onDismiss to onDismissRequest, so tapping
 * outside or pressing back runs the same lambda as the dismiss button in the three single-button
 * dialogs. None of them keeps state, so a dialog stays open until the caller stops composing it.
 */
package app.checkout

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.window.Dialog
import com.laboutiqueofficielle.app.R

@Composable
fun ErrorDialog(
        modifier: Modifier = Modifier,
        text: String,
        button: String,
        onDismiss: () -> Unit = { }
) {
    // The default onDismiss is a no-op. Unless the caller supplies one, outside taps and the
    // button do nothing.
    Dialog(onDismissRequest = onDismiss) {
        // The caller's modifier comes first, then background, then padding. Because background is
        // applied before padding, the surface colour also fills the padded margin.
        Column(
                modifier = modifier
                        .background(MaterialTheme.colors.surface)
                        .padding(dimensionResource(id = R.dimen.xlarge_margin)),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            BodyText(text, textAlign = TextAlign.Center)
            Spacer(modifier = Modifier.height(dimensionResource(id = R.dimen.large_margin)))
            // The lambda only forwards to onDismiss. The padding is horizontal only, so the button
            // is inset from the column edges but adds no vertical gap.
            PrimaryButton(
                    button,
                    onClick = { onDismiss() },
                    Modifier
                            .fillMaxWidth()
                            .padding(
                                    horizontal = dimensionResource(id = R.dimen.normal_padding),
                                    vertical = 0.dp
                            )
            )
        }
    }
}

/**
 * Unlike the other three dialogs, modifier has no default here, so every caller must pass one.
 */
@Composable
fun SizeNotAvailableSuccessDialog(
        modifier: Modifier,
        title: String,
        message: String,
        button: String,
        onDismiss: () -> Unit,
) {
    Dialog(onDismissRequest = onDismiss) {
        // spacedBy puts medium_margin between adjacent children instead of using explicit Spacers.
        // The four children here get three gaps and no gap before the first or after the last.
        Column(
                modifier = modifier
                        .background(MaterialTheme.colors.surface)
                        .padding(dimensionResource(id = R.dimen.large_margin)),
                verticalArrangement = Arrangement.spacedBy(
                        dimensionResource(id = R.dimen.medium_margin)
                ),
                horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            // contentDescription is null, so accessibility services treat the icon as decorative
            // and skip it.
            Image(painterResource(R.drawable.ico_info_circle), contentDescription = null)
            // The title is uppercased with Kotlin's locale-independent uppercase(), so "size
            // saved" shows as "SIZE SAVED" whatever the device locale.
            BoldText(
                    text = title.uppercase(),
                    color = colorResource(R.color.okGreen),
                    fontSize = 16.sp,
                    textAlign = TextAlign.Center
            )
            BoldText(text = message, textAlign = TextAlign.Center)
            // okGreen is reused for both the title and the button background so the two match. The
            // button content uses onSurface rather than a colour paired with green.
            ColorButton(
                    text = button,
                    onClick = onDismiss,
                    Modifier
                            .fillMaxWidth()
                            .padding(
                                horizontal = dimensionResource(id = R.dimen.normal_padding),
                                vertical = 0.dp
                            ),
                    backgroundColor = colorResource(id = R.color.okGreen),
                    contentColor = MaterialTheme.colors.onSurface
            )
        }
    }
}

/**
 * Here modifier comes after the three strings and has a default, so callers can pass title,
 * message and button by position and still give onDismiss.
 */
@Composable
fun TransactionErrorDialog(
        title: String,
        message: String,
        button: String,
        modifier: Modifier = Modifier,
        onDismiss: () -> Unit,
) {
    Dialog(onDismissRequest = onDismiss) {
        Column(
                modifier = modifier
                        .background(MaterialTheme.colors.surface)
                        .padding(dimensionResource(id = R.dimen.large_margin)),
                verticalArrangement = Arrangement.spacedBy(
                        dimensionResource(id = R.dimen.medium_margin)
                ),
                horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            // This is a decorative icon with no content description, the same as in the size
            // dialog.
            Image(painterResource(R.drawable.ico_timer), contentDescription = null)
            // Unlike the size dialog, the title is shown as given, not uppercased. Its alert
            // colour matches the button background below.
            BoldText(title, color = colorResource(R.color.alert), fontSize = 16.sp, textAlign = TextAlign.Center)
            BoldText(text = message, textAlign = TextAlign.Center)
            ColorButton(
                    text = button,
                    onClick = onDismiss,
                    Modifier
                            .fillMaxWidth()
                            .padding(
                                    horizontal = dimensionResource(id = R.dimen.normal_padding),
                                    vertical = 0.dp
                            ),
                    backgroundColor = colorResource(R.color.alert),
                    contentColor = MaterialTheme.colors.onSurface
            )
        }
    }
}

/**
 * title and message are optional, and all three callbacks default to no-ops.
 */
@Composable
fun YesNoDialog(
        modifier: Modifier = Modifier,
        title: String? = null,
        message: String? = null,
        yesText: String,
        noText: String,
        onDismiss: () -> Unit = { },
        onSecondaryClick: () -> Unit = { },
        onPrimaryClick: () -> Unit = { },
) {
    Dialog(onDismissRequest = onDismiss) {
        Column(
                modifier = modifier
                        .background(MaterialTheme.colors.surface)
                        .padding(dimensionResource(id = R.dimen.xlarge_margin)),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            // Each optional block brings its own trailing Spacer. If both are null, the first
            // button sits right under the top padding; if both are present, two large_margin gaps
            // come before the buttons.
            if (title != null) {
                TitleText(title, textAlign = TextAlign.Center)
                Spacer(modifier = Modifier.height(dimensionResource(id = R.dimen.large_margin)))
            }

            if (message != null) {
                BodyText(message, textAlign = TextAlign.Center)
                Spacer(modifier = Modifier.height(dimensionResource(id = R.dimen.large_margin)))
            }

            // The primary button shows noText and fires onPrimaryClick, while the secondary button
            // shows yesText and fires onSecondaryClick. Neither calls onDismiss, so closing the
            // dialog after a click is up to those handlers.
            PrimaryButton(
                    noText,
                    modifier = Modifier
                            .fillMaxWidth()
                            .padding(
                                    horizontal = dimensionResource(id = R.dimen.normal_padding),
                                    vertical = 0.dp
                            ),
                    onClick = { onPrimaryClick() },
            )
            // This is the only fixed gap between the two buttons, present whether or not a title
            // or message is shown.
            Spacer(modifier = Modifier.height(dimensionResource(id = R.dimen.large_margin)))
            SecondaryButton(
                    yesText,
                    modifier = Modifier
                            .fillMaxWidth()
                            .padding(
                                    horizontal = dimensionResource(id = R.dimen.normal_padding),
                                    vertical = 0.dp
                            ),
                    onClick = { onSecondaryClick() },
            )
        }
    }
}
