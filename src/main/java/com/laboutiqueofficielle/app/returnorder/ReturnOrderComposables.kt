/*
 * Draws the order-return flow in Compose: a screen listing the returnable products, a conditions
 * checkbox, a submit button and a dialog for choosing how the refund is paid. Each product row
 * expands into reason and comment fields once it is checked. All data comes in through
 * ReturnOrderState and ReturnOrderProductState, and all text comes through ReturnOrderStrings.
 * Every user action goes out through a callback that carries the affected product state, so these
 * composables change no state themselves. A LaunchedEffect keyed on the whole screen state
 * forwards a created return and shows the first queued error as a toast. It then reports that
 * error back, so the caller can remove it and the next error gets its turn.
 */
package returnorder

import android.widget.Toast
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.expandVertically
import androidx.compose.animation.shrinkVertically
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.consumeWindowInsets
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.imePadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Checkbox
import androidx.compose.material3.CheckboxDefaults
import androidx.compose.material3.LinearProgressIndicator
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.input.KeyboardCapitalization
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.sp
import androidx.compose.ui.window.Dialog
import app.checkout.BodyText
import app.checkout.BoldText
import app.checkout.DefaultTopAppBar
import app.checkout.Divider
import app.checkout.ImportantText
import app.checkout.LeftCheckbox
import app.checkout.MessageProgressIndicator
import app.checkout.MultilineTextField
import app.checkout.OrderedProductView
import app.checkout.PrimaryButton
import app.checkout.SelectorText
import app.checkout.model.OrderReturn
import com.laboutiqueofficielle.app.R

/**
 * Display an ordered product for which a return may be created.
 */
@Composable
fun OrderedProductItem(
    returnOrderStrings: ReturnOrderStrings,
    productState: ReturnOrderProductState,
    onCheckedChange: (Boolean, ReturnOrderProductState) -> Unit,
    onQuantityChange: (Int, ReturnOrderProductState) -> Unit,
    onSelectReasonClick: (ReturnOrderProductState) -> Unit,
    onCommentChange: (String, ReturnOrderProductState) -> Unit,
) {
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .background(MaterialTheme.colorScheme.surface),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(vertical = dimensionResource(id = R.dimen.small_padding))
                .padding(end = dimensionResource(id = R.dimen.small_padding)),
            horizontalArrangement = Arrangement.spacedBy(dimensionResource(id = R.dimen.small_padding)),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // The new checked value is passed up along with this productState and isSelected is
            // not changed here. The box only flips once the caller supplies a state with the new
            // value.
            Checkbox(
                checked = productState.isSelected,
                onCheckedChange = {
                    onCheckedChange(it, productState)
                },
                colors = CheckboxDefaults.colors(
                    checkedColor = MaterialTheme.colorScheme.primary,
                    uncheckedColor = MaterialTheme.colorScheme.onSurface,
                    checkmarkColor = MaterialTheme.colorScheme.onPrimary,
                ),
            )
            val product = productState.product
            // The default quantity is the ordered quantity if there is one, otherwise the
            // returnable quantity, and 0 if both are null. For example, quantity null with
            // returnableQuantity 3 gives 3, so the row is highlighted. Quantity 1 with
            // returnableQuantity 5 gives 1, so it is not.
            val defaultQuantityValue = product.quantity ?: product.returnableQuantity
            // The shown quantity is the one chosen in productState, not the default computed
            // above. The default only decides the highlight.
            OrderedProductView(
                product = product,
                quantity = productState.quantity,
                quantityString = returnOrderStrings.quantityTitle,
                isHighlighted = (defaultQuantityValue ?: 0) > 1,
                onQuantitySelected = {
                    onQuantityChange(it, productState)
                },
            )
        }

        // The reason and comment fields exist only while the product is selected. Unchecking
        // collapses them, but the values entered stay in productState.
        AnimatedVisibility(
            visible = productState.isSelected,
            enter = expandVertically(),
            exit = shrinkVertically(),
        ) {
            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(
                        horizontal = dimensionResource(id = R.dimen.small_padding),
                        vertical = dimensionResource(id = R.dimen.normal_padding),
                    ),
                verticalArrangement = Arrangement.spacedBy(dimensionResource(id = R.dimen.normal_padding)),
                horizontalAlignment = Alignment.Start,
            ) {
                // With no reason chosen the selector shows empty text in its unselected look.
                // Clicking it only hands this product to onSelectReasonClick; the choice itself
                // arrives later through a new productState.
                val selectedReason = productState.selectedReason
                BoldText(text = returnOrderStrings.reasonTitle)
                SelectorText(
                    text = selectedReason?.name ?: "",
                    selected = selectedReason != null,
                    onClick = {
                        onSelectReasonClick(productState)
                    },
                )
                BoldText(text = returnOrderStrings.commentTitle)
                // A null commentError gives no error message. Each CommentError case has its own
                // string, so a too-short comment and an empty one read differently.
                val commentError = productState.commentError
                MultilineTextField(
                    value = productState.comment,
                    onValueChange = {
                        onCommentChange(it, productState)
                    },
                    modifier = Modifier.fillMaxWidth(),
                    label = returnOrderStrings.commentPlaceholder,
                    errorMessage = commentError?.let { error ->
                        when (error) {
                            is CommentError.CommentTooShortError -> returnOrderStrings.commentTooShortError
                            is CommentError.CommentEmptyError -> returnOrderStrings.commentEmptyError
                        }
                    },
                    keyboardOptions = KeyboardOptions(capitalization = KeyboardCapitalization.Sentences),
                )
            }
        }
    }
}

/**
 * Screen displayed during creation of an order return.
 */
@Composable
fun ReturnOrderScreen(
    returnOrderState: ReturnOrderState,
    returnOrderStrings: ReturnOrderStrings,
    onBackButtonClick: () -> Unit,
    onSelectProduct: (Boolean, ReturnOrderProductState) -> Unit,
    onQuantityChange: (Int, ReturnOrderProductState) -> Unit,
    onSelectReasonClick: (ReturnOrderProductState) -> Unit,
    onCommentChange: (String, ReturnOrderProductState) -> Unit,
    onConditionsCheck: (Boolean) -> Unit,
    onSubmitButtonClick: () -> Unit,
    onDismissValidationDialog: () -> Unit,
    onValidationButtonClick: (String) -> Unit,
    onCreationSuccessful: (OrderReturn) -> Unit,
    onTranslationRequired: (String) -> String,
    onErrorDisplayed: (ReturnError) -> Unit,
) {
    // The context is taken from composition because the effect below needs it to build toasts.
    val context = LocalContext.current
    // The effect restarts only when returnOrderState changes. Reading the callback through
    // rememberUpdatedState makes it call the latest lambda passed in, not the one captured when
    // the effect started.
    val currentOnCreationSuccessful by rememberUpdatedState(onCreationSuccessful)

    // Forward the created return and show the first pending error.
    LaunchedEffect(key1 = returnOrderState) {
        // This runs on every restart of the effect while creationResult stays set. The caller
        // receives the same result again after each later state change unless it clears it.
        returnOrderState.creationResult?.let { creationResult ->
            currentOnCreationSuccessful(creationResult)
        }

        // Display the next error.
        if (returnOrderState.errors.isNotEmpty()) {
            // Only the head of the error list is handled per run. Any errors behind it wait for a
            // later state that no longer contains this one.
            val currentError = returnOrderState.errors.first()

            // A null message means no toast and no onErrorDisplayed call, so that error stays in
            // the list. ConditionsNotCheckedError is shown instead through the conditions
            // checkbox's isError flag further down.
            when (val toastMessage: String? =
                when (currentError) {
                    // All five load and creation failures share one generic message.
                    ReturnError.CreateReturnError,
                    ReturnError.GetConditionsPageError,
                    ReturnError.GetOrderReturnReasonsError,
                    ReturnError.GetRefundTypesError,
                    ReturnError.GetReturnableProductsError,
                    -> returnOrderStrings.errorMessage
                    ReturnError.MissingFieldsError -> returnOrderStrings.missingFieldsError
                    ReturnError.MissingConditionsError -> returnOrderStrings.missingConditionsError
                    ReturnError.NoProductSelectedError -> returnOrderStrings.noProductSelectedError
                    ReturnError.ConditionsNotCheckedError -> null
                }
            ) {
                is String -> {
                    Toast.makeText(context, toastMessage, Toast.LENGTH_SHORT).show()
                    // The error is reported only after the toast is shown. If the caller removes
                    // it, the new state restarts this effect and the following error is toasted.
                    onErrorDisplayed(currentError)
                }

                null -> {
                    // Do nothing.
                }
            }
        }
    }

    // The top bar is the back-button app bar with a divider under it. The content column consumes
    // the scaffold insets and adds IME padding, so the form moves up when the keyboard opens.
    Scaffold(
        topBar = {
            Column(modifier = Modifier.fillMaxWidth()) {
                DefaultTopAppBar(
                    title = returnOrderStrings.title,
                    returnButtonDescription = returnOrderStrings.returnButtonDescription,
                    onBackButtonClick = onBackButtonClick,
                )
                Divider(modifier = Modifier.fillMaxWidth())
            }
        },
    ) { paddingValues ->
        Column(modifier = Modifier
            .fillMaxSize()
            .background(MaterialTheme.colorScheme.background)
            .consumeWindowInsets(paddingValues)
            .imePadding()
            .padding(paddingValues)
        ) {
            // initialLoadings counts pending loads, so with two loads running it is 2 and the list
            // returns only at 0. Once loading ends with no products, nothing below the top bar is
            // drawn, not even the submit button.
            if (returnOrderState.initialLoadings > 0) {
                // The progress bar replaces the whole list, including the submit button, until
                // every pending load has finished.
                LinearProgressIndicator(modifier = Modifier.fillMaxWidth())
            } else if (returnOrderState.products.isNotEmpty()) {
                // weight(1f) lets the list take the height left in the column. This keeps the
                // submit button pinned under it instead of pushing it off screen.
                LazyColumn(
                    modifier = Modifier
                        .fillMaxWidth()
                        .weight(1f),
                    contentPadding = PaddingValues(dimensionResource(R.dimen.small_padding)),
                    verticalArrangement = Arrangement.spacedBy(dimensionResource(R.dimen.small_padding)),
                ) {
                    // Each row forwards its events unchanged. The row's checkbox callback is
                    // routed to onSelectProduct.
                    items(returnOrderState.products) { productState ->
                        OrderedProductItem(
                            returnOrderStrings = returnOrderStrings,
                            productState = productState,
                            onCheckedChange = { isChecked, state -> onSelectProduct(isChecked, state) },
                            onQuantityChange = onQuantityChange,
                            onSelectReasonClick = { state -> onSelectReasonClick(state) },
                            onCommentChange = { comment, state -> onCommentChange(comment, state) },
                        )
                    }
                    // The divider, the conditions checkbox and the fees text are trailing list
                    // items, so they scroll with the products instead of staying fixed.
                    item {
                        Divider(modifier = Modifier.fillMaxWidth())
                    }
                    // Return conditions, flagged when they were not accepted.
                    item {
                        // The error flag is derived from the error list, not stored in the state.
                        // It stays on as long as ConditionsNotCheckedError is anywhere in that
                        // list.
                        LeftCheckbox(
                            text = returnOrderStrings.returnConditions,
                            checked = returnOrderState.areConditionsChecked,
                            onCheckedChange = { onConditionsCheck(it) },
                            isError = returnOrderState.errors.any { it is ReturnError.ConditionsNotCheckedError },
                        )
                    }
                    item {
                        // The same fees text is shown again inside the validation dialog.
                        ImportantText(returnOrderStrings.returnFees)
                    }
                }

                // The button is always enabled and this screen does no checking on click. Any
                // errors come back through returnOrderState.errors and are shown by the effect
                // above.
                PrimaryButton(
                    text = returnOrderStrings.submitButton,
                    onClick = onSubmitButtonClick,
                    modifier = Modifier.fillMaxWidth(),
                )
            }
        }

        // Ask for refund validation.
        if (returnOrderState.displayValidationDialog) {
            // The dialog stays while displayValidationDialog is true. Dismissing it only calls
            // onDismissValidationDialog, so the caller has to clear the flag to close it.
            ReturnValidationDialog(
                returnOrderState = returnOrderState,
                returnOrderStrings = returnOrderStrings,
                onDismiss = onDismissValidationDialog,
                onTranslationRequired = onTranslationRequired,
                onValidateRefundType = onValidationButtonClick,
            )
        }

        // This overlay depends only on creationLoading, not on the dialog flag, so both can be on
        // screen at once.
        if (returnOrderState.creationLoading) {
            // Display loading message.
            MessageProgressIndicator(
                message = returnOrderStrings.creationLoadingMessage,
            )
        }
    }
}

/**
 * Dialog letting the user choose between store credit and refund.
 */
@Composable
fun ReturnValidationDialog(
    returnOrderState: ReturnOrderState,
    returnOrderStrings: ReturnOrderStrings,
    onDismiss: () -> Unit,
    onTranslationRequired: (String) -> String,
    onValidateRefundType: (String) -> Unit,
) {
    // A back press or a tap outside calls onDismiss. The dialog does not hide itself.
    Dialog(onDismissRequest = onDismiss) {

        Column(
            modifier = Modifier
                .background(color = MaterialTheme.colorScheme.surface)
                .padding(
                    horizontal = dimensionResource(R.dimen.normal_padding),
                    vertical = dimensionResource(R.dimen.large_padding),
                ),
            verticalArrangement = Arrangement.spacedBy(dimensionResource(R.dimen.normal_padding)),
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            // Store credit is detected by an exact id of "credit". Its presence controls only the
            // description text, not whether the credit button appears.
            val creditRefundType = returnOrderState.refundTypes.firstOrNull { refundType ->
                refundType.id == "credit"
            }
            if (creditRefundType != null) {
                // Store credit is offered: describe it.
                BodyText(
                    text = returnOrderStrings.creditDescription,
                    textAlign = TextAlign.Center,
                )
            }
            ImportantText(returnOrderStrings.returnFees)
            // The primary button is labelled with the validation text and always sends the credit
            // code. It is shown whether or not a "credit" refund type exists.
            val title = returnOrderStrings.validationButton
            PrimaryButton(
                text = title,
                onClick = {
                    onValidateRefundType(RefundTypeCode.credit.toString())
                },
            )
            // The secondary text button always sends the refund code, shaped square and styled
            // with the default text-button colours.
            TextButton(
                onClick = { onValidateRefundType(RefundTypeCode.refund.toString()) },
                shape = RectangleShape,
                colors = ButtonDefaults.textButtonColors(),
            ) {
                // The label is drawn at 13sp in onSurface colour, smaller and plainer than the
                // primary button.
                Text(
                    text = returnOrderStrings.refundButton,
                    color = MaterialTheme.colorScheme.onSurface,
                    fontSize = 13.sp,
                    style = TextStyle(textAlign = TextAlign.Center),
                )
            }
            // The refund notice needs a refund type with the exact id "refund". Its text goes
            // through onTranslationRequired, unlike every other string here, which is used
            // directly.
            val refundRefundType = returnOrderState.refundTypes.firstOrNull { refundType ->
                refundType.id == "refund"
            }
            if (refundRefundType != null) {
                // A refund is offered: show its notice.
                BodyText(
                    text = onTranslationRequired(returnOrderStrings.refundDescription),
                    fontSize = 12.sp,
                    textAlign = TextAlign.Center,
                )
            }
        }
    }
}
