/*
 * Provides Compose text inputs that hold no text of their own: callers pass the current text in as
 * value and get edits back through onValueChange, so each field shows whatever the caller last
 * stored. The general, filled multiline, outlined multiline and password fields follow one error
 * convention. A non-null errorMessage sets isError, puts a red info icon in the trailing slot and
 * shows the message uppercased at 12sp below the field. Every field except the search box takes
 * its colors from defaultTextFieldColors, which paints the container with the surface color in
 * every state and uses the error color for the indicator and label only in the error state. Only
 * the password field keeps state of its own, a saved visibility flag, and the filled multiline
 * field builds its Material decoration by hand around a BasicTextField.
 */
package app.checkout

import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.foundation.text.selection.TextSelectionColors
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Info
import androidx.compose.material.icons.outlined.DateRange
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.OutlinedTextFieldDefaults
import androidx.compose.material3.Text
import androidx.compose.material3.TextField
import androidx.compose.material3.TextFieldColors
import androidx.compose.material3.TextFieldDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.input.PasswordVisualTransformation
import androidx.compose.ui.text.input.VisualTransformation
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.laboutiqueofficielle.app.R

/**
 * A read-only **Date TextField** — calls [onClick] when tapped.
 */
@Composable
fun DateTextField(
    value: String,
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
    label: String,
    errorMessage: String? = null,
) {
    // The field is disabled as well as read-only, so it never takes focus or opens the keyboard
    // and a tap only reaches the clickable modifier; onValueChange is therefore a no-op. Because
    // Material picks disabled colors ahead of error colors, the error look is rebuilt by hand: the
    // label and icon tints are chosen below and errorMessage != null is passed to
    // defaultTextFieldColors so the disabled indicator turns red.
    TextField(
        value = value,
        onValueChange = {},
        modifier = modifier.clickable(onClick = onClick),
        enabled = false,
        readOnly = true,
        textStyle = TextStyle(),
        label = {
            Text(
                label,
                color = if (!errorMessage.isNullOrEmpty()) {
                    // The label turns red only for a non-empty message, so an empty errorMessage
                    // still sets isError and the red indicator but keeps the label neutral.
                    MaterialTheme.colorScheme.error
                } else {
                    // With no error, or an empty message, the label uses onBackground rather than
                    // the theme's disabled label color.
                    MaterialTheme.colorScheme.onBackground
                },
                overflow = TextOverflow.Ellipsis,
                maxLines = 1,
                style = TextStyle(),
            )
        },
        trailingIcon = {
            Icon(
                Icons.Outlined.DateRange,
                contentDescription = null,
                tint = if (!errorMessage.isNullOrEmpty()) {
                    // The calendar icon follows the same rule as the label: red only when the
                    // message has text.
                    MaterialTheme.colorScheme.error
                } else {
                    // Neutral tint replaces the default disabled icon color, so the field does not
                    // look greyed out.
                    MaterialTheme.colorScheme.onBackground
                },
            )
        },
        supportingText = when {
            // A supporting-text slot exists for any non-null message, including an empty one,
            // which reserves the space but shows nothing.
            errorMessage != null -> {
                {
                    // The message is shown uppercased, so "invalid date" appears as "INVALID
                    // DATE".
                    Text(
                        errorMessage.uppercase(),
                        color = if (errorMessage.isNullOrEmpty()) {
                            // This branch only applies to an empty message, which renders no
                            // visible text anyway.
                            MaterialTheme.colorScheme.onBackground
                        } else {
                            // A message with text is drawn in the error color, since the disabled
                            // field would otherwise grey it out.
                            MaterialTheme.colorScheme.error
                        },
                        fontSize = 12.sp,
                        style = TextStyle(),
                    )
                }
            }

            else -> null
        },
        isError = errorMessage != null,
        colors = defaultTextFieldColors(errorMessage != null),
    )
}

/**
 * A **Default TextField** — based on the Material [TextField].
 * @param readOnly shows the error icon when there is no [supportingText]
 * @param isError makes the field single-line
 */
@Composable
fun DefaultTextField(
    value: String,
    onValueChange: (String) -> Unit,
    modifier: Modifier = Modifier,
    enabled: Boolean = true,
    label: String,
    isValid: Boolean = false,
    errorMessage: String? = null,
    keyboardOptions: KeyboardOptions = KeyboardOptions.Default,
    keyboardActions: KeyboardActions = KeyboardActions.Default,
    singleLine: Boolean = false,
) {
    // Unlike the date field, this field is editable and left enabled by default, so Material's own
    // error state drives the red indicator and label. That is why defaultTextFieldColors is called
    // without its isError flag.
    TextField(
        value = value,
        onValueChange = onValueChange,
        modifier = modifier,
        enabled = enabled,
        textStyle = TextStyle(),
        label = { Text(label, overflow = TextOverflow.Ellipsis, maxLines = 1, style = TextStyle()) },
        trailingIcon = {
            when {
                // An error takes the trailing slot first, so the info icon replaces the
                // valid-state icon whenever both errorMessage and isValid are set.
                errorMessage != null -> Icon(
                    Icons.Filled.Info,
                    contentDescription = null,
                    tint = MaterialTheme.colorScheme.error,
                )

                // Shown only when there is no error and the caller marks the input as valid. Tint
                // is Unspecified, so the drawable keeps its own colors instead of the theme tint.
                isValid -> Icon(
                    painter = painterResource(R.drawable.ic_baseline_error_24),
                    contentDescription = null,
                    tint = Color.Unspecified,
                )
            }
        },
        supportingText = when {
            // The error text appears only for a non-null message. It is uppercased and uses the
            // error supporting-text color from Material's error state.
            errorMessage != null -> {
                {
                    // The text is sized at 12sp, the same as the other fields' error lines.
                    Text(
                        errorMessage.uppercase(),
                        fontSize = 12.sp,
                        style = TextStyle(),
                    )
                }
            }

            else -> null
        },
        isError = errorMessage != null,
        keyboardOptions = keyboardOptions,
        keyboardActions = keyboardActions,
        singleLine = singleLine,
        colors = defaultTextFieldColors(),
    )
}

/**
 * A **MultilineTextField** — a [BasicTextField] of at least five lines with a filled decoration.
 * @param label shown as the placeholder
 * @param placeholder shown as the error text below the field
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun MultilineTextField(
    value: String,
    onValueChange: (String) -> Unit,
    modifier: Modifier = Modifier,
    label: String? = null,
    errorMessage: String? = null,
    keyboardOptions: KeyboardOptions = KeyboardOptions.Default,
    keyboardActions: KeyboardActions = KeyboardActions.Default,
) {
    // The decoration box needs the same interaction source as the BasicTextField to see focus and
    // pressed states. remember keeps that one instance across recompositions, so the indicator
    // does not lose focus state when the parent recomposes.
    val interactionSource = remember { MutableInteractionSource() }
    // BasicTextField draws no label, indicator or padding, so all of that comes from the
    // decorationBox below. Its value, singleLine and visualTransformation must match the text
    // field's own settings, because the decoration uses them to decide, for instance, whether the
    // placeholder shows.
    BasicTextField(
        value = value,
        onValueChange = onValueChange,
        modifier = modifier,
        textStyle = TextStyle(),
        keyboardOptions = keyboardOptions,
        keyboardActions = keyboardActions,
        minLines = 5,
        interactionSource = interactionSource,
        decorationBox = { innerTextField ->
            TextFieldDefaults.DecorationBox(
                value = value,
                innerTextField = innerTextField,
                enabled = true,
                singleLine = false,
                visualTransformation = VisualTransformation.None,
                interactionSource = interactionSource,
                isError = errorMessage != null,
                placeholder = if (label == null) {
                    // Without a label there is no placeholder. When one is given, the decoration
                    // shows it only while value is empty.
                    null
                } else {
                    { Text(label) }
                },
                trailingIcon = if (errorMessage != null) {
                    {
                        // The error icon is the same red info icon the other fields use.
                        Icon(
                            Icons.Filled.Info,
                            contentDescription = null,
                            tint = MaterialTheme.colorScheme.error,
                        )
                    }
                } else {
                    // With no error the trailing slot stays empty, so the text can use the full
                    // width.
                    null
                },
                supportingText = if (errorMessage == null) {
                    // The error text, when present, is uppercased like the other fields and drawn
                    // under the padded decoration.
                    null
                } else {
                    { Text(errorMessage.uppercase(), fontSize = 12.sp, style = TextStyle()) }
                },
                colors = defaultTextFieldColors(),
                contentPadding = PaddingValues(8.dp),
            )
        },
    )
}

/**
 * An **OutlinedMultilineTextField** — an [OutlinedTextField] of at least five lines.
 * @param placeholder shown as the error text below the field
 */
@Composable
fun OutlinedMultilineTextField(
    value: String,
    onValueChange: (String) -> Unit,
    modifier: Modifier = Modifier,
    label: String,
    errorMessage: String? = null,
    keyboardOptions: KeyboardOptions = KeyboardOptions.Default,
    keyboardActions: KeyboardActions = KeyboardActions.Default,
) {
    // The Material outlined field draws its own decoration, so unlike the filled multiline field
    // it needs no separate interaction source. minLines = 5 keeps at least five lines of height
    // even when empty, and the label floats above the text instead of acting as a placeholder.
    OutlinedTextField(
        value = value,
        onValueChange = onValueChange,
        modifier = modifier,
        textStyle = TextStyle(),
        label = { Text(label, overflow = TextOverflow.Ellipsis, maxLines = 1, style = TextStyle()) },
        trailingIcon = if (errorMessage != null) {
            {
                // The info icon appears only while errorMessage is non-null.
                Icon(
                    Icons.Filled.Info,
                    contentDescription = null,
                    tint = MaterialTheme.colorScheme.error,
                )
            }
        } else {
            // With no error there is no trailing icon.
            null
        },
        supportingText = if (errorMessage == null) {
            // No supporting text without an error; a message is shown uppercased at 12sp.
            null
        } else {
            { Text(errorMessage.uppercase(), fontSize = 12.sp, style = TextStyle()) }
        },
        isError = errorMessage != null,
        keyboardOptions = keyboardOptions,
        keyboardActions = keyboardActions,
        minLines = 5,
        colors = defaultTextFieldColors(),
    )
}

/**
 * A **PasswordTextField** — with the eye icon button for password visibility toggle.
 * @param placeholder shown as the error text below the field
 */
@Composable
fun PasswordTextField(
    value: String,
    onValueChange: (String) -> Unit,
    modifier: Modifier = Modifier,
    label: String,
    errorMessage: String? = null,
    keyboardOptions: KeyboardOptions = KeyboardOptions(
        autoCorrectEnabled = false,
        keyboardType = KeyboardType.Password,
    ),
    keyboardActions: KeyboardActions = KeyboardActions.Default,
) {
    // rememberSaveable keeps the show/hide choice across recomposition and through saved instance
    // state, such as a configuration change. It starts hidden.
    var isVisiblePassword by rememberSaveable { mutableStateOf(false) }
    // The password keyboard and disabled autocorrect come from the keyboardOptions default, so a
    // caller that passes its own options replaces both.
    TextField(
        value = value,
        onValueChange = onValueChange,
        modifier = modifier,
        textStyle = TextStyle(),
        label = { Text(label, overflow = TextOverflow.Ellipsis, maxLines = 1, style = TextStyle()) },
        trailingIcon = {
            when {
                // While there is an error, the info icon takes the trailing slot and the toggle
                // button is not shown. isVisiblePassword keeps its last value, so the text stays
                // in whichever mode was chosen.
                errorMessage != null -> Icon(
                    Icons.Filled.Info,
                    contentDescription = null,
                    tint = MaterialTheme.colorScheme.error,
                )

                // Each button flips the flag. When the password is visible, the button shows the
                // visibility drawable; when it is hidden, it shows the visibility_off drawable.
                isVisiblePassword -> IconButton(
                    onClick = { isVisiblePassword = !isVisiblePassword },
                    content = {
                        Icon(
                            painter = painterResource(R.drawable.ic_baseline_visibility_24),
                            tint = MaterialTheme.colorScheme.onSurface,
                            contentDescription = "eyeoff",
                        )
                    },
                )

                else -> IconButton(
                    onClick = { isVisiblePassword = !isVisiblePassword },
                    content = {
                        Icon(
                            painter = painterResource(R.drawable.ic_baseline_visibility_off_24),
                            tint = MaterialTheme.colorScheme.onSurface,
                            contentDescription = "eyeon",
                        )
                    },
                )
            }
        },
        supportingText = when {
            errorMessage != null -> {
                {
                    Text(
                        errorMessage.uppercase(),
                        fontSize = 12.sp,
                        style = TextStyle(),
                    )
                }
            }

            else -> null
        },
        isError = errorMessage != null,
        visualTransformation = when {
            // Visible mode shows the raw text. Hidden mode masks each character with
            // PasswordVisualTransformation, which only changes the display; value passed to
            // onValueChange stays the real text.
            isVisiblePassword -> VisualTransformation.None
            else -> PasswordVisualTransformation()
        },
        keyboardOptions = keyboardOptions,
        keyboardActions = keyboardActions,
        colors = defaultTextFieldColors(),
    )
}

/**
 * A **SearchTextField** — a single-line rounded [OutlinedTextField] with a leading icon;
 * the [label] is shown as the placeholder.
 */
@Composable
fun SearchTextField(
    value: String,
    onValueChange: (String) -> Unit,
    modifier: Modifier = Modifier,
    label: String,
    keyboardOptions: KeyboardOptions = KeyboardOptions.Default,
    keyboardActions: KeyboardActions = KeyboardActions.Default,
) {
    // The label serves as a placeholder, so it disappears once the user types. The border colors
    // equal the container color, so the outline is effectively invisible and only the rounded
    // surfaceVariant box shows. No error state is wired in, and singleLine = true keeps the box
    // one line high.
    OutlinedTextField(
        value = value,
        onValueChange = onValueChange,
        modifier = modifier,
        textStyle = TextStyle(fontSize = 16.sp),
        placeholder = { Text(label, overflow = TextOverflow.Ellipsis, maxLines = 1, style = TextStyle()) },
        leadingIcon = {
            Icon(
                painter = painterResource(R.drawable.ic_outline_search_24),
                contentDescription = "lead_icon",
            )
        },
        keyboardOptions = keyboardOptions,
        keyboardActions = keyboardActions,
        singleLine = true,
        shape = RoundedCornerShape(10.dp),
        colors = OutlinedTextFieldDefaults.colors(
            focusedTextColor = MaterialTheme.colorScheme.onBackground,
            unfocusedTextColor = MaterialTheme.colorScheme.onBackground,
            focusedContainerColor = MaterialTheme.colorScheme.surfaceVariant,
            unfocusedContainerColor = MaterialTheme.colorScheme.surfaceVariant,
            cursorColor = MaterialTheme.colorScheme.onSurface,
            selectionColors = TextSelectionColors(
                handleColor = MaterialTheme.colorScheme.onSurface,
                backgroundColor = MaterialTheme.colorScheme.onSurface.copy(alpha = 0.4f),
            ),
            focusedBorderColor = MaterialTheme.colorScheme.surfaceVariant,
            unfocusedBorderColor = MaterialTheme.colorScheme.surfaceVariant,
            focusedPlaceholderColor = MaterialTheme.colorScheme.onSurface,
            unfocusedPlaceholderColor = MaterialTheme.colorScheme.onSurface,
        ),
    )
}

/* ======================================= helpers ============================================ */

/**
 * Provides the [TextFieldColors] shared by the text fields of this file.
 * @param isError uses the error color for the disabled indicator
 */
@Composable
fun defaultTextFieldColors(isError: Boolean = false): TextFieldColors =
    TextFieldDefaults.colors(
        focusedTextColor = MaterialTheme.colorScheme.onBackground,
        unfocusedTextColor = MaterialTheme.colorScheme.onBackground,
        disabledTextColor = MaterialTheme.colorScheme.onBackground,
        errorTextColor = MaterialTheme.colorScheme.onBackground,
        focusedContainerColor = MaterialTheme.colorScheme.surface,
        unfocusedContainerColor = MaterialTheme.colorScheme.surface,
        disabledContainerColor = MaterialTheme.colorScheme.surface,
        errorContainerColor = MaterialTheme.colorScheme.surface,
        cursorColor = MaterialTheme.colorScheme.onSurface,
        selectionColors = TextSelectionColors(
            handleColor = MaterialTheme.colorScheme.onSurface,
            backgroundColor = MaterialTheme.colorScheme.onSurface.copy(alpha = 0.4f),
        ),
        focusedIndicatorColor = MaterialTheme.colorScheme.onSurface,
        unfocusedIndicatorColor = MaterialTheme.colorScheme.onSurface,
        disabledIndicatorColor = if (isError) MaterialTheme.colorScheme.error
        else MaterialTheme.colorScheme.onSurface,
        errorIndicatorColor = MaterialTheme.colorScheme.error,
        focusedLabelColor = MaterialTheme.colorScheme.onSurface,
        unfocusedLabelColor = MaterialTheme.colorScheme.onSurface,
        disabledLabelColor = MaterialTheme.colorScheme.onSurface,
        errorLabelColor = MaterialTheme.colorScheme.error,
    )
