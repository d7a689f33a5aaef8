/*
 * Writes two injected dependencies, a view model factory and a media source factory, straight into
 * fields of a product detail activity. Each static method sets one field and overwrites any
 * earlier value.
 */
package app.productdetail;

import androidx.lifecycle.ViewModelProvider;

import com.lanlevio.lbo.productdetail.ProductDetailActivity;

import androidx.media3.exoplayer.source.MediaSource;

public final class ProductDetailInjector {

    public static void injectViewModelFactory(ProductDetailActivity activity, ViewModelProvider.Factory viewModelFactory) {
        activity.viewModelFactory = viewModelFactory;
    }

    public static void injectListener(ProductDetailActivity activity, MediaSource.Factory listener) {
        activity.mediaSourceFactory = listener;
    }
}
