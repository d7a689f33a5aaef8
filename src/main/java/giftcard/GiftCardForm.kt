/*
 * Renders the gift card entry form: a helper text block, a single PIN field that regroups input as
 * it is typed, a submit button that gives way to a spinner while loading, and a closing notice.
 * The field keeps two pieces of state, the saved pin string that gets submitted and a
 * TextFieldValue that also carries cursor and selection, and every edit goes through
 * onValueChange, which updates both together. Submitting, by button or by the keyboard's Done
 * action, hides the keyboard and hands the current pin to onSubmitClick. Errors arrive through
 * giftCardState and are shown one at a time as a toast, each then reported to onErrorDisplayed.
 */
package giftcard

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ExperimentalLayoutApi
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.consumeWindowInsets
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.imePadding
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.TextFieldDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardCapitalization
import androidx.compose.ui.text.TextRange
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.text.input.VisualTransformation
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import app.checkout.BoldText
import app.checkout.ColorButton
import app.checkout.SupportingText
import app.checkout.TitleText
import android.widget.Toast
import com.laboutiqueofficielle.app.R

/**
 * The form itself never rejects an empty or short pin, so onSubmitClick receives whatever is in
 * the field, including an empty string.
 */
@OptIn(ExperimentalLayoutApi::class, ExperimentalMaterial3Api::class)
@Composable
internal fun GiftCardForm(
    padding: PaddingValues,
    giftCardState: GiftCardState,
    giftCardStrings: GiftCardStrings,
    onSubmitClick: (pin: String) -> Unit,
    onErrorDisplayed: (GiftCardError) -> Unit
) {
    val keyboard = LocalSoftwareKeyboardController.current
    // Used with indication = null on the column's clickable, so taps on the background are taken
    // without drawing a ripple.
    val interactionSource = remember { MutableInteractionSource() }


    val scrollState = rememberScrollState()
    val context = LocalContext.current

    // Inset handling comes before verticalScroll so it stays fixed, while the scaffold padding and
    // large_padding come after it and scroll with the content. consumeWindowInsets marks the
    // scaffold padding as used, so imePadding does not add space the scaffold already reserved.
    Column(
        modifier = Modifier
                    .fillMaxSize()
                    .background(MaterialTheme.colorScheme.surface)
                    .navigationBarsPadding()
                    .consumeWindowInsets(padding)
                    .imePadding()
            .verticalScroll(scrollState)
            // Tapping outside the field hides the keyboard
            .clickable(interactionSource = interactionSource, indication = null) {
                // The controller can be null, in which case the tap does nothing.
                keyboard?.hide()
            }
            .padding(padding)
            .padding(dimensionResource(R.dimen.large_padding)),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // The text blocks are separated by large_padding, with only small_padding between the PIN
        // title and the field.
        BoldText(text = giftCardStrings.helperMessage, textAlign = TextAlign.Center)
        Spacer(Modifier.height(dimensionResource(R.dimen.large_padding)))
        SupportingText(text = giftCardStrings.helperSubtext, fontSize = 14.sp, textAlign = TextAlign.Center)
        Spacer(Modifier.height(dimensionResource(R.dimen.large_padding)))
        TitleText(text = giftCardStrings.pinTitle, textAlign = TextAlign.Center)
        Spacer(Modifier.height(dimensionResource(R.dimen.small_padding)))

        // Accepts only ASCII letters, digits and dashes, and also matches the empty string;
        // lowercase letters pass even though the keyboard only asks for capitals.
        val spaceRegex = Regex("^[a-zA-Z0-9-]*$")

        // pin survives recreation through rememberSaveable while pinFieldValue is only remembered,
        // so after recreation the field is rebuilt from pin with the cursor at its end.
        var pin by rememberSaveable { mutableStateOf("") }
        var pinFieldValue by remember {
            mutableStateOf(TextFieldValue(pin, selection = TextRange(pin.length)))
        }
        // pin holds the code that is submitted, and pinFieldValue adds cursor and selection.
        // Equal-length changes, such as cursor moves, update only pinFieldValue unless the text changed.
        BasicTextField(
            value = pinFieldValue,
            onValueChange = {
                when {
                    // Growth covers both typing and pasting: the whole new text is checked, and if
                    // any character fails the regex neither state changes, so the input is
                    // dropped.
                    it.text.length > pin.length -> {
                        // Dashes are removed and a space appended before chunking so a full group
                        // gets a trailing dash: typing C after AB gives ABC plus a space, chunks
                        // ABC and a space, joined as ABC- plus a space, trimmed to ABC-. With
                        // twelve characters the fifth chunk is cut by limit = 4 but its dash
                        // stays, giving ABC-DEF-GHI-JKL-, which take(15) cuts to ABC-DEF-GHI-JKL;
                        // characters past twelve are lost.
                        if (it.text.matches(spaceRegex)) {
                            // Regroups the code in blocks of three separated by dashes, at most 15 characters
                            pin =
                                it.text.filter { c -> c != '-' }.plus(" ").chunked(3)
                                    .joinToString("-", limit = 4, truncated = "").trim().take(15)

                            // The cursor goes to the end because regrouping can shift characters
                            // and the old selection would no longer line up.
                            pinFieldValue = it.copy(
                                text = pin,
                                selection = TextRange(pin.length)
                            )
                        }
                    }
                    // Deletions are taken as they are, without the regex or regrouping, and keep
                    // the field's own cursor; backspacing ABC- leaves ABC, and the dash returns
                    // once a fourth character is typed and the text is regrouped.
                    it.text.length < pin.length -> {


                        //delete
                        pin = it.text
                        pinFieldValue = it.copy(
                            text = pin
                        )
                    }
                    else -> if (it.text == pin || it.text.matches(spaceRegex)) { pin = it.text; pinFieldValue = it }
                }

            },
            modifier = Modifier
                .fillMaxWidth()
                .border(BorderStroke(1.dp, MaterialTheme.colorScheme.outline)),
            textStyle = TextStyle(textAlign = TextAlign.Center),
            singleLine = true,
            keyboardOptions = KeyboardOptions(
                capitalization = KeyboardCapitalization.Characters,
                autoCorrectEnabled = false,
                imeAction = ImeAction.Done
            ),
            keyboardActions = KeyboardActions(
                onDone = {
                    keyboard?.hide()
                    onSubmitClick(pin)
                }
            ),
            decorationBox = @Composable { innerTextField ->
                TextFieldDefaults.DecorationBox(
                    value = pinFieldValue.text,
                    innerTextField = innerTextField,
                    enabled = true,
                    singleLine = true,
                    visualTransformation = VisualTransformation.None,
                    interactionSource = interactionSource,
                    isError = false,
                    placeholder = {
                        Text(
                            text = giftCardStrings.pinPlaceholder,
                            modifier = Modifier.fillMaxWidth(),
                            textAlign = TextAlign.Center
                        )
                    },
                    shape = RectangleShape,
                    colors = TextFieldDefaults.colors(
                        focusedTextColor = MaterialTheme.colorScheme.onSurface,
                        unfocusedTextColor = MaterialTheme.colorScheme.onSurface,
                        focusedContainerColor = MaterialTheme.colorScheme.surface,
                        unfocusedContainerColor = MaterialTheme.colorScheme.surface,
                        cursorColor = MaterialTheme.colorScheme.primary,
                        focusedIndicatorColor = MaterialTheme.colorScheme.primary,
                        unfocusedIndicatorColor = MaterialTheme.colorScheme.primary,
                        focusedPlaceholderColor = MaterialTheme.colorScheme.outline,
                        unfocusedPlaceholderColor = MaterialTheme.colorScheme.outline
                    )
                )
            }
        )
        Spacer(Modifier.height(dimensionResource(R.dimen.xlarge_padding)))

        // While loading, a spinner takes the button's place, so the button cannot be pressed again
        // until isLoading turns false.
        if (giftCardState.isLoading) {
            CircularProgressIndicator()
        } else {
            ColorButton(
                text = giftCardStrings.submitButton,
                onClick = {
                    keyboard?.hide()
                    onSubmitClick(pin)
                }
            )
        }

        Spacer(Modifier.height(dimensionResource(R.dimen.large_padding)))
        BoldText(
            text = giftCardStrings.noticeMessage,
            color = MaterialTheme.colorScheme.outline,
            textAlign = TextAlign.Center
        )
    }

    // This runs on every composition, so the toast shows again each time the form recomposes while
    // the error is still in the list.
    if (giftCardState.errors.isNotEmpty()) {
        // Only the first error is shown per composition; later ones wait until it is gone.
        val error = giftCardState.errors.first()
        val errorMessage = when (error) {
            // A MessageError with a null or empty message falls back to the generic errorMessage
            // string.
            GiftCardError.PinEmptyError -> giftCardStrings.pinEmptyError
            is GiftCardError.MessageError -> error.message
                ?.takeUnless { it.isEmpty() }
                ?: giftCardStrings.errorMessage
        }
        Toast.makeText(context, errorMessage, Toast.LENGTH_SHORT).show()
        // onErrorDisplayed receives the same error object whose message was just shown.
        onErrorDisplayed(error)
    }
}
