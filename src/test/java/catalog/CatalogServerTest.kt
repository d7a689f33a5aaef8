/*
 * Drives the catalog's data classes directly, without screens, against the StubServerRule server.
 * signIn logs in through LoginUseCaseImpl, which fills the shared TestSession that the wish
 * repository then reads, so the wish test signs in first. Repositories get Dispatchers.Unconfined,
 * so their work runs in the calling runBlocking thread. Only the in-memory wish list is updated
 * through the main looper, which awaitMain idles. tearDown clears the saved credentials and the
 * search base URL property so neither reaches the next test.
 */
package catalog

import account.TestSession
import android.app.Application
import android.os.Looper
import androidx.lifecycle.MutableLiveData
import androidx.test.core.app.ApplicationProvider
import api.AuthApi
import api.SizeGuideApi
import api.WishApi
import app.auth.AuthenticationRemoteDataSourceImpl
import app.auth.LoginUseCaseImpl
import app.datasource.WishDataSource
import app.di2.PreferenceStore
import app.result.ApiResult
import app.search2.AlgoliaIndexResolver
import app.search2.AppStoreConfig
import app.store.StoreLocalStorage
import app.wish.WishLocalDataSourceImpl
import app.wish.WishRemoteDataSourceImpl
import app.wish.WishRepositoryImpl
import com.algolia.search.logging.LogLevel
import com.algolia.search.model.APIKey
import com.algolia.search.model.ApplicationID
import com.lanlevio.lbo.base.ApiUtils
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import search3.SearchClients
import shelves.AlgoliaShelvesRemoteDataSource
import shelves.ShelvesLocalDataSourceImpl
import shelves.ShelvesRepositoryImpl
import sizeguide.SizeGuideRemoteSourceImpl
import sizeguide.SizeGuideRepositoryImpl
import stubserver.StubServerRule
import wishlist.AppDependencyImpl

/**
 * The catalog's data jobs against the replacement server: the customer's wish list (through the
 * repository the wishlist and the product page use, and the in-memory list the product grid
 * reads), the brand list of the shelves and filters, and a product's size guide.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class CatalogServerTest {
    @get:Rule
    val stub = StubServerRule()

    private val context: Application = ApplicationProvider.getApplicationContext()
    /**
     * One session for the whole test instance: the login writes it and WishRepositoryImpl reads
     * it.
     */
    private val session = TestSession()

    @After
    fun tearDown() {
        ApiUtils.clearAuthenticationCredentials()
        System.clearProperty("app.search.baseUrl")
    }

    private fun signIn() = runBlocking {
        // Unconfined keeps the login in this thread; the call returns the ApiResult that the test
        // checks.
        LoginUseCaseImpl(AuthenticationRemoteDataSourceImpl(AuthApi(stub.apiUrl())), session, Dispatchers.Unconfined)
            .login("marie@example.com", "Secret123!")
    }

    /** Runs the main looper until the callback-based wish list has answered. */
    private fun awaitMain(done: () -> Boolean) {
        // Unlike a check, this simply stops at the deadline; the assertion that follows reports a
        // list that never caught up.
        val deadline = System.currentTimeMillis() + 10_000
        while (!done() && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
    }

    @Test
    fun `a wish is added, listed, found by the product grid's list, removed, and the list emptied`() = runBlocking {
        assertTrue(signIn() is ApiResult.Success)
        val wishApi = WishApi(stub.apiUrl())
        // The in-memory list the product grid reads, fed by its own WishDataSource over the same
        // API.
        val cache = AppDependencyImpl(WishDataSource(wishApi), session, PreferenceStore(context))
        val wishes = WishRepositoryImpl(
            WishRemoteDataSourceImpl(wishApi), WishLocalDataSourceImpl(cache), session, Dispatchers.Unconfined
        )

        // Adding product 101 returns the new wish; removeWish takes its id, not the product id.
        val added = wishes.fetchWish(101) as ApiResult.Success
        val wishId = added.data.id!!
        assertTrue(101L in (wishes.getWishes() as ApiResult.Success).data.map { it.product })
        // The repository syncs the in-memory list after each change; the product grid reads it.
        awaitMain { cache.findWishId(101) != -1L }
        // findWishId gives -1 while the product isn't in the in-memory list, which is what the
        // wait above polls on.
        assertEquals(wishId, cache.findWishId(101))
        // The repository's own lookup agrees with the in-memory one.
        assertEquals(wishId, wishes.findWish(101)?.id)

        assertTrue(wishes.removeWish(wishId) is ApiResult.Success)
        assertTrue(101L !in (wishes.getWishes() as ApiResult.Success).data.map { it.product })

        // clearWishes empties the whole list, which is checked through a fresh getWishes.
        assertTrue(wishes.clearWishes() is ApiResult.Success)
        assertEquals(emptyList<Long>(), (wishes.getWishes() as ApiResult.Success).data.map { it.product })
    }

    @Test
    fun `the brand list holds each brand of the products index with its number of products`() = runBlocking {
        // Set before the search client is built; the property is JVM-wide, hence the clearProperty
        // in tearDown.
        System.setProperty("app.search.baseUrl", stub.server().baseUrl())
        val client = SearchClients.clientSearch(ApplicationID("APP"), APIKey("KEY"), LogLevel.None)
        val indexes = AlgoliaIndexResolver(context, AppStoreConfig(context, StoreLocalStorage(context, PreferenceStore(context))))
        val shelves = ShelvesRepositoryImpl(
            AlgoliaShelvesRemoteDataSource(client, indexes),
            ShelvesLocalDataSourceImpl { MutableLiveData() },
            Dispatchers.Unconfined
        )

        // Maps each brand name to its product count; associate would keep only the last entry for
        // a repeated name, and the equality below asks for exactly three names.
        val brands = shelves.getBrands().associate { it.name to it.nbArticles }
        // Three brands, 3 + 2 + 2 = 7 products in the index.
        assertEquals(mapOf("Northwind" to 3, "Blue Harbor" to 2, "Kestrel" to 2), brands)
        // The facet value is what a brand filter selects.
        assertTrue(shelves.getBrands().all { it.facetValue == it.name })
    }

    @Test
    fun `a product's size guide is its category's guide, an unknown product's is refused`() = runBlocking {
        val guides = SizeGuideRepositoryImpl(SizeGuideRemoteSourceImpl(SizeGuideApi(stub.apiUrl())), Dispatchers.Unconfined)

        val guide = guides.getSizeGuide(101) as ApiResult.Success
        assertTrue(guide.data.contains("Chest (cm)"))
        // Product 999 is unknown to the server, so the repository returns a Failure.
        assertTrue(guides.getSizeGuide(999) is ApiResult.Failure)
    }
}
