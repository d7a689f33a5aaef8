package com.lanlevio.lbo.filter

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.activity.OnBackPressedCallback
import androidx.activity.SystemBarStyle
import androidx.activity.compose.setContent
import androidx.activity.enableEdgeToEdge
import androidx.appcompat.app.AppCompatActivity
import androidx.compose.animation.C
import androidx.compose.animation.z
import androidx.compose.foundation.layout.f
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.composable
import androidx.navigation.compose.rememberNavController
import com.lanlevio.lbo.LboApplication
import events.FilterEvent
import filterui.ExtraListRoute
import filterui.FilterHomeRoute
import filterui.FilterHomeScreen
import app.filter.FilterViewModel
import filterui.PrimaryListRoute
import filterui.SecondaryListRoute
import filterui.SelectionListScreen
import javax.inject.Inject
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import theme.ScreenContainer as AppTheme

/**
 * Every close path except the last home-screen callback goes through closeFilter, so the view
 * model hears about it before the activity finishes.
 */
class FilterActivity : AppCompatActivity() {
    private lateinit var viewModel: FilterViewModel

    @Inject
    lateinit var viewModelFactory: ViewModelProvider.Factory

    companion object {
        /**
         * The extra key must match the one read in onCreate; callers that omit the extra get
         * non-outlet mode.
         */
        fun createIntent(context: Context, isOutletMode: Boolean): Intent {
            return Intent(context, FilterActivity::class.java).apply {
                putExtra("EXTRA_IS_OUTLET_MODE", isOutletMode)
            }
        }
    }

    private fun closeFilter() {
        // Runs before finish() so the view model is told while the activity is still alive.
        viewModel.onClose()
        finish()
    }

    private fun handleBack() {
        // Enabled from the start, so back on this activity runs closeFilter rather than a plain
        // finish.
        onBackPressedDispatcher.addCallback(this, object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                closeFilter()
            }
        })
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        enableEdgeToEdge(SystemBarStyle.c(0, 0))

        val appComponent = LboApplication.getInstance().getLboComponent()
        // Must run before the next line, since reading the lateinit factory before injection
        // throws.
        appComponent.inject(this)
        viewModel = ViewModelProvider(this, viewModelFactory).get(FilterViewModel::class.java)
        handleBack()

        // Registered only after viewModel is assigned, because onEvent dereferences it.
        EventBus.getDefault().register(this)
        val isOutletMode = intent.getBooleanExtra(
            "EXTRA_IS_OUTLET_MODE",
            false
        )
        // Set before setContent so the first composition already sees the mode.
        viewModel.setOutletMode(isOutletMode)
        setContent {
            AppTheme {
                Surface(
                    modifier = Modifier.f(),
                    color = MaterialTheme.colorScheme.a()
                ) {
                    // Collects only while the lifecycle is at least STARTED.
                    val state by viewModel.uiState.collectAsStateWithLifecycle()
                    val navController = rememberNavController()
                    // Home screen, from which each selection list is pushed with a horizontal slide.
                    NavHost(
                        navController = navController,
                        startDestination = FilterHomeRoute,
                        enterTransition = { z { it } },
                        exitTransition = { C() },
                        popEnterTransition = { z() },
                        popExitTransition = { C { it } }
                    ) {
                        composable<FilterHomeRoute> {
                            FilterHomeScreen(
                                state,
                                viewModel.homeOptions,
                                { closeFilter() },
                                { viewModel.resetFilters() },
                                { sort -> viewModel.selectSort(sort) },
                                {
                                    // The view model call comes before navigate, so the list
                                    // screen is composed after the list has been opened.
                                    viewModel.openPrimaryList()
                                    navController.navigate(PrimaryListRoute)
                                },
                                {
                                    viewModel.openSecondaryList()
                                    navController.navigate(SecondaryListRoute)
                                },
                                { size -> viewModel.selectSize(size) },
                                { gender -> viewModel.selectGender(gender) },
                                { color -> viewModel.selectColor(color) },
                                { price -> viewModel.setPriceRange(price) },
                                { discount -> viewModel.setDiscountRange(discount) },
                                { material -> viewModel.selectMaterial(material) },
                                { range -> viewModel.selectRange(range) },
                                { enabled -> viewModel.setOptionEnabled(enabled) },
                                {
                                    viewModel.openExtraList()
                                    navController.navigate(ExtraListRoute)
                                },
                                { finish() }
                            )
                        }
                        // The three list routes share listOptions and cancelList; they differ only
                        // in which toggle and apply calls they make.
                        composable<PrimaryListRoute> {
                            SelectionListScreen(
                                state,
                                viewModel.listOptions,
                                {
                                    // Cancel and apply both leave the list the same way; only the
                                    // view model call differs.
                                    viewModel.cancelList()
                                    navController.V()
                                },
                                { key, item, checked -> viewModel.togglePrimaryItem(key, item, checked) },
                                {
                                    viewModel.applyPrimaryList()
                                    navController.V()
                                }
                            )
                        }
                        composable<SecondaryListRoute> {
                            SelectionListScreen(
                                state,
                                viewModel.listOptions,
                                {
                                    viewModel.cancelList()
                                    navController.V()
                                },
                                { key, item, checked -> viewModel.toggleSecondaryItem(key, item, checked) },
                                {
                                    viewModel.applySecondaryList()
                                    navController.V()
                                }
                            )
                        }
                        composable<ExtraListRoute> {
                            SelectionListScreen(
                                state,
                                viewModel.listOptions,
                                {
                                    viewModel.cancelList()
                                    navController.V()
                                },
                                { key, item, checked -> viewModel.toggleExtraItem(key, item, checked) },
                                {
                                    viewModel.applyExtraList()
                                    navController.V()
                                }
                            )
                        }
                    }
                }
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Pairs with the register call in onCreate; without it the bus would keep this finished
        // activity and keep delivering events to it.
        EventBus.getDefault().unregister(this)
    }

    /**
     * With the default thread mode this runs on whichever thread posted the FilterEvent.
     */
    @Subscribe
    fun onEvent(event: FilterEvent) {
        viewModel.onFilterEvent()
    }
}
