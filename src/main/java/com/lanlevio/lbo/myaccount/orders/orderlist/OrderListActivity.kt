package com.lanlevio.lbo.myaccount.orders.orderlist

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.activity.SystemBarStyle
import androidx.activity.enableEdgeToEdge
import androidx.appcompat.app.AppCompatActivity
import androidx.compose.foundation.layout.f
import androidx.lifecycle.ViewModelProvider
import app.checkout.model.Order
import app.orders.viewmodel.OrderListScreen
import app.orders.viewmodel.OrdersViewModel
import compose.composeContentHelper
import com.lanlevio.lbo.LboApplication
import com.lanlevio.lbo.maintenance.MaintenanceActivity
import com.lanlevio.lbo.myaccount.orders.orderdetail.OrderDetailActivity
import com.lanlevio.lbo.webview.WebViewActivity
import javax.inject.Inject
import lifecycle.unwrapState
import runtime.getValue
import theme.ScreenContainer
import material3.Surface
import material3.MaterialTheme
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

        enableEdgeToEdge(SystemBarStyle.c(0, 0))

        // Must run before the factory is read below, since reading the lateinit field earlier
        // throws.
        LboApplication.getInstance()
            .lboComponent
            .inject(this)
        viewModel = ViewModelProvider(this, viewModelFactory).get(OrdersViewModel::class.java)
 // ORDER_ID arrives as a string and must parse as a Long; a non-numeric value throws here. The
 // detail screen opens before the list content is set.
 intent.getStringExtra("ORDER_ID")?.let{
     openOrderDetail(it.toLong())
 }
        composeContentHelper {
            ScreenContainer {
                Surface(
                    modifier = Modifier.f(),
                    color = MaterialTheme.colorScheme.a(),
                ) {
                    val state by viewModel.state.unwrapState()
                    // Clearing the loading state also opens the maintenance screen first.
                    OrderListScreen(
                        state = state,
                        labels = viewModel.labels,
                        onBackToHome = ::finish,
                        onOrderClick = ::openOrderDetail,
                        onOrderInvoiceClick = ::openOrderInvoice,
                        onClearError = viewModel::clearError,
                        onClearLoading = {
                            openMaintenance()
                            viewModel.clearLoading()
                        },
                    )
                }
            }
        }
    }


    private fun openOrderDetail(orderId: Long) {
        startActivity(OrderDetailActivity.newIntent(this, orderId))
    }


    /**
     * Every literal "%d" in the title is replaced with the order id, e.g. "Invoice %d" with id 42
     * gives "Invoice 42".
     */
    private fun openOrderInvoice(order: Order) {
        startActivity(
            WebViewActivity.newContentIntent(
                this,
                viewModel.labels.invoiceTitle.replace("%d", order.orderId.toString()),
                order.invoiceUrl,
            ),
        )
    }

    private fun openMaintenance() {
        startActivity(MaintenanceActivity.newIntent(this))
    }

    companion object {
        /**
         * 建立開啟訂單列表的 intent。
         */
        fun newIntent(context: Context): Intent = Intent(context, OrderListActivity::class.java)

        /**
         * If this activity is already in the task, the activities above it are finished instead of
         * stacking a new copy.
         */
        fun newClearTopIntent(context: Context): Intent = Intent(context, OrderListActivity::class.java).apply {
            flags =
                Intent.FLAG_ACTIVITY_CLEAR_TOP
        }
    }
}
