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
import creditcards.CreditCardsScreen
import app.creditcards.CreditCardsStrings
import app.creditcards.CreditCardsViewModel
import javax.inject.Inject
import theme.ScreenContainer as LboTheme
import app.translation.Translator

class CreditCardsActivity : AppCompatActivity() {
    @Inject
    lateinit var translationManager: Translator

    @Inject
    lateinit var viewModelFactory: ViewModelProvider.Factory

    private lateinit var viewModel: CreditCardsViewModel

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Light style with a transparent scrim keeps the status bar icons dark over content drawn
        // behind them.
        enableEdgeToEdge(
            statusBarStyle = SystemBarStyle.light(Color.TRANSPARENT, Color.TRANSPARENT),
        )
        // Injection has to run before the next two lines, which read the lateinit factory and
        // translator; reading either one earlier throws UninitializedPropertyAccessException.
        LboApplication.instance.lboComponent.inject(this)
        // Scoped to this activity, so the same view model and its state survive configuration
        // changes such as rotation.
        viewModel = ViewModelProvider(this, viewModelFactory).get(CreditCardsViewModel::class.java)
        // Labels are resolved once per onCreate and captured by the composition, so they don't
        // update while this activity instance lives.
        val strings = buildLabels()
        setContent {
            LboTheme {
                Surface(
                    modifier = Modifier.fillMaxSize(),
                    color = MaterialTheme.colorScheme.background,
                ) {
                    // Collection pauses while the activity is below STARTED, so no state updates
                    // are delivered while it is in the background.
                    val uiState by viewModel.uiState.collectAsStateWithLifecycle()
                    CreditCardsScreen(
                        state = uiState,
                        strings = strings,
                        onBackClick = { finish() },
                        onDeleteClick = { creditCard -> viewModel.selectCreditCard(creditCard) },
                        onConfirmDelete = { viewModel.deleteSelectedCard() },
                        onDismissDialog = { viewModel.clearSelectedCard() },
                        onDismissDeletedDialog = { viewModel.resetDialogs() },
                        onRemoveError = { error -> viewModel.removeError(error) },
                    )
                }
            }
        }
    }

    private fun buildLabels(): CreditCardsStrings =
        CreditCardsStrings(
            title = translationManager.translate("account.menu.credit_cards"),
            back = translationManager.translate("contact_form.contact_reason_menu.return"),
            subtitle = translationManager.translate("credit_cards.credit_cards_title"),
            expiration = translationManager.translate("credit_cards.expiration_prefix"),
            expired = translationManager.translate("credit_cards.expired"),
            deleteAction = translationManager.translate("global.delete"),
            confirmDeleteTitle = translationManager.translate("credit_cards.delete_confirmation_message"),
            yes = translationManager.translate("global.yes_"),
            no = translationManager.translate("global.no_"),
            waitWhileProcessing = translationManager.translate("global.wait_while_processing"),
            deleteSuccess = translationManager.translate("credit_cards.deletion_successful"),
            ok = translationManager.translate("global.ok_"),
            emptyTitle = translationManager.translate("credit_cards.empty_list"),
            errorTitle = translationManager.translate("global.error"),
        )

    companion object {
        fun createIntent(context: Context): Intent =
            Intent(context, CreditCardsActivity::class.java)
    }
}
