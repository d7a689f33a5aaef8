package com.lanlevio.lbo.myaccount.settings

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.os.Build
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
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import com.lanlevio.lbo.LboApplication
import com.lanlevio.lbo.main.MainActivity
import javax.inject.Inject
import kotlinx.coroutines.launch
import app.checkout.model.StoreUi
import app.settings.StoreSelectionStrings
import app.settings.StoreSelectionScreen
import storeselection.StoreSelectionViewModel
import theme.ScreenContainer as AppTheme
import app.translation.Translator

class StoreSelectionActivity : AppCompatActivity() {

    @Inject
    lateinit var translationManager: Translator

    @Inject
    lateinit var viewModelFactory: ViewModelProvider.Factory

    private lateinit var viewModel: StoreSelectionViewModel

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        enableEdgeToEdge(statusBarStyle = SystemBarStyle.light(Color.TRANSPARENT, Color.TRANSPARENT))
        // Injection must run before the factory and translator are read below; touching either
        // lateinit field earlier throws UninitializedPropertyAccessException.
        LboApplication.getInstance().lboComponent.inject(this)
        viewModel = ViewModelProvider(this, viewModelFactory).get(StoreSelectionViewModel::class.java)

        // Labels are looked up once here rather than on every recomposition.
        val labels = buildStoreChangeDialog()
        setContent {
            AppTheme {
                Surface(
                    modifier = Modifier.fillMaxSize(),
                    color = MaterialTheme.colorScheme.background
                ) {
                    val state by viewModel.uiState.collectAsStateWithLifecycle()
                    StoreSelectionScreen(
                        storeSelectionState = state,
                        storeSelectionStrings = labels,
                        onBackButtonClick = { finish() },
                        onStoreClick = { store -> selectStore(store) }
                    )
                }
            }
        }

        // API 33 added the class-typed getter; older versions only have the untyped one, which is
        // deprecated from 33 on.
        val storeList = if (Build.VERSION.SDK_INT >= 33) {
            intent.getParcelableArrayListExtra("STORE_LIST_KEY", StoreUi::class.java)
        } else {
            @Suppress("DEPRECATION")
            intent.getParcelableArrayListExtra("STORE_LIST_KEY")
        }

        // When the extra is missing the list is null and the view model keeps whatever stores it
        // already holds.
        storeList?.let { viewModel.setStores(it) }
        observeStoreChanges()
    }

    private fun buildStoreChangeDialog(): StoreSelectionStrings = StoreSelectionStrings(
        title = translationManager.getTranslation("international_settings.country_label"),
        returnButtonDescription = translationManager.getTranslation("contact_form.contact_reason_menu.return"),
        dialogMessage = translationManager.getTranslation("international_settings.store_change_confirmation_message"),
        dialogConfirm = translationManager.getTranslation("global.yes_"),
        dialogCancel = translationManager.getTranslation("global.no_")
    )

    // Returns to the main screen once the view model reports that the store was changed.
    private fun observeStoreChanges() {
        lifecycleScope.launch {
            // Collection pauses below STARTED, so a change reported while in the background
            // navigates only once the screen is visible again.
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                viewModel.storeChanged.collect { shouldNavigate ->
                    if (shouldNavigate) {
                        navigateToMain()
                    }
                }
            }
        }
    }

    private fun selectStore(store: StoreUi) {
        viewModel.selectStore(store)
    }

    private fun navigateToMain() {
        val intent = Intent(this, MainActivity::class.java)
        // Clearing the task makes the main screen the only entry, so Back cannot return to this
        // screen or to settings.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
        startActivity(intent)
        finish()
    }

    companion object {
        fun createIntent(context: Context, stores: List<StoreUi>): Intent {
            val intent = Intent(context, StoreSelectionActivity::class.java)
            // The key must match the one read in onCreate.
            intent.putExtra("STORE_LIST_KEY", ArrayList(stores))
            return intent
        }
    }
}
