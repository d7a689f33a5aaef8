package app.productdetail;

import androidx.lifecycle.w0_2;

import com.lanlevio.lbo.productdetail.ProductDetailActivity;

import media.PlaybackSource;

public final class ProductDetailInjector {

    /**
     * Writes the activity fields directly, so call these before the activity reads them.
     */
    public static void injectViewModelFactory(ProductDetailActivity activity, w0_2.c_2 viewModelFactory) {
        activity.viewModelFactory = viewModelFactory;
    }

    public static void injectListener(ProductDetailActivity activity, PlaybackSource.Factory listener) {
        activity.mediaSourceFactory = listener;
    }
}
