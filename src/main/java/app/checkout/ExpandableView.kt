/*
 * Shows a titled section whose body text slides open and shut when the header row is tapped. One
 * saveable Boolean drives both the body's AnimatedVisibility and an arrow rotation animated over
 * 500 ms, and three small private helpers read and write it. The body shows only while the flag is
 * false; the arrow sits at 0° while the flag is true and turns to 180° once it is false.
 */
package app.checkout

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.animation.core.tween
import androidx.compose.animation.expandVertically
import androidx.compose.animation.shrinkVertically
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.rotate
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import com.laboutiqueofficielle.app.R

/**
 * title fills the header beside the arrow; content is the body text shown only while the section
 * is open.
 */
@Composable
fun ExpandableView(title: String, content: String)
{
	Column(
			modifier = Modifier
					.background(MaterialTheme.colorScheme.surface),
			content = {
				// true while the body is hidden
				val expanded = rememberSaveable {
					// Starting at true means the section first appears closed, and
					// rememberSaveable keeps the value through activity recreation such as
					// rotation.
					mutableStateOf(true)
				}

				val arrowRotationDegree = animateFloatAsState(if (isExpanded(expanded)) 0f else 180f,
						tween(500),
						label = ""
				)

				Row(
						modifier =
						Modifier
								.fillMaxWidth()
								.clickable {
									// Each tap flips the flag, which toggles the body and
									// retargets the arrow, e.g. true to false opens the body and
									// turns the arrow from 0° toward 180°.
									setExpanded(expanded, !isExpanded(expanded))
								}
								.padding(
										start = dimensionResource(id = R.dimen.normal_padding),
										top = 0.dp,
										end = dimensionResource(id = R.dimen.small_padding),
										bottom = 0.dp
								),
						content =
						{
							BlackText(
									title,
									modifier = Modifier
											.weight(1f)
											.padding(vertical = dimensionResource(id = R.dimen.small_padding))
											.align(Alignment.CenterVertically))

							Image(
									painter = painterResource(R.drawable
											.ic_keyboard_arrow_down_black_24dp),
									contentDescription = null,
									modifier = Modifier.rotate(readArrowRotation(arrowRotationDegree)),
									alignment = Alignment.CenterEnd,
									contentScale = ContentScale.Fit,
									alpha = 1f,
									colorFilter = null)
						}
				)

				AnimatedVisibility(visible = !isExpanded(expanded),
						enter = expandVertically(),
						exit = shrinkVertically(), content =
				{ BodyText(content, modifier = Modifier.
						padding(start = dimensionResource(R.dimen.normal_padding),
								end = dimensionResource(R.dimen.normal_padding),
								bottom = dimensionResource(R.dimen.normal_padding))) })
			}
	)
}

/**
 * component1 yields the state's current value; a read during composition makes that composition
 * recompose when the value changes.
 */
private fun isExpanded(state: MutableState<Boolean>): Boolean
{
	return state.component1()
}

/**
 * component2 is the state's setter, so invoking it writes the value and triggers recomposition of
 * its readers.
 */
private fun setExpanded(state: MutableState<Boolean>, new: Boolean)
{
	state.component2().invoke(new)
}

/**
 * Called during composition, so each animation frame recomposes the Image with the new angle.
 */
private fun readArrowRotation(state: State<Float>): Float
{
	return state.value
}
