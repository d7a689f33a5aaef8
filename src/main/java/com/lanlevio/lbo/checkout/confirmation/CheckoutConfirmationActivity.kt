/*
 * Shows the order confirmation screen after a checkout, drawn in Compose from the view model's UI
 * state. onCreate injects dependencies, builds the view model, reads the confirmation passed in
 * the launch intent and hands it to the view model, or finishes when the intent has none. The
 * screen's buttons call back into this activity to open the store rating page, return to the main
 * screen or open the order detail, and back press also returns to the main screen. On creation it
 * reports the order's items to a tracking helper when a customer id is known and may ask for an
 * in-app review; on destroy it posts a refresh event on the default EventBus.
 */
package com.lanlevio.lbo.checkout.confirmation

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Bundle

import androidx.appcompat.app.AppCompatActivity
import androidx.activity.SystemBarStyle
import androidx.activity.addCallback
import androidx.activity.compose.setContent
import androidx.activity.enableEdgeToEdge
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.ui.Modifier
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.compose.collectAsStateWithLifecycle

import com.google.android.play.core.review.ReviewManagerFactory
import com.lanlevio.lbo.LboApplication
import com.lanlevio.lbo.main.MainActivity
import com.lanlevio.lbo.myaccount.orders.orderdetail.OrderDetailActivity
import com.laboutiqueofficielle.app.R

import app.checkout.model.CheckoutConfirmation
import app.checkout.di.CheckoutViewModel
import app.checkout.di.RefreshEvent
import app.checkout.di.CheckoutConfirmationScreen
import app.di2.PreferenceStore
import theme.ScreenContainer as AppTheme
import app.product.widget.WebWidgetHelper
import app.util.DateUtils

import java.util.Date
import org.greenrobot.eventbus.EventBus
import javax.inject.Inject

class CheckoutConfirmationActivity : AppCompatActivity() {

    /**
     * Set by the inject call in onCreate, which must run before the ViewModelProvider line that
     * reads this factory.
     */
    @Inject
    lateinit var viewModelFactory: ViewModelProvider.Factory

    /**
     * Assigned in onCreate. The Compose content and the customer id lookup read it, so it can only
     * be used after that assignment.
     */
    private lateinit var viewModel: CheckoutViewModel

    @Inject lateinit var sharedPreferencesManager: PreferenceStore

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        enableEdgeToEdge(statusBarStyle = SystemBarStyle.auto(0, 0))

        // Must come before the next line, because reading the lateinit viewModelFactory before
        // injection throws.
        LboApplication.getInstance().lboComponent.inject(this)
        viewModel = ViewModelProvider(this, viewModelFactory)[CheckoutViewModel::class.java]

        // The typed overload exists only from API 33 (TIRAMISU), so older versions use the
        // deprecated untyped call. Both return null when the extra is absent.
        val checkoutConfirmation = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            intent.getParcelableExtra(
                EXTRA_CHECKOUT_CONFIRMATION,
                CheckoutConfirmation::class.java)
        } else {
            @Suppress("DEPRECATION")
            intent.getParcelableExtra<CheckoutConfirmation>(EXTRA_CHECKOUT_CONFIRMATION)
        }

        // finish() does not return from onCreate, so setContent and the review request below still
        // run. Tracking is skipped in that case because checkoutConfirmation is null.
        if (checkoutConfirmation != null) {
            viewModel.confirmCheckout(checkoutConfirmation)
        } else {
            finish()
        }

        // Back press runs navigateToMain instead of the default behaviour of just closing this
        // activity.
        onBackPressedDispatcher.addCallback(this) {
            navigateToMain()
        }

        setContent {
            AppTheme {
                Surface(
                    modifier = Modifier.fillMaxSize(),
                    color = MaterialTheme.colorScheme.background
                ) {
                    // collectAsStateWithLifecycle only collects while the activity is at least
                    // STARTED, so state updates are not collected in the background.
                    val uiState = viewModel.getUiState().collectAsStateWithLifecycle().value
                    CheckoutConfirmationScreen(
                        state = uiState,
                        strings = viewModel.getStrings(),
                        getStepsViewStrings = { order -> viewModel.getRulesFor(order) },
                        onRateAppClick = this@CheckoutConfirmationActivity::openPlayStoreRating,
                        onReturnToShopClick = this@CheckoutConfirmationActivity::navigateToMain,
                        onTrackMyOrderClick = this@CheckoutConfirmationActivity::openOrderDetail
                    )
                }
            }
        }

        // Tracking runs only when both a customer id and an order are present.
        val currentCustomerId = viewModel.getCustomerId()
        if (currentCustomerId != null) {
            checkoutConfirmation?.order?.let { order ->
                WebWidgetHelper.trackCartItems(
                    this,
                    order,
                    currentCustomerId.toLong(),
                    viewModel.getStoreFlow()
                )
            }
        }

        requestReviewIfDue()
    }

    private fun openPlayStoreRating() {
        val intent = Intent(Intent.ACTION_VIEW)
        intent.data = Uri.parse(getString(R.string.play_store_rate_url))
        startActivity(intent)
    }

    private fun navigateToMain() {
        startActivity(MainActivity.newTaskIntent(this))
    }

    // Asks for an in-app review when the last request is old enough
    private fun requestReviewIfDue() {
        // Holds epoch milliseconds, as written below with Date().time. The default of 0 is used
        // when the key has never been stored.
        val lastRequest = sharedPreferencesManager.getLong("review_api_last_request", 0)!!
        if (DateUtils.isOlderThanMonth(lastRequest)) {
            val manager = ReviewManagerFactory.create(this)
            val request = manager.requestReviewFlow()
            request.addOnCompleteListener { task ->
                if (task.isSuccessful) {
                    val flow = manager.launchReviewFlow(this, task.result)
                    flow.addOnCompleteListener { launchTask ->
                        if (launchTask.isSuccessful) {
                            // Only a successful launch stores the new time. A failed request or
                            // launch leaves the old value, so the review is asked for again on the
                            // next confirmation screen.
                            sharedPreferencesManager.putLong("review_api_last_request", Date().time)
                        }
                    }
                }
            }
        }
    }

    private fun openOrderDetail(orderId: Long) {
        startActivity(OrderDetailActivity.createIntent(this, orderId))
    }

    override fun onDestroy() {
        super.onDestroy()
        // Posted on every destroy, including recreation after a configuration change, because
        // isFinishing is not checked.
        EventBus.getDefault().post(RefreshEvent())
    }

    companion object {

        private const val EXTRA_CHECKOUT_CONFIRMATION = "EXTRA_CHECKOUT_CONFIRMATION"

        /**
         * Callers use this so the extra key matches the one onCreate reads. The confirmation is
         * stored as a Parcelable extra.
         */
        fun createIntent(context: Context, checkoutConfirmation: CheckoutConfirmation) : Intent {
            val intent = Intent(context, CheckoutConfirmationActivity::class.java)
            intent.putExtra(EXTRA_CHECKOUT_CONFIRMATION, checkoutConfirmation)
            return intent
        }
    }
}
