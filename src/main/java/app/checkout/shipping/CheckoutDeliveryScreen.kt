/*
 * Renders the delivery step of checkout as a Compose screen. DeliveryScreenContent turns a
 * CheckoutDeliveryState and a DeliveryStrings into a scaffold with a top bar, a stepper and the
 * delivery-mode picker, and passes user actions up through its callbacks. One-shot state flags are
 * handled in a LaunchedEffect keyed on the state: the address-form request, the toast queue,
 * maintenance and close. They fire again whenever a new state value arrives. DeliveryModesView
 * draws a relay-point section and a home section, and each radio row expands into its list of
 * ShippingItem rows when that type is selected. ShippingItem prints one option with either its
 * price or a free-delivery label.
 */
package app.checkout.shipping

import android.widget.Toast
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.expandVertically
import androidx.compose.animation.shrinkVertically
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.consumeWindowInsets
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.imePadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.selection.selectable
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.RadioButton
import androidx.compose.material3.RadioButtonDefaults
import androidx.compose.material3.Scaffold
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.checkout.AddressView
import app.checkout.BodyText
import app.checkout.BoldText
import app.checkout.DefaultTopAppBar
import app.checkout.MessageProgressIndicator
import app.checkout.TitleText
import app.checkout.Divider as TopBarDivider
import app.checkout.CheckoutDeliveryStepper as checkoutDeliveryStepper
import app.checkout.model.Address2 as Address
import app.checkout.model.ShippingInfo
import com.laboutiqueofficielle.app.R
import java.util.Locale

/**
 * Holds no state of its own, so all data comes from state and strings and the caller decides how
 * each callback changes the state.
 */
@Composable
internal fun DeliveryScreenContent(
	state: CheckoutDeliveryState,
	strings: DeliveryStrings,
	onBackButtonClick: () -> Unit,
	onDisplayAddressForm: () -> Unit,
	onDeliveryTypeSelected: (DeliveryType) -> Unit,
	onShippingSelected: (ShippingInfo) -> Unit,
	onUpdateAddressClick: (Address) -> Unit,
	onToastDisplayed: (message: String) -> Unit,
	onSiteInMaintenance: () -> Unit,
	onShouldClose: () -> Unit
) {
	val context = LocalContext.current
	// Wrapping the callbacks lets the effect below always call the latest lambdas without
	// restarting when the caller passes new ones.
	val currentOnDisplayAddressForm by rememberUpdatedState(onDisplayAddressForm)
	val currentOnToastDisplayed by rememberUpdatedState(onToastDisplayed)
	val currentOnSiteInMaintenance by rememberUpdatedState(onSiteInMaintenance)
	val currentOnShouldClose by rememberUpdatedState(onShouldClose)

	// Reruns each time a state unequal to the previous one arrives. The checks run in order, and
	// several can fire in the same pass.
	LaunchedEffect(state) {
		if (state.shouldDisplayAddressForm) {
			currentOnDisplayAddressForm()
		}
		// Only the first queued message is shown per run, and its text is handed back to
		// onToastDisplayed after the toast is shown.
		state.toastMessages.firstOrNull()?.let {
			Toast.makeText(context, it, Toast.LENGTH_SHORT).show()
			currentOnToastDisplayed(it)
		}
		if (state.isSiteInMaintenance) {
			currentOnSiteInMaintenance()
		}

		if (state.shouldClose) {
			currentOnShouldClose()
		}
	}

	Scaffold(
		topBar = {
			Column(modifier = Modifier.fillMaxWidth()) {
				DefaultTopAppBar(
					title = strings.screenTitle,
					returnButtonDescription = strings.backButtonDescription,
					onBackButtonClick = onBackButtonClick
				)
				TopBarDivider(modifier = Modifier.fillMaxWidth())
			}
		},
		content = { padding ->
			Column(
				modifier = Modifier
					.fillMaxSize()
					.background(color = MaterialTheme.colorScheme.background)
					.consumeWindowInsets(padding)
					.imePadding()
					.verticalScroll(rememberScrollState())
					.padding(padding)
					.padding(horizontal = dimensionResource(R.dimen.small_padding),
						vertical = dimensionResource(id = R.dimen.normal_padding))
			) {
				checkoutDeliveryStepper(
					step1Text = strings.selectedStepLabel,
					step2Text = strings.freeDeliveryMessage,
					step3Text = strings.shippingMessage,
					step4Text = strings.delayMessage,
					modifier = Modifier.fillMaxWidth()
				)

				Spacer(modifier = Modifier.height(dimensionResource(R.dimen.normal_padding)))

				// shouldShowHomeDelivery receives the loading flag, so it drives both spinners and
				// keeps the relay section on screen while shippings load.
				DeliveryModesView(
					title = strings.deliveryModesTitle,
					homeDelivery = strings.homeDelivery,
					relayDelivery = strings.relayDelivery,
					freeDelivery = strings.freeDelivery,
					shouldShowHomeDelivery = state.isLoadingShippings,
					selectedDeliveryType = state.selectedDeliveryType,
					relayPointShippings = state.relayPointShippings,
					homeShippings = state.homeShippings,
					address = state.address,
					updateAddressButton = strings.updateAddressButton,
					onUpdateAddressClick = onUpdateAddressClick,
					modifier = Modifier.fillMaxWidth(),
					onDeliveryTypeSelected = onDeliveryTypeSelected,
					onShippingSelected = onShippingSelected
				)
				// The notice is shown only when the state asks for it, in small centred secondary
				// text under the picker.
				if (state.shouldShowDeliveryNotice) {
					BodyText(
						text = strings.deliveryNotice,
						modifier = Modifier
							.fillMaxWidth()
							.padding(dimensionResource(R.dimen.normal_padding)),
						color = colorResource(id = R.color.secondaryText),
						fontSize = 12.sp,
						textAlign = TextAlign.Center
					)
				}
			}

			state.progressMessage?.let { MessageProgressIndicator(message = it) }
		})
}

@Composable
fun DeliveryModesView(
	title: String,
	homeDelivery: String,
	relayDelivery: String,
	freeDelivery: String,
	shouldShowHomeDelivery: Boolean,
	selectedDeliveryType: DeliveryType,
	relayPointShippings: List<ShippingInfo>,
	homeShippings: List<ShippingInfo>,
	address: Address?,
	updateAddressButton: String,
	modifier: Modifier = Modifier,
	onUpdateAddressClick: (Address) -> Unit,
	onDeliveryTypeSelected: (DeliveryType) -> Unit,
	onShippingSelected: (ShippingInfo) -> Unit
) {
	// The surface colour sets the picker off from the screen background.
	Column(modifier = modifier.background(MaterialTheme.colorScheme.surface)) {

		TitleText(
			text = title.uppercase(),
			modifier = Modifier.padding(dimensionResource(R.dimen.normal_padding)),
			fontSize = 13.sp
		)

		// RELAY POINT
		if (shouldShowHomeDelivery || relayPointShippings.isNotEmpty()) {
			// The relay section appears only while loading or when there is at least one relay
			// option, whereas the home section below is always drawn.
			Row(
				Modifier
					.fillMaxWidth()
					.selectable(
						selected = (selectedDeliveryType == DeliveryType.RELAY_POINT),
						onClick = {
							onDeliveryTypeSelected(DeliveryType.RELAY_POINT)
						},
						role = Role.RadioButton)
					.padding(dimensionResource(R.dimen.normal_padding)),
				horizontalArrangement = Arrangement.spacedBy(dimensionResource(R.dimen.normal_padding)),
				verticalAlignment = Alignment.CenterVertically) {
				// onClick is null so the Row's selectable handles the tap and accessibility treats
				// the row as one radio button. The same colour for both states leaves the dot
				// alone to show selection.
				RadioButton(
					selected = (selectedDeliveryType == DeliveryType.RELAY_POINT),
					onClick = null,
					colors = RadioButtonDefaults.colors(
						selectedColor = MaterialTheme.colorScheme.primary,
						unselectedColor = MaterialTheme.colorScheme.primary
					)
				)
				Image(painter = painterResource(id = 2131231115),
					contentDescription = null,
					contentScale = ContentScale.Fit)
				BoldText(text = relayDelivery, fontSize = 13.sp)
			}
			// This spinner ignores the selection and shows whenever the flag is true, and a second
			// one appears under the home row.
			AnimatedVisibility(
				visible = shouldShowHomeDelivery,
				enter = expandVertically(),
				exit = shrinkVertically()
			) {
				Box(modifier = Modifier.fillMaxWidth(), contentAlignment = Alignment.Center) {
					CircularProgressIndicator()
				}
			}
			// The option list expands only while relay point is the selected type, so switching
			// type collapses one list and opens the other.
			AnimatedVisibility(
				visible = selectedDeliveryType == DeliveryType.RELAY_POINT,
				enter = expandVertically(),
				exit = shrinkVertically()
			) {
				Column {
					// A divider goes before every item except the first, so three options get two
					// dividers.
					relayPointShippings.forEachIndexed { index, shipping ->
						if (index != 0) {
							ListDivider()
						}
						ShippingItem(
							shipping = shipping,
							freeDelivery = freeDelivery,
							modifier = Modifier.fillMaxWidth(),
							onClick = { onShippingSelected(shipping) })
					}
				}
			}

			Spacer(modifier = Modifier.height(dimensionResource(R.dimen.small_padding)))
		}

		// HOME DELIVERY
		Row(
			Modifier
				.fillMaxWidth()
				.selectable(
					selected = (selectedDeliveryType == DeliveryType.HOME),
					onClick = {
						onDeliveryTypeSelected(DeliveryType.HOME)
					},
					role = Role.RadioButton)
				.padding(dimensionResource(R.dimen.normal_padding))
				.testTag("home_delivery_radio_button"),
			horizontalArrangement = Arrangement.spacedBy(dimensionResource(R.dimen.normal_padding)),
			verticalAlignment = Alignment.CenterVertically) {
			// Built like the relay radio: the row takes the click and the button only shows the
			// state.
			RadioButton(
				selected = (selectedDeliveryType == DeliveryType.HOME),
				onClick = null,
				colors = RadioButtonDefaults.colors(
					selectedColor = MaterialTheme.colorScheme.primary,
					unselectedColor = MaterialTheme.colorScheme.primary
				)
			)
			Image(painter = painterResource(id = 2131231114),
				contentDescription = null,
				contentScale = ContentScale.Fit)
			BoldText(text = homeDelivery, fontSize = 13.sp)
		}
		AnimatedVisibility(
			visible = shouldShowHomeDelivery,
			enter = expandVertically(),
			exit = shrinkVertically()
		) {
			Box(modifier = Modifier.fillMaxWidth(), contentAlignment = Alignment.Center) {
				CircularProgressIndicator()
			}
		}
		AnimatedVisibility(
			visible = selectedDeliveryType == DeliveryType.HOME,
			enter = expandVertically(),
			exit = shrinkVertically()
		) {
			Column {

				// With no address the card is skipped and only the shipping list is shown.
				address?.let {
					// The name line joins civility, first name and last name with single spaces,
					// and the button hands the shown address back to onUpdateAddressClick.
					AddressView(
						modifier = Modifier
							.fillMaxWidth()
							.padding(horizontal = dimensionResource(R.dimen.normal_padding))
							.padding(bottom = dimensionResource(R.dimen.normal_padding))
							.background(MaterialTheme.colorScheme.background),
						name = "${it.civility} ${it.firstName} ${it.lastName}",
						addressLine1 = it.street,
						postcode = it.zipCode,
						city = it.city,
						country = it.country.name,
						onButtonClick = { onUpdateAddressClick(it) },
						buttonText = updateAddressButton
					)
				}

				// The test tag is set on each home item so UI tests can find the rows.
				homeShippings.forEachIndexed { index, shipping ->
					if (index != 0) {
						ListDivider()
					}
					ShippingItem(
						shipping = shipping,
						freeDelivery = freeDelivery,
						modifier = Modifier
							.fillMaxWidth()
							.testTag("home_delivery_item"),
						onClick = { onShippingSelected(shipping) })
				}
			}
		}
		Spacer(modifier = Modifier.height(dimensionResource(R.dimen.small_padding)))
	}
}

@Composable
fun ListDivider() {
	// Padding comes after the 1 dp height and before the background, so the coloured line is inset
	// from both edges.
	Spacer(
		modifier = Modifier
			.height(1.dp)
			.fillMaxWidth()
			.padding(horizontal = dimensionResource(R.dimen.normal_padding))
			.background(colorResource(id = R.color.lightGrey))
	)
}

@Composable
fun ShippingItem(
	shipping: ShippingInfo,
	freeDelivery: String,
	modifier: Modifier = Modifier,
	onClick: () -> Unit
) {
	// clickable comes before the padding so the whole padded row reacts to taps. heightIn keeps
	// each row at least 48 dp tall even for one short line of text.
	Row(
		modifier = modifier
			.clickable(onClick = onClick)
			.padding(start = dimensionResource(R.dimen.normal_padding))
			.padding(end = dimensionResource(R.dimen.xsmall_padding))
			.heightIn(min = 48.dp),
		verticalAlignment = Alignment.CenterVertically) {

		BodyText(text = shipping.name, fontSize = 12.sp)
		// The weighted spacer takes all leftover width, pushing the price and the arrow to the
		// row's end.
		Spacer(modifier = Modifier.weight(1f))
		// The price is treated as cents: 1290 gives 12.9, which prints as "12.90 €" in a
		// dot-decimal locale and then becomes "12,90 €" after the dot is swapped for a comma. A
		// null price falls through to the free-delivery label in upper-case green.
		shipping.price?.toInt()?.let {
			val price = "%.2f \u20ac".format(Locale.getDefault(), it.toFloat() / 100).replace(".", ",")
			BodyText(text = price,
				color = colorResource(id = android.R.color.black),
				fontSize = 12.sp)
		}
		?: BoldText(text = freeDelivery.uppercase(),
			color = colorResource(id = R.color.okGreen),
			fontSize = 12.sp)

		// A trailing arrow ends every row, whether it shows a price or the free label.
		Image(painter = painterResource(id = R.drawable.scrollnext),
			contentDescription = null,
			contentScale = ContentScale.Fit)
	}
}
