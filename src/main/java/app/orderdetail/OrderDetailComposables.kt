/*
 * Provides ready-made composable lambdas for a lazy order-detail list, plus a screen lambda that
 * renders the order detail with fixed content. Each item lambda takes LazyItemScope as its
 * receiver, so it can be passed directly as the content of a lazy list item; the receiver itself
 * is never used. dividerItem draws the Material divider, while every spacerItem lambda draws the
 * app.checkout divider, which is imported under the alias HorizontalDivider. screenContent builds
 * OrderDetailScreen from a default OrderDetailState, hard-coded French strings and callbacks with
 * no side effects. Its payment-dialog callback ignores its argument and always returns the same
 * InfoPaymentDialogStrings.
 */
package app.orderdetail

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.dimensionResource
import com.laboutiqueofficielle.app.R
import app.checkout.Divider as HorizontalDivider
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material.Divider

/**
 * Because this is an object, each lambda is created once, on first access, and every caller then
 * shares it. The padding value is still read on every composition, since dimensionResource is
 * called inside the lambda body.
 */
object OrderDetailComposables {
    /**
     * This calls androidx.compose.material.Divider, not the aliased HorizontalDivider, and adds no
     * padding, so the line spans the whole item width. Changing or swapping the two Divider
     * imports at the top would change which divider this item and the spacer items draw.
     */
    val dividerItem: @Composable LazyItemScope.() -> Unit = {
        Divider(
            modifier = Modifier.fillMaxWidth(),
        )
    }

    /**
     * Despite its name, this draws the app.checkout divider rather than empty space. A single
     * padding value applies R.dimen.normal_padding to all four sides, after fillMaxWidth. For
     * example, a 16dp value shortens the line by 32dp and adds 32dp to the item's height.
     */
    val spacerItemOne: @Composable LazyItemScope.() -> Unit = {
        HorizontalDivider(
            modifier = Modifier
                .fillMaxWidth()
                .padding(dimensionResource(id = R.dimen.normal_padding))
        )
    }

    /**
     * This has the same code as spacerItemOne. Each spacer is a separate lambda, so editing one
     * leaves the others unchanged.
     */
    val spacerItemTwo: @Composable LazyItemScope.() -> Unit = {
        HorizontalDivider(
            modifier = Modifier
                .fillMaxWidth()
                .padding(dimensionResource(id = R.dimen.normal_padding))
        )
    }

    /**
     * This is identical to the other spacers, so it shares the padding rule described for
     * spacerItemOne.
     */
    val spacerItemThree: @Composable LazyItemScope.() -> Unit = {
        HorizontalDivider(
            modifier = Modifier
                .fillMaxWidth()
                .padding(dimensionResource(id = R.dimen.normal_padding))
        )
    }

    /**
     * This is identical to the other spacers, so a different inset here must be set in this lambda
     * alone.
     */
    val spacerItemFour: @Composable LazyItemScope.() -> Unit = {
        HorizontalDivider(
            modifier = Modifier
                .fillMaxWidth()
                .padding(dimensionResource(id = R.dimen.normal_padding))
        )
    }

    /**
     * This is the last of the five identical spacer items. The screenContent lambda below does not
     * use any of them directly.
     */
    val spacerItemFive: @Composable LazyItemScope.() -> Unit = {
        HorizontalDivider(
            modifier = Modifier
                .fillMaxWidth()
                .padding(dimensionResource(id = R.dimen.normal_padding))
        )
    }

    // Screen with a default state, fixed texts and no-op callbacks
    val screenContent: @Composable () -> Unit = {
        OrderDetailScreen(
            orderDetailState = OrderDetailState(),
            orderDetailStrings = OrderDetailStrings(
                title = "Détail de ma commande",
                returnButtonDescription = "Retour",
                expeditionDate = "Expédiée le %s",
                trackOrder = "Suivre mon colis",
                deliveryTitle = "Livraison",
                homeDelivery = "À domicile",
                relayDelivery = "Point relais",
                orderDetailTitle = "Détail de votre commande",
                requestReturnButton = "Procédure de retour",
                quantityTitle = "Quantité : %d",
                discountTitle = "Bon de réduction",
                promoCode = "Code : %1",
                totalPriceTitle = "Total de la commande",
                paymentMethod = "Paiement %1",
                totalProductsTitle = "Total produits",
                creditVoucherTitle = "Avoirs et bons d'achat",
                deliveryType = "Livraison %1",
                estimatedDeliveryDate = "estimée le %1",
                totalTitle = "Total",
                downloadBill = "Télécharger ma facture",
                downloadBillLoading = "Téléchargement de votre facture",
                returnTitle = "Retour",
                returnStatusWaitClient = "En attente de retour client",
                returnStatusDone = "Traité",
                returnStatusRefused = "Refusé",
                returnStatusCanceled = "Annulé",
                returnStatusExpired = "Expiré",
                subTotalTitle = "Sous-Total",
                initialTransportPriceTitle = "Frais de port",
                transportPriceTitle = "Participation aux frais de retour",
                returnTotalPrice = "Total estimé",
                returnVouchersInstructions = "Bon de retour & instructions",
                returnVouchersInstructionsLoading = "Téléchargement de votre bon de retour",
                cancelReturn = "Annuler la demande de retour",
                cancelDialogContent = "Vous êtes sur le point d'annuler un retour, souhaitez-vous continuer ?",
                cancelDialogYes = "Oui",
                cancelDialogNo = "Non",
                cancelLoading = "Annulation de votre retour",
                cancelSuccess = "Retour annulé avec succès",
                errorMessage = "Une erreur est survenue, veuillez réessayer ultérieurement"
            ),
            {},
            { _ ->
                InfoPaymentDialogStrings(
                    "informations de paiement \npar Mandat Facture",
                    "1 - Imprimez le bon de commande reçu par e-mail",
                    "",
                    "2 - Rendez vous dans un bureau de La Poste pour régler en espèces le montant total de votre commande + frais de La Poste.\nVotre Mandat Facture devra être adressé à l'ordre suivant :",
                    "ExampleShop.example (Service Client)\n1 rue de l'Exemple\n00000 VILLE-EXEMPLE\n\nSi possible indiquez sur le Mandat Facture votre ADRESSE E-MAIL et le NUMÉRO DE COMMANDE",
                    "3 - Dès réception du premier volet du mandat par notre service client, vous recevrez un avis de paiement autorisé par e-mail",
                    "",
                    "4 - Une fois votre paiement validé, votre commande est préparée et expédiée, et vous recevez à nouveau des notifications par e-mail pour ces étapes",
                    "",
                    null,
                    null,
                    null,
                    null,
                    "retour"
                )
            },
            {},
            {},
            {},
            { _ -> },
            { _ -> },
            { _ -> },
            {},
            {}
        )
    }
}
