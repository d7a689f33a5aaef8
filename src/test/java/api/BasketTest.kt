package api

import android.app.Application
import lbo.sdkapifront.model.Basket
import lbo.sdkapifront.model.BasketItem
import lbo.sdkapifront.model.BasketPromotion
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import stubserver.StubServerRule

/** The basket priced by CheckoutApi.basket as items, quantities and promotion codes change. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class BasketTest {
    @get:Rule
    val stub = StubServerRule()

    private fun price(vararg items: BasketItem, promotion: String? = null): Basket =
        CheckoutApi(stub.apiUrl()).basket(Basket(items.toList(), "FR", 2, promotion?.let { BasketPromotion(it) }))

    @Test
    fun totalsFollowTheItemsTheirQuantitiesAndTheFreeShippingThreshold() {
        val tee = BasketItem(103, 1, 1031)
        val one = price(tee)
        assertEquals(29.9f, one.price!!, 0.001f)
        assertFalse(one.defaultCarrier!!.price!!.freeShipping!!)
        assertEquals(34.8f, one.priceWithDefaultCarrier!!, 0.001f)

        // a second tee and a cap: 84.70, above the free-shipping amount of CheckoutApi.carrierFreeShipping
        val more = price(BasketItem(103, 2, 1031), BasketItem(106, 1, 1061))
        assertEquals(84.7f, more.price!!, 0.001f)
        assertEquals(69, CheckoutApi(stub.apiUrl()).carrierFreeShipping().freeShipping!!.toInt())
        assertTrue(more.defaultCarrier!!.price!!.freeShipping!!)
        assertEquals(more.price!!, more.priceWithDefaultCarrier!!, 0.001f)
        assertEquals(500, more.weight)

        // more than the stock of a size: the line says what is left and counts only that
        val scarce = price(BasketItem(103, 3, 1033))
        assertEquals(1, scarce.basketItems[0].quantityAvailable)
        assertEquals(29.9f, scarce.price!!, 0.001f)

        // the tee removed again
        assertEquals(24.9f, price(BasketItem(106, 1, 1061)).price!!, 0.001f)
    }

    @Test
    fun aPromotionCodeCountsOnlyWhenItIsKnownAndValidOnTheDevice() {
        val hoodies = BasketItem(101, 2, 1013)
        val spring = price(hoodies, promotion = "spring10")
        assertTrue(spring.basketPromotion!!.valid!!)
        assertEquals(11.98f, spring.basketPromotion!!.discount!!, 0.001f)
        assertEquals(107.82f, spring.price!!, 0.001f)

        val unknown = price(hoodies, promotion = "NOPE")
        assertFalse(unknown.basketPromotion!!.valid!!)
        assertFalse(unknown.basketPromotion!!.promotionValidity!!.valid!!)
        assertEquals(119.8f, unknown.price!!, 0.001f)

        // WEBONLY exists, but not for the app (device 2)
        assertFalse(price(hoodies, promotion = "WEBONLY").basketPromotion!!.valid!!)
    }
}
