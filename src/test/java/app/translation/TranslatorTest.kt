/*
 * Checks TranslatorImpl against files written to the app's files directory and the StubServerRule
 * server, with the default locale fixed to UK. The test subscribes itself to the default EventBus
 * to count TranslationsReadyEvent, and it posts StoreChangedEvent to make the translator pick the
 * chosen store's file again. release unsubscribes both the test and the translator and restores
 * the locale, because the bus and the default locale outlive each test.
 */
package app.translation

import android.app.Application
import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import api.TranslationsApi
import app.checkout.model.StoreUi
import app.datasource.TranslationDataSource
import app.di2.PreferenceStore
import app.flag.TranslationsReadyEvent
import app.store.StoreLocalStorage
import events.StoreChangedEvent
import java.io.File
import java.util.Locale
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import stubserver.StubServerRule

/**
 * Where the texts come from: the text downloaded in this session, else the saved file of the
 * store's language, else the file bundled with the app; and how a key is looked up in them.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class TranslatorTest {
    @get:Rule
    val stub = StubServerRule()

    private val context: Application = ApplicationProvider.getApplicationContext()
    private val stores = StoreLocalStorage(context, PreferenceStore(context))
    private lateinit var translator: TranslatorImpl
    /**
     * Incremented by onEvent; the download test waits until it is non-zero.
     */
    private var ready = 0
    /**
     * Read when the test instance is built, before create changes it, so release can put back the
     * JVM-wide default.
     */
    private val defaultLocale = Locale.getDefault()

    @Subscribe
    fun onEvent(event: TranslationsReadyEvent) {
        ready++
    }

    @Before
    fun create() {
        // Set before the translator is built, so the file it starts from doesn't depend on the
        // machine's locale; under UK the saved file it reads is mobile.en.en_IE.yml.
        Locale.setDefault(Locale.UK)
        translator = TranslatorImpl(TranslationDataSource(TranslationsApi(stub.apiUrl())), stores, context)
        EventBus.getDefault().register(this)
    }

    @After
    fun release() {
        EventBus.getDefault().unregister(this)
        // The translator reacts to StoreChangedEvent posted on the shared default bus, so it is
        // unsubscribed too; otherwise it would still answer events posted by later tests.
        EventBus.getDefault().unregister(translator)
        Locale.setDefault(defaultLocale)
    }

    private fun save(name: String, yaml: String) = File(context.filesDir, name).writeText(yaml)

    @Test
    fun theBundledFileAnswersAKeyInAnyCaseAndAnUnknownKeyComesBackAsItIs() {
        assertEquals("Details", translator.translate("orders.details"))
        // Keys are matched without regard to case.
        assertEquals("Details", translator.translate("ORDERS.Details"))
        assertEquals("Tracking of order %d", translator.getTranslation("orders.order_tracking_title"))
        // An unknown key comes back unchanged, and so does the empty key on the next line.
        assertEquals("orders.not_a_key", translator.translate("orders.not_a_key"))
        assertEquals("", translator.translate(""))

        // The chosen store's own bundled file answers as well.
        stores.saveSelectedStore(StoreUi("ryses_es", "ES", "es_ES", "ES", "es", "", "", "España", true))
        EventBus.getDefault().post(StoreChangedEvent())
        assertEquals("Details", translator.translate("orders.details"))
    }

    @Test
    fun theSavedFileOfTheChosenStoreWinsOnceTheStoreChanges() {
        save("mobile.en.en_IE.yml", "orders:\n  details: \"Saved, for %@\"\n")
        // A saved file for the current language overrides the bundled text, and its %@ placeholder
        // comes back as %s.
        assertEquals("Saved, for %s", translator.translate("orders.details"))

        save("mobile.fr.fr_FR.yml", "orders:\n  details: \"Voir en détail\"\n")
        stores.saveSelectedStore(StoreUi("laboutiqueofficielle", "FR", "fr_FR", "FR", "fr", "", "", "France", true))
        // Saving the store alone changes nothing: the translator switches files only when
        // StoreChangedEvent arrives.
        assertEquals("Saved, for %s", translator.translate("orders.details"))
        EventBus.getDefault().post(StoreChangedEvent())
        assertEquals("Voir en détail", translator.translate("orders.details"))
        // The locale follows the chosen store as well, fr_FR here.
        assertEquals(Locale("fr", "FR"), translator.locale)
    }

    @Test
    fun aDownloadReplacesTheSavedTextAndIsKeptForTheNextLaunch() {
        save("mobile.en.en_IE.yml", "orders:\n  details: \"Saved\"\n")
        assertEquals("Saved", translator.translate("orders.details"))

        // reload answers asynchronously; the loop below sleeps and idles the main looper until
        // TranslationsReadyEvent has been delivered, for at most 10 s.
        translator.reload()
        val deadline = System.currentTimeMillis() + 10_000
        while (ready == 0) {
            check(System.currentTimeMillis() < deadline) { "no TranslationsReadyEvent" }
            Thread.sleep(10)
            shadowOf(Looper.getMainLooper()).idle()
        }
        assertEquals("Details", translator.translate("orders.details"))
        // The downloaded text is also written over the saved file, so it is what the next launch
        // reads.
        assertTrue(File(context.filesDir, "mobile.en.en_IE.yml").readText().contains("details: \"Details\""))
    }
}
