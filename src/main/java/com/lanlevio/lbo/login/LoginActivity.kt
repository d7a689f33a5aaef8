/*
 * Hosts the Compose login screen and ties it to a LoginViewModel, the Facebook SDK and the
 * account-creation flow. onCreate injects dependencies, builds the view model, passes it the cart
 * flag from the launching intent, renders LoginScreen from its state and then sets whether
 * Facebook login is offered in this region. UI callbacks either call view model methods or start
 * other activities. A finished email, Facebook or new-account login ends in completeLogin, which
 * posts EventBus events, returns RESULT_OK and finishes.
 */
package com.lanlevio.lbo.login

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import androidx.activity.SystemBarStyle
import androidx.activity.compose.setContent
import androidx.activity.enableEdgeToEdge
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AppCompatActivity
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import app.login.LoginScreen
import app.login.LoginViewModel
import com.facebook.CallbackManager
import com.facebook.FacebookCallback
import com.facebook.FacebookException
import com.facebook.login.LoginManager
import com.facebook.login.LoginResult
import com.lanlevio.lbo.LboApplication
import com.lanlevio.lbo.account.CreateAccountActivity
import com.lanlevio.lbo.maintenance.MaintenanceActivity
import app.flag.Flag
import feature.FeatureFlags
import feature.RegionUtils
import app.events.LoadingEvent
import org.greenrobot.eventbus.EventBus
import theme.ScreenContainer
import javax.inject.Inject

class LoginActivity : AppCompatActivity() {
    @Inject
    lateinit var viewModelFactory: ViewModelProvider.Factory

    private lateinit var viewModel: LoginViewModel

    /**
     * One manager per activity instance; the same object is registered with LoginManager and fed
     * results in onActivityResult, so both uses must share this instance or the callback never
     * fires.
     */
    private val facebookCallbackManager: CallbackManager = CallbackManager.Factory.create()

    /**
     * Registered as a field initializer because AndroidX requires result launchers to be
     * registered before the activity is started. An OK result counts as a login, while a cancel
     * clears the loading state and closes this screen without setting a result. Any other result
     * code is ignored.
     */
    private val createAccountLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
        if (result.resultCode == RESULT_OK) {
            completeLogin()
        } else if (result.resultCode == RESULT_CANCELED) {
            EventBus.getDefault().post(LoadingEvent(false, false))
            finish()
        }
    }

    // Forwards results to the Facebook SDK so the registered callback is notified.
    @Deprecated("Deprecated in Java")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        facebookCallbackManager.onActivityResult(requestCode, resultCode, data)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        enableEdgeToEdge(
            statusBarStyle = SystemBarStyle.auto(Color.TRANSPARENT, Color.TRANSPARENT)
        )
        // Must run before the next line, since viewModelFactory is lateinit and reading it earlier
        // throws.
        LboApplication.getInstance().getLboComponent().inject(this)
        viewModel = ViewModelProvider(this, viewModelFactory).get(LoginViewModel::class.java)

        // Falls back to false when the activity was started without createIntent.
        val isFromCart = intent.getBooleanExtra(EXTRA_IS_FROM_CART, false)
        viewModel.setFromCart(isFromCart)

        setContent {
            ScreenContainer {
                Surface(
                    modifier = Modifier.fillMaxSize(),
                    color = MaterialTheme.colorScheme.background
                ) {
                    // Collection pauses while the lifecycle is below STARTED, so the screen picks
                    // up the latest state when it becomes visible again.
                    val state by viewModel.state.collectAsStateWithLifecycle()
                    LoginScreen(
                        loginState = state,
                        loginStrings = viewModel.mainTexts,
                        onBackButtonClick = { finish() },
                        getForgottenPasswordDialogStrings = { viewModel.passwordPopupTexts },
                        onForgottenPasswordClick = { email -> viewModel.sendPasswordReset(email) },
                        onForgottenPasswordEmailErrorHandled = { viewModel.clearEmailErrors() },
                        getForgottenPasswordSuccessDialogStrings = { viewModel.emailSentTexts },
                        onForgottenPasswordSuccessDisplayed = { viewModel.resetSuccessState() },
                        onLoginClick = { email, password -> viewModel.login(email, password) },
                        onCreateAccountClick = { openCreateAccount() },
                        onFacebookClick = { loginWithFacebook() },
                        onSiteInMaintenance = { openMaintenance() },
                        onLoginSuccessful = { completeLogin() },
                        onErrorHandled = { error -> viewModel.removeError(error) },
                    )
                }
            }
        }
        // Uses this activity as the context for the region check and hands the result to the view
        // model rather than to LoginScreen directly.
        bindFacebookEnabled()
    }

    /**
     * Registers a fresh callback on every click before starting the login. On success the token
     * string and user id go to the view model, a cancel does nothing, and an error only clears the
     * general error. The requested read permissions are email and public_profile.
     */
    private fun loginWithFacebook() {
        LoginManager.getInstance().registerCallback(
            facebookCallbackManager,
            object : FacebookCallback<LoginResult> {
                override fun onSuccess(result: LoginResult) {
                    viewModel.loginWithFacebook(
                        result.accessToken.token,
                        result.accessToken.userId
                    )
                }

                override fun onCancel() = Unit

                override fun onError(error: FacebookException) {
                    viewModel.clearGeneralError()
                }
            }
        )
        LoginManager.getInstance().logInWithReadPermissions(
            this,
            listOf("email", "public_profile")
        )
    }

    private fun bindFacebookEnabled() {
        viewModel.setFacebookConnectEnabled(
            RegionUtils.isEnabled(
                FeatureFlags.AvailabilityFeature.FACEBOOK_LOGIN,
                this
            )
        )
    }

    /**
     * Posts Flag(true) on every login, but posts the loading event only when the login started
     * from the cart. setResult comes before finish so the caller receives RESULT_OK.
     */
    private fun completeLogin() {
        EventBus.getDefault().post(Flag(true))
        if (viewModel.state.value.isFromCart) {
            EventBus.getDefault().post(LoadingEvent(false, false))
        }
        setResult(RESULT_OK)
        finish()
    }

    /**
     * Takes the cart flag from the current view model state, not from the original intent.
     */
    private fun openCreateAccount() {
        createAccountLauncher.launch(
            CreateAccountActivity.createIntent(
                this,
                viewModel.state.value.isFromCart
            )
        )
    }

    /**
     * Started without expecting a result, so this login screen stays on the back stack beneath it.
     */
    private fun openMaintenance() {
        startActivity(MaintenanceActivity.createIntent(this))
    }

    companion object {
        private const val EXTRA_IS_FROM_CART = "EXTRA_IS_FROM_CART"

        /**
         * Sets the extra that onCreate reads. Callers that build the intent another way get
         * isFromCart = false.
         */
        fun createIntent(context: Context, isFromCart: Boolean): Intent {
            return Intent(context, LoginActivity::class.java).apply {
                putExtra(EXTRA_IS_FROM_CART, isFromCart)
            }
        }

        /** createIntent under the name the Java callers use. */
        fun newIntent(context: Context, isFromCart: Boolean): Intent = createIntent(context, isFromCart)
    }
}
