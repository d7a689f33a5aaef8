/*
 * Shows the credit card list screen. After dependency injection, it gets a CreditCardsViewModel,
 * builds a fixed set of translated labels and renders CreditCardsScreen with Compose. The screen
 * reads uiState from the view model and sends each user action back to it through callbacks, so
 * the activity keeps no screen state of its own.
 */
package com.lanlevio.lbo.creditcards

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import androidx.activity.SystemBarStyle
import androidx.activity.compose.setContent
import androidx.activity.enableEdgeToEdge
import androidx.appcompat.app.AppCompatActivity
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.lanlevio.lbo.LboApplication
import app.creditcards.CreditCardsScreen
import app.creditcards.CreditCardsStrings
import app.creditcards.CreditCardsViewModel
import javax.inject.Inject
import theme.ScreenContainer as LboTheme
import app.translation.Translator

class CreditCardsActivity : AppCompatActivity() {
    @Inject
    lateinit var translationManager: Translator

    /**
     * This factory creates the view model. It stays uninitialized until the inject call in
     * onCreate, so reading it earlier throws UninitializedPropertyAccessException.
     */
    @Inject
    lateinit var viewModelFactory: ViewModelProvider.Factory

    private lateinit var viewModel: CreditCardsViewModel

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Lets content draw behind the system bars, with a transparent, light-style status bar.
        enableEdgeToEdge(
            statusBarStyle = SystemBarStyle.light(Color.TRANSPARENT, Color.TRANSPARENT),
        )
        // Injection must come before the next line, because both lateinit fields are read from
        // there on.
        LboApplication.getInstance().lboComponent.inject(this)
        // A ViewModelProvider scoped to this activity returns the same view model after a
        // configuration change such as rotation, so uiState survives it.
        viewModel = ViewModelProvider(this, viewModelFactory).get(CreditCardsViewModel::class.java)
        // The labels are translated once here, outside setContent, so recomposition reuses this
        // object instead of translating again.
        val strings = buildLabels()
        setContent {
            LboTheme {
                Surface(
                    modifier = Modifier.fillMaxSize(),
                    color = MaterialTheme.colorScheme.background,
                ) {
                    // Collection pauses while the activity is below the STARTED state, and each
                    // new uiState triggers recomposition.
                    val uiState by viewModel.uiState.collectAsStateWithLifecycle()
                    // Deletion takes two steps: the delete button passes a card to
                    // selectCreditCard, then the dialog buttons call deleteSelectedCard or
                    // clearSelectedCard without passing any card.
                    CreditCardsScreen(
                        creditCardsState = uiState,
                        creditCardsStrings = strings,
                        onBackButtonClick = { finish() },
                        onDeleteButtonClick = { creditCard -> viewModel.selectCreditCard(creditCard) },
                        onDeleteDialogConfirmationClick = { viewModel.deleteSelectedCard() },
                        onDeleteDialogCancellationClick = { viewModel.clearSelectedCard() },
                        onDeletedDialogHandled = { viewModel.resetDialogs() },
                        onErrorHandled = { error -> viewModel.removeError(error) },
                    )
                }
            }
        }
    }

    /**
     * Each label comes from one translation key looked up through the injected Translator, so this
     * must run after injection.
     */
    private fun buildLabels(): CreditCardsStrings =
        CreditCardsStrings(
            title = translationManager.translate("account.menu.credit_cards"),
            returnButtonDescription = translationManager.translate("contact_form.contact_reason_menu.return"),
            creditCardsHelper = translationManager.translate("credit_cards.credit_cards_title"),
            creditCardExpiration = translationManager.translate("credit_cards.expiration_prefix"),
            creditCardExpired = translationManager.translate("credit_cards.expired"),
            deleteButton = translationManager.translate("global.delete"),
            deleteDialogTitle = translationManager.translate("credit_cards.delete_confirmation_message"),
            deleteDialogYes = translationManager.translate("global.yes_"),
            deleteDialogNo = translationManager.translate("global.no_"),
            deleteLoadingMessage = translationManager.translate("global.wait_while_processing"),
            deletedDialogTitle = translationManager.translate("credit_cards.deletion_successful"),
            deletedDialogOk = translationManager.translate("global.ok_"),
            emptyHelper = translationManager.translate("credit_cards.empty_list"),
            errorHelper = translationManager.translate("global.error"),
        )

    companion object {
        // The returned intent carries no extras, so the screen takes no input from its caller.
        fun createIntent(context: Context): Intent =
            Intent(context, CreditCardsActivity::class.java)
    }
}
