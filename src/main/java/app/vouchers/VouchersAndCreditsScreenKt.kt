/*
 * Renders a vouchers-and-credits screen purely from a passed-in state object and strings holder. A
 * scaffold with a back-button app bar hosts a scrolling column with two card sections: credit
 * notes, then discount vouchers. Each section shows a progress bar while loading, an empty-state
 * message when its list is empty, and otherwise one row per entry through VoucherCreditItem, with
 * the date and price formatted by LocalizedFormatter. A displayError flag in the state triggers a
 * toast and then the onErrorDisplayed callback.
 */
package app.vouchers

import android.widget.Toast
import androidx.compose.animation.animateContentSize
import androidx.compose.animation.core.tween
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.consumeWindowInsets
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.imePadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.LinearProgressIndicator
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Scaffold
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.unit.sp
import com.laboutiqueofficielle.app.R
import app.util.LocalizedFormatter
import app.checkout.BodyText
import app.checkout.DefaultTopAppBar as CustomAppBar
import app.checkout.Divider
import app.checkout.SupportingText as InfoText
import app.checkout.TitleText as SectionTitle
import app.checkout.BodyText as SubtitleText

/**
 * Every credit-note row gets the same fixed title (creditValidityDate), so rows differ only by
 * their formatted expiration date and amount.
 */
@Composable
fun CreditsPart(
    vouchersAndCreditsState: VouchersAndCreditsState,
    vouchersAndCreditsStrings: VouchersAndCreditsStrings
) {
    // Horizontal padding comes before background, so the surface colour is inset from the screen
    // edges. The second padding comes after it, so the content sits inside the coloured card.
    // animateContentSize smooths the height change over 250 ms, for example when the progress bar
    // is replaced by a list of rows.
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .animateContentSize(
                animationSpec = tween(250)
            )
            .padding(horizontal = dimensionResource(id = R.dimen.small_padding))
            .background(color = MaterialTheme.colorScheme.surface)
            .padding(dimensionResource(id = R.dimen.normal_padding)),
        verticalArrangement = Arrangement.spacedBy(dimensionResource(id = R.dimen.normal_padding))
    ) {
        SectionTitle(text = vouchersAndCreditsStrings.creditNotesTitle)

        // Loading is checked first, so neither the empty message nor stale entries appear while a
        // load is in progress, even if a list is already present.
        if (vouchersAndCreditsState.isLoading) {
            LinearProgressIndicator(modifier = Modifier.fillMaxWidth())
        } else if (vouchersAndCreditsState.creditNotes.isEmpty()) {
            InfoText(
                text = vouchersAndCreditsStrings.creditNotesEmpty
            )
        } else {
            vouchersAndCreditsState.creditNotes.forEach { creditNote ->
                val creditNoteTitle = vouchersAndCreditsStrings.creditValidityDate
                // The expiration date is an ISO 8601 string. It is passed with the flag true, and
                // the same call is made in the vouchers section.
                val creditNoteDate =
                    LocalizedFormatter.formatDateFromIso8601(creditNote.expirationDate, true)
                val creditNotePrice = LocalizedFormatter.formatPrice(creditNote.amount)

                VoucherCreditItem(
                    title = creditNoteTitle,
                    subtitle = creditNoteDate,
                    amount = creditNotePrice
                )
            }
        }
    }
}

/**
 * Draws one row shared by credit notes and vouchers: a title over a smaller subtitle on the left,
 * and the amount on the right.
 */
@Composable
fun VoucherCreditItem(
    title: String,
    subtitle: String,
    amount: String
) {
    Row(
        modifier = Modifier.fillMaxWidth(),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // weight(1f) gives the text column all width left over after the amount. The amount keeps
        // its natural width and stays pinned to the right edge.
        Column(
            modifier = Modifier.weight(1f)
        ) {
            BodyText(text = title)
            Spacer(modifier = Modifier.height(dimensionResource(id = R.dimen.xsmall_padding)))
            SubtitleText(text = subtitle, fontSize = 12.sp)
        }

        // Amounts are always drawn in the okGreen colour resource, whatever their value.
        BodyText(text = amount, color = colorResource(id = R.color.okGreen))
    }
}

/**
 * Lays out the top bar and the two sections, and reports errors from the state through a toast.
 */
@Composable
fun VouchersAndCreditsScreen(
    vouchersAndCreditsState: VouchersAndCreditsState,
    vouchersAndCreditsStrings: VouchersAndCreditsStrings,
    onBackButtonClick: () -> Unit,
    onErrorDisplayed: () -> Unit
) {
    // Inside the content column, consumeWindowInsets(padding) runs before imePadding, so keyboard
    // padding does not repeat insets the scaffold already reserves. padding(padding) comes after
    // verticalScroll, so it applies inside the scrolled content rather than clipping the viewport.
    Scaffold(
        topBar = {
            Column(modifier = Modifier.fillMaxWidth()) {
                CustomAppBar(
                    title = vouchersAndCreditsStrings.title,
                    returnButtonDescription = vouchersAndCreditsStrings.returnButtonDescription,
                    onBackButtonClick = onBackButtonClick
                )
                Divider(modifier = Modifier.fillMaxWidth())
            }
        }
    ) { padding: PaddingValues ->
        Column(
            modifier = Modifier
                .fillMaxSize()
                .background(color = MaterialTheme.colorScheme.background)
                .consumeWindowInsets(padding)
                .imePadding()
                .verticalScroll(rememberScrollState())
                .padding(padding)
        ) {
            // Equal normal_padding spacers go above, between and below the two cards.
            Spacer(modifier = Modifier.height(dimensionResource(id = R.dimen.normal_padding)))
            CreditsPart(vouchersAndCreditsState, vouchersAndCreditsStrings)
            Spacer(modifier = Modifier.height(dimensionResource(id = R.dimen.normal_padding)))
            VouchersPart(vouchersAndCreditsState, vouchersAndCreditsStrings)
            Spacer(modifier = Modifier.height(dimensionResource(id = R.dimen.normal_padding)))
        }

        // Report the error, then let the caller know it has been shown
        if (vouchersAndCreditsState.displayError) {
            // Reading LocalContext.current requires composition, which is why this block sits
            // inside the content lambda rather than in a callback.
            val context = LocalContext.current
            // The toast is triggered during composition. It is therefore shown again on any
            // recomposition in which displayError is still true.
            Toast.makeText(context, vouchersAndCreditsStrings.errorMessage, Toast.LENGTH_SHORT).show()
            onErrorDisplayed()
        }
    }
}

/**
 * Mirrors CreditsPart with the same modifier chain and the same loading/empty/list order, but
 * reads discountVouchers and titles each row with its voucher's own name.
 */
@Composable
fun VouchersPart(
    vouchersAndCreditsState: VouchersAndCreditsState,
    vouchersAndCreditsStrings: VouchersAndCreditsStrings
) {
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .animateContentSize(
                animationSpec = tween(250)
            )
            .padding(horizontal = dimensionResource(id = R.dimen.small_padding))
            .background(color = MaterialTheme.colorScheme.surface)
            .padding(dimensionResource(id = R.dimen.normal_padding)),
        verticalArrangement = Arrangement.spacedBy(dimensionResource(id = R.dimen.normal_padding))
    ) {
        SectionTitle(text = vouchersAndCreditsStrings.discountVouchersTitle)

        if (vouchersAndCreditsState.isLoading) {
            LinearProgressIndicator(modifier = Modifier.fillMaxWidth())
        } else if (vouchersAndCreditsState.discountVouchers.isEmpty()) {
            InfoText(
                text = vouchersAndCreditsStrings.discountVouchersEmpty
            )
        } else {
            vouchersAndCreditsState.discountVouchers.forEach { discountVoucher ->
                val discountVoucherTitle = discountVoucher.name ?: ""
                val discountVoucherDate = LocalizedFormatter.formatDateFromIso8601(
                    discountVoucher.expirationDate,
                    true
                )
                // formatPrice receives the amount unchanged, just as for credit notes.
                val discountVoucherPrice = LocalizedFormatter.formatPrice(discountVoucher.amount)

                VoucherCreditItem(
                    title = discountVoucherTitle,
                    subtitle = discountVoucherDate,
                    amount = discountVoucherPrice
                )
            }
        }
    }
}
