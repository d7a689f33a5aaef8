package app.orderdetail

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.dimensionResource
import com.laboutiqueofficielle.app.R
import app.checkout.Divider as HorizontalDivider
import lazylist.LazyItemScope
import material.Divider

/**
 * Each entry is a stored composable lambda, created once with the object and reused on every call.
 * The LazyItemScope receiver means they can only be invoked inside a list item scope.
 */
object OrderDetailComposables {
    /**
     * This is full width with no padding, so the line reaches both edges of the item, unlike the
     * spacer items below.
     */
    val dividerItem: @Composable LazyItemScope.() -> Unit = {
        Divider(
            modifier = Modifier.fillMaxWidth(),
        )
    }

    /**
     * A single padding value insets all four sides. The divider therefore sits normal_padding in
     * from each end, with the same gap above and below, and that gap is what spaces the items. The
     * dimension is resolved during composition, so it follows the current configuration.
     */
    val spacerItemOne: @Composable LazyItemScope.() -> Unit = {
        HorizontalDivider(
            modifier = Modifier
                .fillMaxWidth()
                .padding(dimensionResource(id = R.dimen.normal_padding))
        )
    }

    /**
     * This draws the same thing as spacerItemOne, and so do the three below. Each is a separate
     * lambda, so a change to one must be repeated in every spacer that should stay alike.
     */
    val spacerItemTwo: @Composable LazyItemScope.() -> Unit = {
        HorizontalDivider(
            modifier = Modifier
                .fillMaxWidth()
                .padding(dimensionResource(id = R.dimen.normal_padding))
        )
    }

    val spacerItemThree: @Composable LazyItemScope.() -> Unit = {
        HorizontalDivider(
            modifier = Modifier
                .fillMaxWidth()
                .padding(dimensionResource(id = R.dimen.normal_padding))
        )
    }

    val spacerItemFour: @Composable LazyItemScope.() -> Unit = {
        HorizontalDivider(
            modifier = Modifier
                .fillMaxWidth()
                .padding(dimensionResource(id = R.dimen.normal_padding))
        )
    }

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
            state = OrderDetailState(),
            strings = OrderDetailStrings(
                titlePlaceholder = "Détail de ma commande",
                backButtonText = "Retour",
                deliveredDate = "Expédiée le %s",
                trackingDIYButtonText = "Suivre mon colis",
                headerDelivery = "Livraison",
                deliveryAtHome = "À domicile",
                pickUpPoint = "Point relais",
                headerOrderDetail = "Détail de votre commande",
                headerOrderReturn = "Procédure de retour",
                quantityFormat = "Quantité : %d",
                coupon = "Bon de réduction",
                codeTextFormat = "Code : %1",
                headerTotalOrder = "Total de la commande",
                paymentHeader = "Paiement %1",
                subtotal = "Total produits",
                refunds = "Avoirs et bons d'achat",
                headerDeliveredDay = "Livraison %1",
                headerDeliveredDay2 = "estimée le %1",
                total = "Total",
                buttonDownloadInvoiceText = "Télécharger ma facture",
                downloadingInvoiceText = "Téléchargement de votre facture",
                buttonOrderReturnText = "Retour",
                orderReturnStatus0 = "En attente de retour client",
                orderReturnStatus1 = "Traité",
                orderReturnStatus2 = "Refusé",
                orderReturnStatus3 = "Annulé",
                orderReturnStatus4 = "Expiré",
                subtotalReturnOrder = "Sous-Total",
                shippingCost = "Frais de port",
                shippingFees = "Participation aux frais de retour",
                total2 = "Total estimé",
                returnOrderInformation = "Bon de retour & instructions",
                returnOrderLabelDownloading = "Téléchargement de votre bon de retour",
                cancelReturnOrderRequest = "Annuler la demande de retour",
                cancelReturnOrderRequestDescription = "Vous êtes sur le point d'annuler un retour, souhaitez-vous continuer ?",
                yes = "Oui",
                no = "Non",
                cancelReturnOrderRequestInProgress = "Annulation de votre retour",
                cancelReturnOrderRequestSuccess = "Retour annulé avec succès",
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
