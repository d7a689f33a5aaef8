/*
 * Renders a screen for a product whose chosen size is unavailable: its picture, brand, name with
 * size, a message, and buttons to activate or cancel. SizeNotAvailableScreen holds no state of its
 * own. It reads everything from a SizeNotAvailableState and a SizeNotAvailableStrings, and it
 * reports each user action through a callback, leaving state changes to the caller. ProductView
 * draws the product row. EnableNotificationsDialog is composed on top only while the state flag
 * asks for it. An effect keyed on the state shows any error as a toast and then calls
 * onErrorDisplayed. It also turns shouldClose into a back-button call.
 */
package dalbetra

import android.widget.Toast
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.consumeWindowInsets
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.imePadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Scaffold
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.window.Dialog
import coil.compose.AsyncImage
import app.checkout.BodyText
import app.checkout.BoldText
import app.checkout.DefaultTopAppBar
import app.checkout.Divider
import app.checkout.PrimaryButton
import app.checkout.SecondaryButton
import search3.ImageUrls
import com.laboutiqueofficielle.app.R

/**
 * Modal with a title, a message and two stacked full-width buttons. Its visibility belongs to the
 * caller: with the default no-op onDismissRequest, a back press or outside tap leaves it on screen
 * until the caller stops composing it.
 */
@Composable
fun EnableNotificationsDialog(
    title: String,
    message: String,
    enable: String,
    later: String,
    modifier: Modifier = Modifier,
    onDismissRequest: () -> Unit = {},
    onEnableClick: () -> Unit = {},
    onLaterClick: () -> Unit = {}
) {
    Dialog(onDismissRequest = onDismissRequest) {
        // The caller's modifier comes first, then a fixed 280dp width. Background is applied
        // before padding, so the colour also fills the padded area.
        Column(
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally,
            modifier = modifier
                .width(280.dp)
                .background(MaterialTheme.colorScheme.background)
                .padding(dimensionResource(R.dimen.large_padding))
        ) {
            BoldText(
                text = title.uppercase(),
                color = colorResource(R.color.primary),
                fontSize = 16.sp,
                textAlign = TextAlign.Justify
            )
            Spacer(Modifier.height(dimensionResource(R.dimen.normal_padding)))
            BoldText(text = message, color = colorResource(R.color.black), textAlign = TextAlign.Justify)
            Spacer(Modifier.height(dimensionResource(R.dimen.large_padding)))
            PrimaryButton(
                text = enable,
                onClick = onEnableClick,
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = dimensionResource(R.dimen.large_padding))
            )
            Spacer(Modifier.height(dimensionResource(R.dimen.large_margin)))
            SecondaryButton(
                text = later,
                onClick = onLaterClick,
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = dimensionResource(R.dimen.large_padding))
            )
        }
    }
}

/**
 * A 100dp image on the left with the brand over the name on the right. Every argument is nullable,
 * and a missing text renders as an empty string rather than removing its line.
 */
@Composable
fun ProductView(
    pictureUrl: String?,
    brand: String?,
    name: String?,
    size: String?,
    modifier: Modifier = Modifier
) {
    Row(
        horizontalArrangement = Arrangement.spacedBy(dimensionResource(R.dimen.normal_padding)),
        modifier = modifier,
    ) {
        AsyncImage(
            model = ImageUrls.buildImageUrl(pictureUrl, ImageUrls.ImageSize.PRODUCT_LIST),
            contentDescription = null,
            modifier = Modifier.size(100.dp),
            contentScale = ContentScale.Fit
        )
        Column(
            horizontalAlignment = Alignment.Start,
            verticalArrangement = Arrangement.spacedBy(dimensionResource(R.dimen.xsmall_padding))
        ) {
            BoldText(text = brand?.uppercase() ?: "", color = colorResource(R.color.black))
            // The size is appended only when the name exists. Name "Jacket" with size "M" gives
            // "Jacket (M)", a null size gives "Jacket", and a null name gives "" whatever the
            // size. Long names are cut at two lines.
            BodyText(
                text = name?.let { if (size == null) name else "$name ($size)" } ?: "",
                color = colorResource(R.color.black),
                maxLines = 2
            )
        }
    }
}

@Composable
fun SizeNotAvailableScreen(
    state: SizeNotAvailableState,
    strings: SizeNotAvailableStrings,
    onBackButtonClick: () -> Unit,
    onActivateClick: () -> Unit,
    onEnableNotificationsClick: () -> Unit,
    onDismissNotificationDialog: () -> Unit,
    onErrorDisplayed: () -> Unit
) {
    val context = LocalContext.current
    // Latest callbacks, so the effect below does not restart when they change
    val currentOnErrorDisplayed by rememberUpdatedState(onErrorDisplayed)
    val currentOnBackButtonClick by rememberUpdatedState(onBackButtonClick)
    // Keyed on the whole state and compared by data-class equality, so the effect runs once per
    // distinct state value: an equal state emitted again does not show the same toast twice. The
    // toast is shown before onErrorDisplayed is called, so the caller is told only after the error
    // has been displayed.
    LaunchedEffect(state) {
        state.error?.let {
            Toast.makeText(context, it, Toast.LENGTH_SHORT).show()
            currentOnErrorDisplayed()
        }
        // A requested close is routed through the back-button callback, so it and a user back
        // press follow the same path.
        if (state.shouldClose) currentOnBackButtonClick()
    }
    // In the content column, consumeWindowInsets marks the scaffold padding as already applied, so
    // imePadding adds only the part of the keyboard height beyond it. The scroll is set before the
    // paddings, so they scroll with the content.
    Scaffold(
        topBar = {
            DefaultTopAppBar(
                title = "",
                returnButtonDescription = strings.returnButtonDescription,
                onBackButtonClick = onBackButtonClick
            )
        },
        content = { padding ->
            Column(
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.CenterHorizontally,
                modifier = Modifier
                    .fillMaxSize()
                    .background(MaterialTheme.colorScheme.background)
                    .consumeWindowInsets(padding)
                    .imePadding()
                    .verticalScroll(rememberScrollState())
                    .padding(padding)
                    .padding(dimensionResource(R.dimen.normal_padding))
            ) {
                BoldText(
                    color = colorResource(R.color.primary),
                    text = strings.title.uppercase(),
                    textAlign = TextAlign.Justify,
                )
                Spacer(modifier = Modifier.height(dimensionResource(R.dimen.small_padding)))
                BoldText(color = colorResource(R.color.black), text = strings.subtitle, textAlign = TextAlign.Justify)
                Spacer(Modifier.height(dimensionResource(R.dimen.normal_padding)))
                ProductView(
                    state.pictureUrl,
                    state.brand,
                    state.name,
                    state.size,
                    Modifier.fillMaxWidth()
                )
                Spacer(Modifier.height(dimensionResource(R.dimen.normal_padding)))
                Divider(Modifier.fillMaxWidth())
                Spacer(Modifier.height(dimensionResource(R.dimen.normal_padding)))
                BodyText(
                    color = colorResource(R.color.grey),
                    text = strings.message,
                    textAlign = TextAlign.Justify
                )
                Spacer(modifier = Modifier.height(60.dp))
                PrimaryButton(
                    text = strings.activateButton,
                    onClick = onActivateClick
                )
                Spacer(modifier = Modifier.height(20.dp))
                // Cancel reuses the back-button callback, so it behaves exactly like the top bar's
                // return arrow.
                SecondaryButton(
                    text = strings.cancelButton,
                    onClick = onBackButtonClick
                )
            }
            if (state.displayEnableNotificationsDialog) {
                // A back press, an outside tap and the later button all call
                // onDismissNotificationDialog. The dialog disappears only when the caller supplies
                // a new state with displayEnableNotificationsDialog set to false.
                EnableNotificationsDialog(
                    title = strings.dialogTitle,
                    message = strings.dialogMessage,
                    enable = strings.dialogEnableButton,
                    later = strings.dialogLaterButton,
                    onDismissRequest = onDismissNotificationDialog,
                    onEnableClick = onEnableNotificationsClick,
                    onLaterClick = onDismissNotificationDialog
                )
            }
        }
    )
}
