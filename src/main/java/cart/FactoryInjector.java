package cart;

import androidx.lifecycle.w0_2;

public final class FactoryInjector {
    /**
     * Writes the fragment's package-visible field directly.
     */
    public static void injectFactory(CartFragment cartFragment, w0_2.c_2 viewModelFactoryLike) {
        cartFragment.viewModelFactory = viewModelFactoryLike;
    }
}
