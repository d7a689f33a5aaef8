/*
 * Renders an account deletion screen whose content comes from an AccountDeletionState and whose
 * text comes from AccountDeletionStrings. User actions go back to the caller through callbacks. A
 * top bar with a back button sits above a scrollable column that holds a description, an optional
 * confirmation dialog, and either a progress spinner or the delete button. Pressing the button
 * only opens the dialog; confirming schedules onDeleteButtonClick five seconds later on the main
 * thread. The caller reports loading, error and success through the state, which the screen turns
 * into a spinner, an error dialog that leads to onAccountDeletionFailed, or a one-time
 * onAccountDeletionSucceeded.
 */
package accountdeletion

import android.os.Handler
import android.os.Looper
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.consumeWindowInsets
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.imePadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.material3.TopAppBar
import androidx.compose.material3.TopAppBarDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.laboutiqueofficielle.app.R
import app.checkout.Divider
import app.checkout.showInformationDialog
import typography.bodyStyle
import typography.titleStyle

/**
 * Apart from the confirmation dialog's visibility, every piece of state is held by the caller.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun AccountDeletionScreen(
    modifier: Modifier = Modifier,
    accountDeletionState: AccountDeletionState,
    accountDeletionStrings: AccountDeletionStrings,
    onBackButtonClick: () -> Unit,
    onDeleteButtonClick: () -> Unit,
    onAccountDeletionFailed: () -> Unit,
    onAccountDeletionSucceeded: () -> Unit,
) {
    // The body applies consumeWindowInsets(paddingValues) before imePadding, so the keyboard
    // padding adds only the part of the IME inset beyond the scaffold padding.
    Scaffold(
        topBar = {
            Column(modifier = Modifier.fillMaxWidth()) {
                // The title is uppercased and cut to one line with an ellipsis, so a long title
                // never pushes the navigation icon aside.
                TopAppBar(
                    title = {
                        Text(
                            text = accountDeletionStrings.title.uppercase(),
                            overflow = TextOverflow.Ellipsis,
                            maxLines = 1,
                            style = titleStyle(),
                        )
                    },
                    navigationIcon = {
                        IconButton(onClick = { onBackButtonClick() }) {
                            // The back icon gets returnButtonDescription as its accessibility
                            // label.
                            Icon(
                                painter = painterResource(id = R.drawable.ic_back),
                                contentDescription = accountDeletionStrings.returnButtonDescription,
                                tint = colorResource(R.color.black),
                            )
                        }
                    },
                    colors = TopAppBarDefaults.topAppBarColors(containerColor = colorResource(id = R.color.white))
                )
                // The divider sits in the topBar slot, so its height is included in the
                // paddingValues given to the body.
                Divider(modifier = Modifier.fillMaxWidth())
            }
        },
        containerColor = colorResource(id = R.color.colorPrimary)
    ) { paddingValues ->
        Column(
            modifier = modifier
                .fillMaxSize()
                .consumeWindowInsets(paddingValues)
                .imePadding()
                .verticalScroll(rememberScrollState())
                .padding(paddingValues)
                .padding(16.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // This flag is remembered, so it survives recomposition. The button sets it to true,
            // and dismiss, cancel or the delayed task set it back to false.
            var isConfirmationDialogVisible by remember { mutableStateOf(false) }
            // The caller's modifier is reused on the spacers and the button, so anything it
            // carries applies to each of them as well.
            Spacer(modifier = modifier.height(40.dp))
            Text(
                text = accountDeletionStrings.description,
                textAlign = TextAlign.Center,
                style = bodyStyle()
            )
            Spacer(modifier = modifier.height(40.dp))
            // The dialog is drawn before the loading branch, so it can stay on screen while the
            // state reports loading.
            if (isConfirmationDialogVisible)
                AccountDeletionConfirmationDialog(
                    onDismiss = { isConfirmationDialogVisible = false },
                    onYesButtonClicked = {
                        // The deletion request is sent after a 5 second delay
                        Handler(Looper.getMainLooper()).postDelayed(
                            {
                                // The dialog is hidden only when the 5000 ms delay ends, so it
                                // stays on screen for the whole wait before the callback runs.
                                isConfirmationDialogVisible = false
                                onDeleteButtonClick()
                            },
                            5000,
                        )
                    },
                    onCancelButtonClicked = { isConfirmationDialogVisible = false },
                    yesButtonLabel = accountDeletionStrings.confirmationDialogButtonYes,
                    cancelButtonLabel = accountDeletionStrings.confirmationDialogButtonCancel,
                    title = accountDeletionStrings.confirmationDialogTitle,
                    message = accountDeletionStrings.confirmationDialogSubtitle,
                    confirmedMessage = accountDeletionStrings.confirmationDialogDescription
                )
            // While loading, the spinner takes the place of the delete button, so the dialog
            // cannot be reopened. Error and success handling are skipped until loading turns
            // false.
            if (accountDeletionState.isLoading) {
                CircularProgressIndicator(color = colorResource(R.color.primary))
            } else {
                // A non-null error shows an information dialog with that message. Dismissing it
                // and pressing OK both call onAccountDeletionFailed, and the dialog is drawn again
                // for as long as error stays non-null.
                accountDeletionState.error?.let {
                    showInformationDialog(
                        onDismiss = { onAccountDeletionFailed() },
                        onOkButtonClicked = { onAccountDeletionFailed() },
                        buttonText = accountDeletionStrings.errorButtonText,
                        message = it
                    )
                }
                // This runs as an effect, so it fires once when the flag becomes true while
                // loading is false, not on every recomposition.
                if (accountDeletionState.isDeletionSuccessful) {
                    // With Unit as its key, the effect starts again only if it leaves and
                    // re-enters composition, for example when loading turns true and then false
                    // again while the flag is still set.
                    LaunchedEffect(Unit) {
                        onAccountDeletionSucceeded()
                    }
                }
                // The button is drawn even when an error or success is shown. Its test tag
                // "delete_button" lets UI tests find it.
                Button(
                    onClick = { isConfirmationDialogVisible = true },
                    modifier = modifier
                        .testTag ("delete_button")
                        .height(60.dp),
                    shape = RoundedCornerShape(0),
                    colors = ButtonDefaults.buttonColors(containerColor = colorResource(R.color.windowBackgroundGrey))
                ) {
                    // The label uses a fixed 14 sp bold font instead of the shared typography
                    // styles.
                    Text(
                        text = accountDeletionStrings.buttonText,
                        color = colorResource(R.color.black),
                        fontSize = 14.sp,
                        fontWeight = FontWeight.Bold
                    )
                }
            }
        }
    }
}
