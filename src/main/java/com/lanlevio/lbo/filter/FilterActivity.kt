/*
 * Runs a filter flow as a Compose screen. It gets a FilterViewModel from an injected factory,
 * passes it the outlet flag from the intent, and shows a NavHost with a home screen and three
 * selection lists, all reading the same uiState. Home callbacks pass edits to the view model, and
 * three of them load a list before navigating to it. Back presses and the close callback reset the
 * view model before finishing. An EventBus registration made in onCreate and removed in onDestroy
 * turns each FilterEvent into a refresh.
 */
package com.lanlevio.lbo.filter

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.activity.OnBackPressedCallback
import androidx.activity.SystemBarStyle
import androidx.activity.compose.setContent
import androidx.activity.enableEdgeToEdge
import androidx.appcompat.app.AppCompatActivity
import androidx.compose.animation.slideOutHorizontally
import androidx.compose.animation.slideInHorizontally
import androidx.compose.foundation.layout.fillMaxSize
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
import app.filter.FilterEvent
import app.filter.FilterArtistsDestination as ExtraListRoute
import app.filter.FilterDestination as FilterHomeRoute
import app.filter.FilterScreen as FilterHomeScreen
import app.filter.FilterViewModel
import app.filter.FilterProductTypesDestination as PrimaryListRoute
import app.filter.FilterBrandsDestination as SecondaryListRoute
import app.filter.FilterListScreen as SelectionListScreen
import javax.inject.Inject
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import theme.ScreenContainer as AppTheme

class FilterActivity : AppCompatActivity() {
    /**
     * Assigned in onCreate before the back callback, the EventBus registration and setContent, so
     * everything that reads it runs after assignment.
     */
    private lateinit var viewModel: FilterViewModel

    @Inject
    lateinit var viewModelFactory: ViewModelProvider.Factory

    companion object {
        /**
         * onCreate reads this extra back with a default of false, so an intent built without this
         * method opens in non-outlet mode.
         */
        fun createIntent(context: Context, isOutletMode: Boolean): Intent {
            return Intent(context, FilterActivity::class.java).apply {
                putExtra("EXTRA_IS_OUTLET_MODE", isOutletMode)
            }
        }
    }

    /**
     * Used by both the system back callback and the home screen's close callback, so both paths
     * reset the view model before the activity finishes.
     */
    private fun closeFilter() {
        viewModel.reset()
        finish()
    }

    private fun handleBack() {
        // The callback is enabled from the start and tied to this activity's lifecycle, so it is
        // removed automatically when the activity is destroyed.
        onBackPressedDispatcher.addCallback(this, object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                closeFilter()
            }
        })
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Light style gives dark bar icons, and passing 0 for both scrim colours leaves the system
        // bars fully transparent.
        enableEdgeToEdge(SystemBarStyle.light(0, 0))

        val appComponent = LboApplication.getInstance().getLboComponent()
        appComponent.inject(this)
        viewModel = ViewModelProvider(this, viewModelFactory).get(FilterViewModel::class.java)
        handleBack()

        // Registered only after viewModel is assigned, because onEvent calls it straight away.
        EventBus.getDefault().register(this)
        val isOutletMode = intent.getBooleanExtra(
            "EXTRA_IS_OUTLET_MODE",
            false
        )
        // Runs on every onCreate, including after recreation, so the flag is set again from the
        // intent before the UI starts collecting state.
        viewModel.setOutletMode(isOutletMode)
        setContent {
            AppTheme {
                Surface(
                    modifier = Modifier.fillMaxSize(),
                    color = MaterialTheme.colorScheme.background
                ) {
                    // Collection pauses while the activity is below STARTED, and every destination
                    // gets this same state value.
                    val state by viewModel.uiState.collectAsStateWithLifecycle()
                    // The controller keeps the back stack across recompositions. On a push, the
                    // new screen slides in from a full width to the right and the old one slides
                    // left by the default half width. On a pop, the same motion runs in reverse.
                    val navController = rememberNavController()
                    // Home screen, from which each selection list is pushed with a horizontal slide.
                    NavHost(
                        navController = navController,
                        startDestination = FilterHomeRoute,
                        enterTransition = { slideInHorizontally { it } },
                        exitTransition = { slideOutHorizontally() },
                        popEnterTransition = { slideInHorizontally() },
                        popExitTransition = { slideOutHorizontally { it } }
                    ) {
                        composable<FilterHomeRoute> {
                            // The arguments are positional, so their order must match
                            // FilterHomeScreen's parameters. The last callback calls finish
                            // without reset, unlike the close callback.
                            FilterHomeScreen(
                                state,
                                viewModel.getFilterTexts(),
                                { closeFilter() },
                                { viewModel.apply() },
                                { sort -> viewModel.setSortState(sort) },
                                {
                                    // The load is requested before navigating, so it has already
                                    // started when the list screen first composes.
                                    viewModel.loadCategories()
                                    navController.navigate(PrimaryListRoute)
                                },
                                {
                                    viewModel.loadBrands()
                                    navController.navigate(SecondaryListRoute)
                                },
                                { size -> viewModel.toggleSize(size) },
                                { gender -> viewModel.toggleGender(gender) },
                                { color -> viewModel.toggleColor(color) },
                                { price -> viewModel.setPriceRange(price) },
                                { discount -> viewModel.setDiscountRange(discount) },
                                { material -> viewModel.toggleMaterial(material) },
                                { range -> viewModel.toggleRange(range) },
                                { enabled -> viewModel.setEcoOnly(enabled) },
                                {
                                    viewModel.loadArtists()
                                    navController.navigate(ExtraListRoute)
                                },
                                { finish() }
                            )
                        }
                        // All three list screens share one shape: a callback that calls
                        // clearFilters and pops, a per-item checked setter, and a list-specific
                        // reset that also pops.
                        composable<PrimaryListRoute> {
                            SelectionListScreen(
                                state,
                                viewModel.getSortTexts(),
                                {
                                    viewModel.clearFilters()
                                    navController.popBackStack()
                                },
                                { key, item, checked -> viewModel.setProductTypeChecked(key, item, checked) },
                                {
                                    viewModel.resetCategories()
                                    navController.popBackStack()
                                }
                            )
                        }
                        // Same layout as the product-type list, but the checked setter and reset
                        // call act on brands.
                        composable<SecondaryListRoute> {
                            SelectionListScreen(
                                state,
                                viewModel.getSortTexts(),
                                {
                                    viewModel.clearFilters()
                                    navController.popBackStack()
                                },
                                { key, item, checked -> viewModel.setBrandChecked(key, item, checked) },
                                {
                                    viewModel.resetBrands()
                                    navController.popBackStack()
                                }
                            )
                        }
                        // Same layout again, with the artist setter and resetArtists.
                        composable<ExtraListRoute> {
                            SelectionListScreen(
                                state,
                                viewModel.getSortTexts(),
                                {
                                    viewModel.clearFilters()
                                    navController.popBackStack()
                                },
                                { key, item, checked -> viewModel.setArtistChecked(key, item, checked) },
                                {
                                    viewModel.resetArtists()
                                    navController.popBackStack()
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
        // Pairs with the registration in onCreate. After this, no more events reach onEvent.
        EventBus.getDefault().unregister(this)
    }

    /**
     * With the default thread mode, this runs on whichever thread posts the event.
     */
    @Subscribe
    fun onEvent(event: FilterEvent) {
        // The event's contents are ignored, so any FilterEvent triggers a full refresh.
        viewModel.refresh()
    }
}
