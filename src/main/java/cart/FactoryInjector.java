/*
 * Assigns the ViewModelProvider.Factory that CartFragment uses by writing its package-visible
 * field directly.
 */
package cart;

import androidx.lifecycle.ViewModelProvider;

public final class FactoryInjector {
    public static void injectFactory(CartFragment cartFragment, ViewModelProvider.Factory viewModelFactoryLike) {
        cartFragment.viewModelFactory = viewModelFactoryLike;
    }
}
