/*
 * Shows a full-screen maintenance screen and keeps the user on it until the view model's
 * availability flow turns true. onCreate injects the factory, builds the view model, then sets up
 * the back handler, the Compose content and the availability collector, all of which read that
 * view model.
 */
package com.lanlevio.lbo.maintenance

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import androidx.activity.SystemBarStyle
import androidx.activity.addCallback
import androidx.activity.compose.setContent
import androidx.activity.enableEdgeToEdge
import androidx.appcompat.app.AppCompatActivity
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.ui.Modifier
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import theme.ScreenContainer
import com.lanlevio.lbo.LboApplication
import javax.inject.Inject
import kotlinx.coroutines.launch
import maintenance2.MaintenanceScreen
import maintenance2.MaintenanceViewModel

class MaintenanceActivity : AppCompatActivity() {

    companion object {
        fun createIntent(context: Context): Intent {
            return Intent(context, MaintenanceActivity::class.java).apply {
                // If an instance is already in the task, the activities above it are cleared and
                // that instance gets the intent instead of being recreated.
                flags = Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP
            }
        }
    }

    private lateinit var viewModel: MaintenanceViewModel
    @Inject
    lateinit var viewModelFactory: ViewModelProvider.Factory

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // The status bar is made transparent so the Compose content draws behind it.
        enableEdgeToEdge(
            statusBarStyle = SystemBarStyle.light(
                Color.TRANSPARENT,
                Color.TRANSPARENT
            )
        )


        // This must run before the next statement, because viewModelFactory is lateinit and
        // reading it before injection throws UninitializedPropertyAccessException.
        LboApplication.instance.lboComponent.inject(this)
        viewModel =
            ViewModelProvider(this, viewModelFactory).get(MaintenanceViewModel::class.java)

        // This callback takes every back press, so while availability is false the press does
        // nothing and the user cannot leave by going back.
        onBackPressedDispatcher.addCallback(this) {
            if (viewModel.availability.value) {
                finish()
            }
        }

        setContent {
            ScreenContainer {
                Surface(
                    modifier = Modifier.fillMaxSize(),
                    color = MaterialTheme.colorScheme.background,
                ) {
                    MaintenanceScreen(viewModel.maintenanceStrings)
                }
            }
        }

        observeFinish()
    }

    private fun observeFinish() {
        lifecycleScope.launch {
            // Collection runs only while the activity is at least STARTED and restarts on each
            // return to that state, so finish is never called from a stopped activity.
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                viewModel.availability.collect { availability ->
                    if (availability) {
                        finish()
                    }
                }
            }
        }
    }
}
