/*
 * Hosts the order list screen. After injection it gets an OrdersViewModel from the injected
 * factory and renders a Compose OrderListScreen from the model's state. The screen's callbacks
 * come back here to open order detail, a tracking web view or the maintenance screen, or to clear
 * error and loading state on the model. Injection must run before the view model is built, because
 * the factory field is lateinit. An ORDER_ID extra opens that order's detail straight away on
 * first creation.
 */
package com.lanlevio.lbo.myaccount.orders.orderlist

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.activity.SystemBarStyle
import androidx.activity.enableEdgeToEdge
import androidx.appcompat.app.AppCompatActivity
import androidx.compose.foundation.layout.fillMaxSize
import androidx.lifecycle.ViewModelProvider
import app.checkout.model.Order
import app.orders.viewmodel.OrderListScreen
import app.orders.viewmodel.OrdersViewModel
import androidx.activity.compose.setContent as composeContentHelper
import com.lanlevio.lbo.LboApplication
import com.lanlevio.lbo.maintenance.MaintenanceActivity
import com.lanlevio.lbo.myaccount.orders.orderdetail.OrderDetailActivity
import com.lanlevio.lbo.webview.WebViewActivity
import javax.inject.Inject
import androidx.lifecycle.compose.collectAsStateWithLifecycle as unwrapState
import androidx.compose.runtime.getValue
import theme.ScreenContainer
import androidx.compose.material3.Surface
import androidx.compose.material3.MaterialTheme
import androidx.compose.ui.Modifier

/**
 * 訂單列表頁面。
 */
class OrderListActivity : AppCompatActivity() {

    @Inject
    lateinit var viewModelFactory: ViewModelProvider.Factory

    private lateinit var viewModel: OrdersViewModel

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // A scrim of 0 for both light and dark modes keeps the system bars transparent, so content
        // draws behind them.
        enableEdgeToEdge(SystemBarStyle.auto(0, 0))

        LboApplication.getInstance()
            .lboComponent
            .inject(this)
        viewModel = ViewModelProvider(this, viewModelFactory).get(OrdersViewModel::class.java)
 // This runs only on a fresh start, so recreating the activity (for example on rotation) does not
 // launch the detail page again. toLong throws NumberFormatException on a non-numeric id.
 if (savedInstanceState == null) intent.getStringExtra("ORDER_ID")?.let{
     openOrderDetail(it.toLong())
 }
        composeContentHelper {
            ScreenContainer {
                Surface(
                    modifier = Modifier.fillMaxSize(),
                    color = MaterialTheme.colorScheme.background,
                ) {
                    // Collected with lifecycle awareness, so updates pause while the activity is
                    // below STARTED, and each new state recomposes the screen.
                    val state by viewModel.state.unwrapState()
                    // The maintenance callback also clears loading, so the list is not left in its
                    // loading state when the user comes back.
                    OrderListScreen(
                        orderListUiState = state,
                        orderListStrings = viewModel.labelStrings,
                        onBackButtonClick = ::finish,
                        onOrderItemClick = ::openOrderDetail,
                        onTrackOrderViewClick = ::openOrderInvoice,
                        onErrorDisplayed = viewModel::clearError,
                        onMaintenanceScreenRequired = {
                            openMaintenance()
                            viewModel.clearLoading()
                        },
                    )
                }
            }
        }
    }


    private fun openOrderDetail(orderId: Long) {
        startActivity(OrderDetailActivity.createIntent(this, orderId))
    }


    /**
     * The title is the tracking label with the literal "%d" replaced by the order id. For example,
     * "Order %d" with id 42 gives "Order 42". No other format handling is done.
     */
    private fun openOrderInvoice(order: Order) {
        startActivity(
            WebViewActivity.newUrlIntent(
                this,
                viewModel.labelStrings.trackingTitle.replace("%d", order.orderId.toString()),
                order.trackingUrl,
            ),
        )
    }

    private fun openMaintenance() {
        startActivity(MaintenanceActivity.createIntent(this))
    }

    companion object {
        /**
         * 建立開啟訂單列表的 intent。
         */
        fun newIntent(context: Context): Intent = Intent(context, OrderListActivity::class.java)

        /**
         * If an instance is already in the task, every activity above it is closed and it comes to
         * the front. Without SINGLE_TOP, that instance is itself recreated.
         */
        fun newClearTopIntent(context: Context): Intent = Intent(context, OrderListActivity::class.java).apply {
            flags =
                Intent.FLAG_ACTIVITY_CLEAR_TOP
        }
    }
}
