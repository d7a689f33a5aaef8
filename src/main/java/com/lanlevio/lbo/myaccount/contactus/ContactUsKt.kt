/*
 * Renders a contact screen as one scrolling column of three sections: frequently asked questions,
 * an email form and a phone section. ContactUsScreen gets all data from ContactUsState and
 * ContactUsStrings and reports navigation, selection, sending and calling through callbacks. The
 * email form keeps typed values in local saveable state and hands them out together only when the
 * send button calls onSendMessageClick. Failures arrive as ContactUsFailure values in
 * contactUsState.errors. Each subtype is routed to one field, and editing that field passes the
 * failure back through onErrorHandled.
 */
package com.lanlevio.lbo.myaccount.contactus

import androidx.compose.foundation.background
import androidx.compose.foundation.focusable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.consumeWindowInsets
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.imePadding
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Scaffold
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusDirection
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardCapitalization
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.checkout.BodyText
import app.checkout.BlackText
import app.checkout.Divider as DefaultDivider
import app.checkout.DefaultTextField
import app.checkout.DefaultTopAppBar
import app.checkout.ExpandableView
import app.checkout.FullScreenProgressIndicator
import app.checkout.OutlinedMultilineTextField
import app.checkout.PrimaryButton
import app.checkout.RowRadioButtons
import app.checkout.SelectorText
import app.checkout.TitleText
import app.contactus.di.ContactUsState
import app.contactus.di.ContactUsStrings
import com.laboutiqueofficielle.app.R

/**
 * Wraps the sections in a Scaffold whose top bar holds the title, a back button and a divider. The
 * callbacks are passed straight down: onSendMessageClick and onErrorHandled go to EmailPart, and
 * onCallClick goes to PhonePart.
 */
@Composable
fun ContactUsScreen(
    contactUsState: ContactUsState,
    contactUsStrings: ContactUsStrings,
    onBackButtonClick: () -> Unit,
    onSelectOrderClick: () -> Unit,
    onSelectContactReasonClick: () -> Unit,
    onSendMessageClick: (
        lastName: String,
        firstName: String,
        email: String,
        message: String,
        isOrderRelated: Boolean,
        details: String
    ) -> Unit,
    onCallClick: () -> Unit,
    onErrorHandled: (ContactUsFailure) -> Unit
) {
  // The content column first pads for the navigation bar, then consumes the Scaffold padding so
  // that imePadding does not add that space again. It then scrolls, and applies the Scaffold
  // padding inside the scrolled content.
  Scaffold(
      topBar = {
        Column(modifier = Modifier.fillMaxWidth()) {
          DefaultTopAppBar(
              contactUsStrings.title,
              returnButtonDescription = contactUsStrings.returnButtonDescription,
              onBackButtonClick = onBackButtonClick)
          DefaultDivider(Modifier.fillMaxWidth())
        }
      }) { paddingValue ->
        Column(
            modifier =
                Modifier.fillMaxSize()
                    .background(MaterialTheme.colorScheme.background)
                    .navigationBarsPadding()
                    .consumeWindowInsets(paddingValue)
                    .imePadding()
                    .verticalScroll(rememberScrollState())
                    .padding(paddingValue)
                    .focusable(),
            horizontalAlignment = Alignment.Start,
            verticalArrangement = Arrangement.Top) {
              // The sections stack in a fixed order. The questions and phone parts use the
              // background colour and the email part uses the surface colour.
              FrequentQuestionsPart(contactUsStrings)
              EmailPart(
                  contactUsState,
                  contactUsStrings,
                  onSelectOrderClick,
                  onSelectContactReasonClick,
                  onSendMessageClick,
                  onErrorHandled)
              PhonePart(contactUsStrings, onCallClick)
            }
        // Drawn over the content while requests are pending.
        if (contactUsState.loadings > 0) FullScreenProgressIndicator()
      }
}

/**
 * Shows a title and three fixed question and answer pairs, each separated by 8 dp. Adding a
 * question means adding a ContactUsStrings pair and another ExpandableView call here.
 */
@Composable
private fun FrequentQuestionsPart(contactUsStrings: ContactUsStrings) {
  Column(
      modifier =
          Modifier.fillMaxWidth()
              .background(MaterialTheme.colorScheme.background)
              .padding(dimensionResource(R.dimen.normal_padding)),
      horizontalAlignment = Alignment.Start) {
        TitleText(
            contactUsStrings.faqTitle,
            Modifier.padding(vertical = dimensionResource(R.dimen.small_padding)))
        Spacer(Modifier.height(8.dp))
        ExpandableView(contactUsStrings.trackMyOrderQuestion, contactUsStrings.trackMyOrderAnswer)
        Spacer(Modifier.height(8.dp))
        ExpandableView(contactUsStrings.makeReturnQuestion, contactUsStrings.makeReturnAnswer)
        Spacer(Modifier.height(8.dp))
        ExpandableView(contactUsStrings.editMyOrderQuestion, contactUsStrings.editMyOrderAnswer)
      }
}

/**
 * Builds the contact form. Text inputs live in rememberSaveable state here, while the chosen order
 * and contact reason live in contactUsState and change only through the two selection callbacks.
 * Field order matters because ImeAction.Next moves focus down from last name to first name to
 * email.
 */
@Composable
private fun EmailPart(
    contactUsState: ContactUsState,
    contactUsStrings: ContactUsStrings,
    onSelectOrderClick: () -> Unit,
    onSelectContactReasonClick: () -> Unit,
    onSendMessageClick: (
        lastName: String,
        firstName: String,
        email: String,
        message: String,
        isOrderRelated: Boolean,
        details: String
    ) -> Unit,
    onErrorHandled: (ContactUsFailure) -> Unit
) {
  // Used both to move focus on Next and to clear focus before sending.
  val focusManager = LocalFocusManager.current
  Column(
      modifier =
          Modifier.fillMaxWidth()
              .background(MaterialTheme.colorScheme.surface)
              .padding(dimensionResource(R.dimen.normal_padding)),
      verticalArrangement = Arrangement.Top,
      horizontalAlignment = Alignment.Start) {
        TitleText(
            contactUsStrings.emailTitle,
            Modifier.padding(vertical = dimensionResource(R.dimen.small_padding)))
        // Keyed on the initial value. When contactUsState delivers a different
        // initialUserLastName, for example going from empty to a loaded name, the field resets to
        // it. Otherwise typed text survives recomposition and configuration changes.
        var lastName by rememberSaveable(contactUsState.initialUserLastName) { mutableStateOf(contactUsState.initialUserLastName) }
        // Only the first Invalid failure is shown under this field. Editing the field hands that
        // same failure to onErrorHandled. The shown text is the failure's own message, falling
        // back to lastNameError when the failure carries none.
        val lastNameErrorToDisplay = contactUsState.errors.filterIsInstance<ContactUsFailure.Invalid>().firstOrNull()
        DefaultTextField(
            value = lastName,
            onValueChange = {
              lastName = it
              lastNameErrorToDisplay?.also { error -> onErrorHandled(error) }
            },
            modifier = Modifier.fillMaxWidth(),
            errorMessage = lastNameErrorToDisplay?.let { error -> error.message ?: contactUsStrings.lastNameError },
            label = contactUsStrings.lastNameHint,
            keyboardOptions =
                KeyboardOptions(
                    capitalization = KeyboardCapitalization.Words,
                    autoCorrectEnabled = false,
                    keyboardType = KeyboardType.Text,
                    imeAction = ImeAction.Next),
            keyboardActions = KeyboardActions(onNext = { focusManager.moveFocus(FocusDirection.Down) }))

        // Same pattern as last name, keyed on initialUserFirstName.
        var firstName by rememberSaveable(contactUsState.initialUserFirstName) { mutableStateOf(contactUsState.initialUserFirstName) }
        // The Unavailable failure is the one routed to the first name field.
        val firstNameErrorToDisplay = contactUsState.errors.filterIsInstance<ContactUsFailure.Unavailable>().firstOrNull()
        DefaultTextField(
            value = firstName,
            onValueChange = {
              firstName = it
              firstNameErrorToDisplay?.also { error -> onErrorHandled(error) }
            },
            modifier = Modifier.fillMaxWidth(),
            errorMessage = firstNameErrorToDisplay?.let { error -> error.message ?: contactUsStrings.firstNameError },
            label = contactUsStrings.firstNameHint,
            keyboardOptions =
                KeyboardOptions(
                    capitalization = KeyboardCapitalization.Words,
                    autoCorrectEnabled = false,
                    keyboardType = KeyboardType.Text,
                    imeAction = ImeAction.Next),
            keyboardActions = KeyboardActions(onNext = { focusManager.moveFocus(FocusDirection.Down) }))

        // Email follows the same pattern but sets no capitalization and requests the email
        // keyboard layout.
        var email by rememberSaveable(contactUsState.initialUserEmail) { mutableStateOf(contactUsState.initialUserEmail) }
        // The Unknown failure is the one routed to the email field.
        val emailErrorToDisplay = contactUsState.errors.filterIsInstance<ContactUsFailure.Unknown>().firstOrNull()
        DefaultTextField(
            value = email,
            onValueChange = {
              email = it
              emailErrorToDisplay?.also { error -> onErrorHandled(error) }
            },
            modifier = Modifier.fillMaxWidth(),
            errorMessage = emailErrorToDisplay?.let { error -> error.message ?: contactUsStrings.emailError },
            label = contactUsStrings.emailHint,
            keyboardOptions =
                KeyboardOptions(
                    autoCorrectEnabled = false,
                    keyboardType = KeyboardType.Email,
                    imeAction = ImeAction.Next),
            keyboardActions = KeyboardActions(onNext = { focusManager.moveFocus(FocusDirection.Down) }))

        BodyText(
            contactUsStrings.orderQuestion,
            Modifier.padding(vertical = dimensionResource(R.dimen.normal_padding)))

        // Stores the selection as the option's label string and starts on orderNegative. It has no
        // key, so the choice persists until the form leaves composition.
        val (orderRelatedState, onOrderRelatedSelected) = rememberSaveable { mutableStateOf(contactUsStrings.orderNegative) }
        // Maps each label to whether it can be chosen. The positive option is disabled only for a
        // signed-in user with an empty orders list; a guest always gets true. The negative option
        // is always enabled.
        RowRadioButtons(
            options =
                mapOf(
                    contactUsStrings.orderPositive to
                        (!contactUsState.isUserAuthenticated || contactUsState.orders.isNotEmpty()),
                    contactUsStrings.orderNegative to true),
            selectedOption = orderRelatedState,
            onOptionSelected = onOrderRelatedSelected)

        // Holds the order number typed by unauthenticated users. It is not cleared when the answer
        // switches back to negative, so its last text is still passed on send.
        var details by rememberSaveable(init = EmptyDetailsStateInitializer)
        // Rejected and Cancelled both belong to the order field; whichever comes first in errors
        // is shown.
        val orderErrorToDisplay =
            contactUsState.errors.firstOrNull {
              it is ContactUsFailure.Rejected || it is ContactUsFailure.Cancelled
            }
        // Order inputs and their error appear only while the positive answer is selected.
        if (orderRelatedState == contactUsStrings.orderPositive) {
          // When the failure has no message, Rejected falls back to the empty-number text and
          // Cancelled falls back to the too-long text.
          val orderErrorMessage =
              when (orderErrorToDisplay) {
                is ContactUsFailure.Rejected -> orderErrorToDisplay.message ?: contactUsStrings.orderNumberEmptyError
                is ContactUsFailure.Cancelled -> orderErrorToDisplay.message ?: contactUsStrings.orderNumberTooLongError
                else -> null
              }
          // Signed-in users pick an order through onSelectOrderClick. The selector shows the hint
          // and is marked unselected while selectedOrder is null.
          if (contactUsState.isUserAuthenticated) {
            SelectorText(
                contactUsState.selectedOrder ?: contactUsStrings.orderSelectorHint,
                selected = contactUsState.selectedOrder != null,
                onClick = onSelectOrderClick,
                secondaryText = orderErrorMessage)
          } else {
            // Guests type the order number on a numeric keyboard. Editing it hands the current
            // order failure to onErrorHandled.
            DefaultTextField(
                value = details,
                onValueChange = {
                  details = it
                  orderErrorToDisplay?.also { error -> onErrorHandled(error) }
                },
                modifier = Modifier.fillMaxWidth(),
                errorMessage = orderErrorMessage,
                label = contactUsStrings.orderNumberHint,
                keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Number))
          }
        }

        // Shows the Unspecified failure as the selector's secondary text, with contactReasonError
        // as the fallback. Nothing here reports this failure as handled, so it stays until
        // contactUsState.errors changes.
        val contactReasonErrorToDisplay = contactUsState.errors.filterIsInstance<ContactUsFailure.Unspecified>().firstOrNull()
        SelectorText(
            contactUsState.selectedContactReason?.content ?: contactUsStrings.contactReasonHint,
            modifier = Modifier.padding(vertical = dimensionResource(R.dimen.small_padding)),
            selected = contactUsState.selectedContactReason != null,
            onClick = onSelectContactReasonClick,
            secondaryText = contactReasonErrorToDisplay?.let { error -> error.message ?: contactUsStrings.contactReasonError })

        // Message text starts empty and has no key. Its Empty failure is passed to onErrorHandled
        // on edit, like the other fields.
        var messageState by rememberSaveable(init = EmptyMessageStateInitializer)
        val messageErrorToDisplay = contactUsState.errors.filterIsInstance<ContactUsFailure.Empty>().firstOrNull()
        OutlinedMultilineTextField(
            value = messageState,
            onValueChange = {
              messageState = it
              messageErrorToDisplay?.also { error -> onErrorHandled(error) }
            },
            modifier = Modifier.padding(vertical = dimensionResource(R.dimen.small_padding)).fillMaxWidth(),
            label = contactUsStrings.messageHint,
            errorMessage = messageErrorToDisplay?.let { error -> error.message ?: contactUsStrings.messageError },
            keyboardOptions = KeyboardOptions(capitalization = KeyboardCapitalization.Sentences))

        // Sends the current local values. isOrderRelated is true only when the stored label equals
        // orderPositive. The selected order and contact reason are not arguments; they remain in
        // contactUsState.
        PrimaryButton(
            contactUsStrings.sendButton, {
              // Clearing focus ends editing and dismisses the keyboard before the callback runs.
              focusManager.clearFocus()
              onSendMessageClick(
                  lastName,
                  firstName,
                  email,
                  messageState,
                  orderRelatedState == contactUsStrings.orderPositive,
                  details)
            }, Modifier.padding(dimensionResource(R.dimen.normal_padding)).align(Alignment.CenterHorizontally))
      }
}

/**
 * Static phone section: opening hours, a description, a centered call button that only forwards
 * onCallClick, and a cost note, all in 12 sp text except the title.
 */
@Composable
private fun PhonePart(contactUsStrings: ContactUsStrings, onCallClick: () -> Unit) {
  Column(
      modifier =
          Modifier.fillMaxWidth()
              .background(MaterialTheme.colorScheme.background)
              .padding(dimensionResource(R.dimen.normal_padding)),
      horizontalAlignment = Alignment.Start) {
        TitleText(
            contactUsStrings.phoneTitle,
            Modifier.padding(vertical = dimensionResource(R.dimen.small_padding)))
        BlackText(contactUsStrings.phoneOpeningHour, fontSize = 12.sp)
        BodyText(contactUsStrings.phoneMainDescription, fontSize = 12.sp)
        PrimaryButton(
            contactUsStrings.callButton,
            onCallClick,
            Modifier.padding(dimensionResource(R.dimen.normal_padding)).align(Alignment.CenterHorizontally))
        BodyText(contactUsStrings.phoneNumberCost, fontSize = 12.sp)
      }
}
