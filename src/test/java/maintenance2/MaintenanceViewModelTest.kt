/*
 * Drives MaintenanceViewModel through the real repository and data source against the stub server.
 * Every dispatcher is replaced by one StandardTestDispatcher, so virtual time decides when each
 * check runs. Each test builds the view model, advances the shared scheduler one minute at a time,
 * and reads availability.
 */
package maintenance2

import android.app.Application
import api.SiteAvailabilityApi
import app.translation.Translator
import app.util.IoDispatcherHolder
import com.lanlevio.lbo.product.model.ProductLbo
import java.net.ServerSocket
import java.util.Locale
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.test.StandardTestDispatcher
import kotlinx.coroutines.test.TestCoroutineScheduler
import kotlinx.coroutines.test.resetMain
import kotlinx.coroutines.test.setMain
import maintenance.MaintenanceRemoteDataSourceImpl
import maintenance.MaintenanceRepositoryImpl
import org.junit.After
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import stubserver.StubServerRule

/**
 * The maintenance screen polls the site once a minute and lets the user go only once the site is
 * back: neither a "still down" answer nor a failed check ends it.
 */
@OptIn(ExperimentalCoroutinesApi::class)
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class MaintenanceViewModelTest {
    @get:Rule
    val stub = StubServerRule()

    /**
     * One scheduler backs Main, the repository's dispatcher and the IO holder, so a single
     * advanceTimeBy moves all of them together.
     */
    private val scheduler = TestCoroutineScheduler()
    private val dispatcher = StandardTestDispatcher(scheduler)

    /**
     * Returns keys unchanged; the tests only look at availability.
     */
    private val translator = object : Translator {
        override fun reload() {}
        override fun translate(key: String) = key
        override fun getProductName(product: ProductLbo): String = ""
        override fun getLocale(): Locale = Locale.FRANCE
    }

    @After
    fun resetMain() = Dispatchers.resetMain()

    private fun viewModel(apiUrl: String): MaintenanceViewModel {
        // Main is set here, before the view model is created, and reset in resetMain after each
        // test.
        Dispatchers.setMain(dispatcher)
        val repository = MaintenanceRepositoryImpl(MaintenanceRemoteDataSourceImpl(SiteAvailabilityApi(apiUrl)), dispatcher)
        return MaintenanceViewModel(repository, translator, IoDispatcherHolder(dispatcher))
    }

    private fun aMinuteLater() {
        // advanceTimeBy runs only tasks due strictly before the new time; runCurrent then runs
        // those due exactly at 60 000 ms, such as a check delayed by one minute.
        scheduler.advanceTimeBy(60_000)
        scheduler.runCurrent()
    }

    @Test
    fun theScreenEndsOnlyWhenTheSiteIsBack() {
        stub.admin("maintenance?on=true")
        val viewModel = viewModel(stub.apiUrl())

        aMinuteLater()
        assertFalse(viewModel.availability.value)

        // The first check saw maintenance on, so availability turns true only at the check after
        // the flag is switched off.
        stub.admin("maintenance?on=false")
        aMinuteLater()
        assertTrue(viewModel.availability.value)
    }

    @Test
    fun aFailedCheckKeepsTheScreen() {
        // A port that nothing listens on: the check fails to connect.
        val port = ServerSocket(0).use { it.localPort }
        val viewModel = viewModel("http://127.0.0.1:$port")

        aMinuteLater()
        assertFalse(viewModel.availability.value)
    }
}
