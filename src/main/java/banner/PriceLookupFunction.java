/*
 * Supplies the sort key for findLastAvailable's Comparator.comparing: apply casts its argument to
 * BasketItem2 and prices it through LastProductBanner.priceFor with the stored country code, while
 * andThen and compose only defer to Function's defaults.
 */
package banner;

import java.util.function.Function;

import app.basket.BasketItem2;

// Maps a basket item to its price in the given country
public final class PriceLookupFunction implements Function {
    public final LastProductBanner owner;
    public final String countryCode;

    public PriceLookupFunction(LastProductBanner lastProductBanner, String str) {
        this.owner = lastProductBanner;
        this.countryCode = str;
    }

    public Function andThen(Function function) {
        return Function.super.andThen(function);
    }

    @Override
    public final Object apply(Object obj) {
        // An argument that is not a BasketItem2 throws ClassCastException.
        return LastProductBanner.priceFor(this.owner, this.countryCode, (BasketItem2) obj);
    }

    public Function compose(Function function) {
        return Function.super.compose(function);
    }
}
