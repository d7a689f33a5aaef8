/*
 * Composable text helpers for the checkout screens, each wrapping Material3 Text with a fixed look
 * (weight, italic, uppercase, tinted box) and passing the caller's other parameters through. Every
 * Text gets an empty TextStyle(), so the theme's local typography is replaced and only the
 * explicit arguments and defaults shape the text. Colors default to the theme's primary or
 * secondary scheme colors. ConditionsText and SelectorText are the interactive ones: the first
 * fires a callback only when its underlined middle segment is tapped, the second makes a whole row
 * clickable.
 */
package app.checkout

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.text.ClickableText
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.sp
import androidx.compose.ui.unit.dp
import com.laboutiqueofficielle.app.R

/**
 * Renders pre-styled AnnotatedString content, so span styles inside the text apply on top of the
 * parameters given here.
 */
@Composable
internal fun AnnotatedText(
    text: AnnotatedString,
    modifier: Modifier = Modifier,
    color: Color = MaterialTheme.colorScheme.primary,
    fontSize: TextUnit = TextUnit.Unspecified,
    fontWeight: FontWeight? = null,
    maxLines: Int = Int.MAX_VALUE,
    minLines: Int = 1,
    textDecoration: TextDecoration? = null,
    textAlign: TextAlign = TextAlign.Unspecified,
) {
    // Overflow is fixed to an ellipsis, so it only shows when maxLines cuts the text off.
    Text(
        text = text,
        modifier = modifier,
        color = color,
        fontSize = fontSize,
        fontWeight = fontWeight,
        textDecoration = textDecoration,
        textAlign = textAlign,
        overflow = TextOverflow.Ellipsis,
        maxLines = maxLines,
        minLines = minLines,
        style = TextStyle()
    )
}

/**
 * Heaviest font weight, single-style text with no line limit or overflow control.
 */
@Composable
internal fun BlackText(
    text: String,
    modifier: Modifier = Modifier,
    color: Color = MaterialTheme.colorScheme.primary,
    fontSize: TextUnit = TextUnit.Unspecified,
    textAlign: TextAlign = TextAlign.Unspecified,
) {
    Text(
        text = text,
        modifier = modifier,
        color = color,
        fontSize = fontSize,
        fontWeight = FontWeight.Black,
        textAlign = textAlign,
        style = TextStyle()
    )
}

/**
 * Unlike the other wrappers, the caller can choose the overflow behaviour; no font weight is set,
 * so the default weight applies.
 */
@Composable
internal fun BodyText(
    text: String,
    modifier: Modifier = Modifier,
    color: Color = MaterialTheme.colorScheme.primary,
    fontSize: TextUnit = TextUnit.Unspecified,
    textAlign: TextAlign = TextAlign.Unspecified,
    textDecoration: TextDecoration? = null,
    maxLines: Int = Int.MAX_VALUE,
    minLines: Int = 1,
    overflow: TextOverflow = TextOverflow.Ellipsis,
) {
    Text(
        text = text,
        modifier = modifier,
        color = color,
        fontSize = fontSize,
        textDecoration = textDecoration,
        textAlign = textAlign,
        overflow = overflow,
        maxLines = maxLines,
        minLines = minLines,
        style = TextStyle()
    )
}

/**
 * Unlike its siblings, the size defaults to 14.sp instead of Unspecified.
 */
@Composable
internal fun BoldText(
    text: String,
    modifier: Modifier = Modifier,
    color: Color = MaterialTheme.colorScheme.primary,
    fontSize: TextUnit = 14.sp,
    textDecoration: TextDecoration? = null,
    textAlign: TextAlign = TextAlign.Unspecified,
    maxLines: Int = Int.MAX_VALUE,
    minLines: Int = 1,
) {
    Text(
        text = text,
        modifier = modifier,
        color = color,
        fontSize = fontSize,
        fontWeight = FontWeight.Bold,
        textDecoration = textDecoration,
        textAlign = textAlign,
        overflow = TextOverflow.Ellipsis,
        maxLines = maxLines,
        minLines = minLines,
        style = TextStyle()
    )
}

@Composable
internal fun ConditionsText(
    modifier: Modifier = Modifier,
    conditions1: String,
    conditions2: String,
    conditions3: String,
    onConditionsClick: () -> Unit
) {
    val annotatedText = buildAnnotatedString {
        // The trailing space here and the leading space on the third part separate the three
        // segments, so callers pass the strings without edge spaces.
        append("$conditions1 ")
        // The underline and secondary color apply only to the middle segment appended inside this
        // block.
        withStyle(
            style = SpanStyle(
                color = MaterialTheme.colorScheme.secondary,
                textDecoration = TextDecoration.Underline
            )
        ) {
            // The clickable part is tagged with its own text
            pushStringAnnotation(tag = conditions2, annotation = conditions2)
            append(conditions2)
        }
        // Appended after the style block, so this part stays unstyled and falls outside the tap
        // target.
        append(" $conditions3")
    }

    // The tap handler is remembered and rebuilt only when the text, tag or callback changes. A tap
    // gives a character offset; in the example, offsets 9 to 17 cover "the terms" and trigger the
    // callback, while offset 3 finds no annotation and does nothing.
    ClickableText(
        text = annotatedText,
        modifier = modifier,
        style = TextStyle(
            color = MaterialTheme.colorScheme.secondary,
            fontSize = 12.sp,
            fontWeight = FontWeight.Black
        ),
        onClick = remember(annotatedText, conditions2, onConditionsClick) {
            { offset: Int ->
                annotatedText.getStringAnnotations(conditions2, offset, offset).firstOrNull()?.also {
                    // Runs only when an annotation tagged with the middle string covers the tapped
                    // offset.
                    onConditionsClick()
                }
            }
        }
    )
}

/**
 * Draws the background before the padding, so the tinted area includes the padding around the
 * text. Text is centered by default.
 */
@Composable
internal fun ImportantText(
    text: String,
    modifier: Modifier = Modifier,
    color: Color = MaterialTheme.colorScheme.primary,
    fontSize: TextUnit = TextUnit.Unspecified,
    textAlign: TextAlign = TextAlign.Center,
) {
    Text(
        text = text,
        modifier = modifier
            .background(
                color = colorResource(R.color.importantTextBackground)
            )
            .padding(all = dimensionResource(R.dimen.normal_padding)),
        color = color,
        fontSize = fontSize,
        textAlign = textAlign,
        style = TextStyle()
    )
}

/**
 * A full-width selectable row with a trailing icon and a one-pixel divider below it. The click
 * target is the whole column, divider included.
 */
@Composable
fun SelectorText(
    text: String,
    modifier: Modifier = Modifier,
    selected: Boolean,
    onClick: () -> Unit,
    secondaryText: String? = null
) {
    Column(modifier = modifier.clickable(onClick = onClick)) {
        // The minimum height of 56.dp keeps the row tall even for a single short line.
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .heightIn(min = 56.dp)
                .padding(horizontal = dimensionResource(R.dimen.small_padding)),
            verticalAlignment = Alignment.CenterVertically
        ) {
            // When secondaryText is given it replaces text entirely.
            Text(
                text = secondaryText ?: text,
                modifier = Modifier
                    .weight(1f)
                    .padding(all = dimensionResource(R.dimen.small_padding))
                    .align(Alignment.CenterVertically),
                color = when {
                    // secondaryText wins over selection: with secondaryText "Choose" and selected
                    // true, "Choose" is shown in the tertiary color.
                    secondaryText != null -> MaterialTheme.colorScheme.tertiary
                    // Without secondary text, selected rows use primary and others use secondary.
                    selected -> MaterialTheme.colorScheme.primary
                    else -> MaterialTheme.colorScheme.secondary
                },
                style = TextStyle()
            )
            // Trailing selector icon
            Image(
                painter = painterResource(2131231068),
                contentDescription = null,
                alignment = Alignment.CenterEnd
            )
        }
        // A 1.dp spacer filled with the secondary color serves as the divider.
        Spacer(
            modifier = Modifier
                .height(1.dp)
                .fillMaxWidth()
                .background(MaterialTheme.colorScheme.secondary)
        )
    }
}

/**
 * Italic, 12.sp and secondary color by default, for small hint lines.
 */
@Composable
internal fun SupportingText(
    text: String,
    modifier: Modifier = Modifier,
    color: Color = MaterialTheme.colorScheme.secondary,
    fontSize: TextUnit = 12.sp,
    textAlign: TextAlign = TextAlign.Unspecified,
) {
    Text(
        text = text,
        modifier = modifier,
        color = color,
        fontSize = fontSize,
        fontStyle = FontStyle.Italic,
        textAlign = textAlign,
        style = TextStyle()
    )
}

@Composable
internal fun TitleText(
    text: String,
    modifier: Modifier = Modifier,
    color: Color = MaterialTheme.colorScheme.primary,
    fontSize: TextUnit = TextUnit.Unspecified,
    textAlign: TextAlign = TextAlign.Unspecified,
) {
    // Kotlin's uppercase() ignores the device locale, so the result does not depend on language
    // settings; text is heaviest weight.
    Text(
        text = text.uppercase(),
        modifier = modifier,
        color = color,
        fontSize = fontSize,
        fontWeight = FontWeight.Black,
        textAlign = textAlign,
        style = TextStyle()
    )
}
