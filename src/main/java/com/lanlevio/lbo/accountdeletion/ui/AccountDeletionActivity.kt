/*
 * Hosts the account deletion screen. onCreate injects dependencies, gets the view model, resolves
 * every screen text through the translator and passes these with the view model's state to a
 * Compose screen. Delete and error dismissal go back to the view model as AccountDeletionAction
 * events, while back and success are handled here. On success, a LogoutEvent is posted on the
 * default EventBus, MainActivity is started and this activity finishes.
 */
package com.lanlevio.lbo.accountdeletion.ui

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import androidx.activity.ComponentActivity
import androidx.activity.SystemBarStyle
import androidx.activity.compose.setContent
import androidx.activity.enableEdgeToEdge
import androidx.compose.material3.Surface
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.lifecycle.ViewModelProvider
import accountdeletion.AccountDeletionScreen
import accountdeletion.AccountDeletionStrings
import accountdeletion.AccountDeletionViewModel
import com.lanlevio.lbo.LboApplication
import com.lanlevio.lbo.main.MainActivity
import logout.LogoutEvent
import javax.inject.Inject
import org.greenrobot.eventbus.EventBus
import theme.ScreenContainer
import app.translation.Translator

class AccountDeletionActivity : ComponentActivity() {
    @Inject
    lateinit var translationManager: Translator

    @Inject
    lateinit var viewModelFactory: ViewModelProvider.Factory

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        enableEdgeToEdge(SystemBarStyle.light(Color.TRANSPARENT, Color.TRANSPARENT))
        val component = LboApplication.getInstance().lboComponent
        // Must run before the view model lookup, since viewModelFactory is lateinit and reading it
        // uninjected throws.
        component.inject(this)
        // Scoped to this activity, so the same view model instance and its state survive
        // configuration changes.
        val viewModel = ViewModelProvider(this, viewModelFactory).get(AccountDeletionViewModel::class.java)
        // Texts are resolved once per onCreate, and each !! throws if the translator returns null
        // for a key.
        val strings = AccountDeletionStrings(
            returnButtonDescription = translationManager.translate("contact_form.contact_reason_menu.return")!!,
            title = translationManager.translate("account.menu.data")!!,
            description = translationManager.translate("account.deletion.description")!!,
            buttonText = translationManager.translate("account.deletion.message")!!,
            confirmationDialogButtonCancel = translationManager.translate("global.cancel")!!,
            confirmationDialogButtonYes = translationManager.translate("global.yes_")!!,
            confirmationDialogTitle = translationManager.translate("account.deletion.confirmation_title")!!,
            confirmationDialogSubtitle = translationManager.translate("account.deletion.confirmation_subtitle")!!,
            confirmationDialogDescription = translationManager.translate("account.deletion.confirmation_yes")!!,
            errorButtonText = translationManager.translate("global.ok_")!!
        )

        setContent {
            ScreenContainer {
                Surface {
                    // Each new state emitted by the view model triggers recomposition of the
                    // screen.
                    val state by viewModel.state.collectAsState()
                    AccountDeletionScreen(
                        accountDeletionState = state,
                        accountDeletionStrings = strings,
                        onBackButtonClick = { finish() },
                        onDeleteButtonClick = { viewModel.onEvent(AccountDeletionAction.Delete) },
                        onAccountDeletionFailed = {
                            viewModel.onEvent(AccountDeletionAction.ErrorDismissed)
                        },
                        onAccountDeletionSucceeded = { onDeletionCompleted() }
                    )
                }
            }
        }
    }

    // Has the main screen end the session, then returns to it.
    private fun onDeletionCompleted() {
        // Posted before navigating, so the event is already sent when MainActivity comes forward.
        EventBus.getDefault().post(LogoutEvent())
        navigateToMain()
    }

    private fun navigateToMain() {
        val intent = Intent(
            this,
            MainActivity::class.java
        )
        // If MainActivity is already in the task, the activities above it, this one included, are
        // cleared.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
        startActivity(intent)
        // Ends this screen even when MainActivity was not already on the back stack.
        finish()
    }

    companion object {
        /**
         * Explicit intent with no extras, since the screen needs no input.
         */
        fun createIntent(context: Context): Intent {
            return Intent(context, AccountDeletionActivity::class.java)
        }
    }
}
