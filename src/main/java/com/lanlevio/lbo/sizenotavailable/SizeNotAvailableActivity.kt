package com.lanlevio.lbo.sizenotavailable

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
import androidx.core.app.NotificationManagerCompat
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.lanlevio.lbo.LboApplication
import com.lanlevio.lbo.myaccount.settings.SettingsActivity
import javax.inject.Inject
import dalbetra.SizeNotAvailableScreen
import dalbetra.SizeNotAvailableViewModel
import theme.ScreenContainer
import app.util.IntentExtras

class SizeNotAvailableActivity : AppCompatActivity() {
    companion object {
        private const val EXTRA_PRODUCT_ID = "EXTRA_PRODUCT_ID"
        private const val EXTRA_SIZE_ID = "EXTRA_SIZE_ID"
        private const val EXTRA_SIZE = "EXTRA_SIZE"
        private const val EXTRA_BRAND = "EXTRA_BRAND"
        private const val EXTRA_NAME = "EXTRA_NAME"
        private const val EXTRA_PICTURE_URL = "EXTRA_PICTURE_URL"
        private const val EXTRA_FROM_DETAIL_PRODUCT = "EXTRA_FROM_DETAIL_PRODUCT"

        fun createIntent(
            context: Context,
            productId: Long,
            sizeId: Long?,
            size: String?,
            brand: String,
            name: String,
            pictureUrl: String?,
            fromDetailProduct: Boolean
        ): Intent =
            Intent(context, SizeNotAvailableActivity::class.java).apply {
                putExtra(EXTRA_PRODUCT_ID, productId)
                // The size id is nullable, so it is read back with getLongExtraOrNull rather than
                // with a primitive default.
                putExtra(EXTRA_SIZE_ID, sizeId)
                putExtra(EXTRA_SIZE, size)
                putExtra(EXTRA_BRAND, brand)
                putExtra(EXTRA_NAME, name)
                putExtra(EXTRA_PICTURE_URL, pictureUrl)
                putExtra(EXTRA_FROM_DETAIL_PRODUCT, fromDetailProduct)
            }

        /** createIntent under the name the Java callers use. */
        fun newIntent(
            context: Context,
            productId: Long,
            sizeId: Long?,
            size: String?,
            brand: String,
            name: String,
            pictureUrl: String?,
            fromDetailProduct: Boolean
        ): Intent = createIntent(context, productId, sizeId, size, brand, name, pictureUrl, fromDetailProduct)
    }

    @Inject
    lateinit var viewModelFactory: ViewModelProvider.Factory

    private lateinit var viewModel: SizeNotAvailableViewModel

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        enableEdgeToEdge(statusBarStyle = SystemBarStyle.light(Color.TRANSPARENT, Color.TRANSPARENT))

        // Must run before the next line, because viewModelFactory is lateinit and reading it
        // before injection throws.
        LboApplication.getInstance().lboComponent.inject(this)
        // The provider returns the same view model after a configuration change, yet setProduct
        // still runs on every onCreate with the same extras.
        viewModel = ViewModelProvider(this, viewModelFactory).get(SizeNotAvailableViewModel::class.java)
        val productId = with(IntentExtras) { intent.getLongExtraOrNull(EXTRA_PRODUCT_ID) }
        viewModel.setProduct(
            productId = productId,
            sizeId = with(IntentExtras) { intent.getLongExtraOrNull(EXTRA_SIZE_ID) },
            brand = intent.getStringExtra(EXTRA_BRAND),
            name = intent.getStringExtra(EXTRA_NAME),
            size = intent.getStringExtra(EXTRA_SIZE),
            pictureUrl = intent.getStringExtra(EXTRA_PICTURE_URL)
        )

        setContent {
            ScreenContainer {
                Surface(
                    modifier = Modifier.fillMaxSize(),
                    color = MaterialTheme.colorScheme.background,
                ) {
                    val state by viewModel.state.collectAsStateWithLifecycle()
                    SizeNotAvailableScreen(
                        state = state,
                        strings = viewModel.alertStrings,
                        onBackButtonClick = ::finish,
                        onActivateClick = { syncNotificationState() },
                        onEnableNotificationsClick = ::openSettings,
                        onDismissNotificationDialog = { viewModel.setDialogVisible(false) },
                        onErrorDisplayed = { viewModel.resetState() }
                    )
                }
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // Runs on every return to the foreground, including coming back from settings, so the
        // token is requested again each time.
        viewModel.requestPushToken()
    }

    // Shows the settings dialog when the system does not allow notifications.
    private fun syncNotificationState() {
        val notificationsEnabled = NotificationManagerCompat.from(this).areNotificationsEnabled()
        if (notificationsEnabled) {
            // A missing flag counts as not coming from the product detail.
            viewModel.enableNotifications(intent.getBooleanExtra(EXTRA_FROM_DETAIL_PRODUCT, false))
        } else {
            viewModel.setDialogVisible(true)
        }
    }

    private fun openSettings() {
        startActivity(SettingsActivity.createIntent(this))
        // Hides the dialog so it is not still showing when the user returns from settings.
        viewModel.setDialogVisible(false)
    }
}
