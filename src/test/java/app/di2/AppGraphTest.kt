/*
 * Checks the dependency graph reached through the application's lboComponent, using reflection
 * over activities that Robolectric builds but does not start. A stub server is started once before
 * any test and stopped after all of them. The first test finds each inject overload taking an
 * Activity subclass, injects a fresh activity and requires every injected field to be non-null.
 * The second takes MainActivity's view-model factory and asks it for each listed class. The third
 * injects two MainActivity instances and requires identical objects in the shared fields.
 */
package app.di2

import android.app.Activity
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.lanlevio.lbo.LboApplication
import com.lanlevio.lbo.main.MainActivity
import javax.inject.Inject
import org.junit.AfterClass
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import stubserver.StubServer

/**
 * The object graph the Application builds: what each activity injects, the view models the screens
 * ask the factory for, and the objects the app shares.
 */
@RunWith(RobolectricTestRunner::class)
class AppGraphTest {

    /**
     * Class-wide, so a single server serves every test and every activity built in them.
     */
    companion object {
        private lateinit var server: StubServer

        @BeforeClass
        @JvmStatic
        fun startServer() {
            server = StubServer.startForApp()
        }

        @AfterClass
        @JvmStatic
        fun stopServer() {
            server.stopForApp()
        }
    }

    /**
     * A getter, evaluated on each use, so every test reads the component from the application
     * instance Robolectric created.
     */
    private val component: AppComponent get() = LboApplication.getInstance().lboComponent

    @Test
    fun everyActivityGetsWhatItInjects() {
        // Every public method named inject whose first parameter type is an Activity subclass.
        val overloads = AppComponent::class.java.methods
            .filter { it.name == "inject" && Activity::class.java.isAssignableFrom(it.parameterTypes[0]) }
        // A floor of 30, so a filter that matches nothing or far fewer overloads fails instead of
        // passing with an empty loop.
        assertTrue(overloads.size >= 30)
        for (inject in overloads) {
            val activityClass = inject.parameterTypes[0].asSubclass(Activity::class.java)
            // get() returns the created but unstarted activity: onCreate has not run, so any
            // non-null field must come from inject.
            val activity = Robolectric.buildActivity(activityClass).get()
            // Invoked reflectively so each overload receives an activity of its own parameter
            // type.
            inject.invoke(component, activity)
            val fields = if (activityClass == MainActivity::class.java) {
                // MainActivity's fields carry no @Inject: its field setters fill these.
                listOf("session", "cartManager", "dialogHelper", "cartStore", "preferences", "settingsStore",
                    "wishlistManager", "syncManager", "customerStore", "trackingManager", "countryStore",
                    "regionStore", "deepLinkHandler", "localizer", "viewModelFactory", "tracker", "accountHeader")
                    .map { MainActivity::class.java.getDeclaredField(it) }
            } else {
                // Other activities: @Inject fields of the class and of each superclass up to
                // Object, so inherited injections are checked too.
                generateSequence<Class<*>>(activityClass) { it.superclass }.flatMap { it.declaredFields.asSequence() }
                    .filter { it.isAnnotationPresent(Inject::class.java) }.toList()
            }
            for (field in fields) {
                // The fields may be private, so access is opened before reading.
                field.isAccessible = true
                assertNotNull("${activityClass.simpleName}.${field.name}", field.get(activity))
            }
        }
    }

    @Test
    fun theFactoryMakesEveryViewModelTheScreensAskFor() {
        val activity = Robolectric.buildActivity(MainActivity::class.java).get()
        component.inject(activity)
        // The same factory the screens get, read from the injected MainActivity field.
        val factory = MainActivity::class.java.getDeclaredField("viewModelFactory")
            .apply { isAccessible = true }.get(activity) as ViewModelProvider.Factory
        // Fully qualified names loaded with Class.forName, so a moved or renamed view model fails
        // here at run time with ClassNotFoundException.
        val asked = listOf(
            "appupdate.AppUpdateViewModel", "app.wishlist.WishlistViewModel", "cart.CartViewModel",
            "app.orderdetail.ReturnOrderViewModel", "returnorder.ReturnOrderViewModel",
            "app.orders.viewmodel.OrdersViewModel", "app.account3.AccountViewModel",
            "com.lanlevio.lbo.myaccount.profile.myinformation.MyInformationViewModel",
            "com.lanlevio.lbo.myaccount.profile.seltetix.ChangePasswordViewModel", "app.viewmodel.CmsViewModel",
            "storeselection.StoreSelectionViewModel", "app.settings.PurchaseViewModel",
            "com.lanlevio.lbo.myaccount.contactus.ContactUsViewModel", "app.creditcards.CreditCardsViewModel",
            "giftcard.GiftCardViewModel", "dalbetra.SizeNotAvailableViewModel", "app.account.RegistrationViewModel",
            "accountdeletion.AccountDeletionViewModel", "app.checkout.shipping.CheckoutShippingViewModel",
            "app.checkout.payment.CheckoutPaymentViewModel", "app.checkout.di.CheckoutViewModel",
            "maintenance2.MaintenanceViewModel", "app.login.LoginViewModel", "address.form.AddressFormViewModel",
            "com.lanlevio.lbo.productdetail.ProductDetailViewModel", "app.filter.FilterViewModel",
            "checkout.addresschange.CheckoutAddressChangeViewModel", "app.vouchers.VouchersAndCreditsViewModel",
            "app.checkout.relaypoint.RelayPointSelectionViewModel",
        )
        for (name in asked) {
            val viewModelClass = Class.forName(name).asSubclass(ViewModel::class.java)
            // isInstance is false for null or any other type, so create must return an instance of
            // exactly the asked class or a subclass.
            assertTrue(name, viewModelClass.isInstance(factory.create(viewModelClass)))
        }
    }

    @Test
    fun screensShareTheSessionBasketWishlistAndDeepLinkState() {
        val first = Robolectric.buildActivity(MainActivity::class.java).get()
        val second = Robolectric.buildActivity(MainActivity::class.java).get()
        component.inject(first)
        component.inject(second)
        // assertSame checks identity: both activities must receive the very same objects in these
        // fields. Other fields, such as viewModelFactory, are not compared.
        for (name in listOf("session", "cartManager", "cartStore", "wishlistManager", "deepLinkHandler", "customerStore", "localizer")) {
            val field = MainActivity::class.java.getDeclaredField(name).apply { isAccessible = true }
            assertSame(name, field.get(first), field.get(second))
        }
    }
}
